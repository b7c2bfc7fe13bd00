/*
 * A Picasso target that blurs a loaded bitmap into a player image view and then shows the blur
 * background view, using the blur strength the user saved. When the load fails, it puts a fixed
 * drawable in the image view and hides that background view.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.nemosofts.view.BlurImage;

import com.shoutcast.widgets.radio.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import lantevik.voxradio.activity.NSoftsPlayerActivity;

public final class BlurBitmapTarget implements Target {

    private final NSoftsPlayerActivity activity;
    private final ImageView imageView;

    public BlurBitmapTarget(NSoftsPlayerActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        int blurLevel;
        try {
            // The level defaults to 50 when no value is saved. If reading the preferences throws,
            // the method returns without touching any view.
            blurLevel = ((SharedPreferences) activity.prefManager.sharedPreferences).getInt("blur_amount", 50);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Levels 0 to 5 are raised to radius 5, so a saved 3 blurs with 5. Level 6 and above,
            // and any negative level, pass through unchanged, so 50 blurs with 50.
            if (blurLevel >= 0 && blurLevel < 6) {
                imageView.setImageBitmap(BlurImage.fastBlur(bitmap, 1f, 5));
            } else {
                imageView.setImageBitmap(BlurImage.fastBlur(bitmap, 1f, blurLevel));
            }

            // The background is shown only after the blurred bitmap is set. If the blur throws,
            // the error is printed and the background keeps its current visibility.
            activity.findViewById(R.id.iv_bg_blur).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageResource(R.drawable.shadow_up_now_play);
        activity.findViewById(R.id.iv_bg_blur).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {}
}
