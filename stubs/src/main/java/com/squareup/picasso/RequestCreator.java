// Stand-in for Picasso's RequestCreator: one image request (placeholder, resize, centerCrop) and its delivery to a view, target or callback.
package com.squareup.picasso;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestCreator {
    private final Picasso picasso;
    private final String path;
    private int placeholder, width, height;
    private boolean centerCrop;

    private interface Done {
        void done(Bitmap bitmap, Picasso.LoadedFrom from, Exception error);
    }

    RequestCreator(Picasso picasso, String path) {
        this.picasso = picasso;
        this.path = path;
    }

    public RequestCreator placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public RequestCreator centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestCreator resize(int targetWidth, int targetHeight) {
        width = targetWidth;
        height = targetHeight;
        return this;
    }

    public void into(ImageView view) {
        into(view, null);
    }

    public void into(ImageView view, Callback callback) {
        view.setImageDrawable(placeholder(view.getContext()));
        picasso.latest.put(view, this);
        fetch((bitmap, from, error) -> {
            if (picasso.latest.get(view) != this) return;
            picasso.latest.remove(view);
            if (bitmap != null) view.setImageBitmap(bitmap);
            if (callback == null) return;
            if (bitmap != null) callback.onSuccess();
            else callback.onError(error);
        });
    }

    public void into(Target target) {
        target.onPrepareLoad(placeholder(ActivityThread.currentApplication()));
        fetch((bitmap, from, error) -> {
            if (bitmap != null) target.onBitmapLoaded(bitmap, from);
            else target.onBitmapFailed(error, null);
        });
    }

    private Drawable placeholder(Context context) {
        return placeholder == 0 ? null : context.getDrawable(placeholder);
    }

    private void fetch(Done done) {
        // Each request decodes anew on a pool thread with no memory or disk cache, so the reported
        // source is never MEMORY: it is NETWORK for http(s) paths and DISK otherwise.
        boolean net = path != null && (path.startsWith("http://") || path.startsWith("https://"));
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                bitmap = transform(decode(net));
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = bitmap;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() ->
                    done.done(result, net ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK, failure));
        });
    }

    private Bitmap decode(boolean net) throws IOException {
        // A null path fails through the callback or target here, whereas Picasso only shows the
        // placeholder and reports nothing.
        if (path == null) throw new IOException("No image path");
        try (InputStream in = net ? new URL(path).openStream()
                : new FileInputStream(path.startsWith("file:") ? Uri.parse(path).getPath() : path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Not an image: " + path);
            return bitmap;
        }
    }

    private Bitmap transform(Bitmap b) {
        // Without both dimensions, resize and centerCrop are skipped; Picasso throws
        // IllegalStateException for centerCrop with no resize and scales by one dimension, keeping
        // the aspect ratio.
        if (width == 0 || height == 0) return b;
        if (centerCrop) {
            float scale = Math.max(width / (float) b.getWidth(), height / (float) b.getHeight());
            int w = Math.min(b.getWidth(), Math.round(width / scale)), h = Math.min(b.getHeight(), Math.round(height / scale));
            b = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h);
        }
        return Bitmap.createScaledBitmap(b, width, height, true);
    }
}
