// Stand-in for AdMob's banner AdView: there is no ad network here, so every load reports a failure on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public abstract static class AdListener {
        public abstract void onAdFailedToLoad();
    }

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(listener::onAdFailedToLoad);
    }
}
