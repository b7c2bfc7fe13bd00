// Stand-in for StartApp's NativeAdDetails: the assets of a loaded native ad (none ever loads here).
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    boolean isApp();
}
