package blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.nemosofts.view.BlurImage;

import java.io.InputStream;
import java.net.URL;

/**
 * Style 3's background: fetches the image URL, blurs it and sets it on the view. A failed fetch
 * leaves the view's placeholder.
 */
public class BlurImageTask extends AsyncTask<String, Void, Bitmap> {

    private final ImageView imageView;

    public BlurImageTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : BlurImage.fastBlur(bitmap, 1f, 20);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }
}
