/*
 * Each callback looks the image view up again from the activity, so no view reference is kept
 * between loads.
 */
package player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.shoutcast.widgets.radio.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import lantevik.voxradio.activity.NSoftsPlayerActivity;

/**
 * Style 2: puts the loaded artwork on the panel's image (the mini player's artwork), or the
 * default art when it fails.
 */
public class ArtworkTarget implements Target {

    /**
     * Picasso keeps targets only by weak reference, so whoever starts the load must keep this
     * object reachable until it finishes.
     */
    private final NSoftsPlayerActivity activity;

    public ArtworkTarget(NSoftsPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * findViewById returns null when the current layout has no such view.
     */
    private ImageView image() {
        return activity.findViewById(R.id.iv_open_player);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        image().setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        image().setImageResource(R.drawable.material_design_default);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // A null placeholder leaves the current artwork in place instead of clearing it.
        if (placeHolderDrawable != null) image().setImageDrawable(placeHolderDrawable);
    }
}
