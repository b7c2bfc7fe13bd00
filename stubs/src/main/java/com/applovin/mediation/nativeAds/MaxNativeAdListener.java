// Stand-in for AppLovin's MaxNativeAdListener: native-ad load callbacks (subclasses override what they need).
package com.applovin.mediation.nativeAds;

import android.view.View;

import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {

    public void onNativeAdLoaded(View nativeAdView, Object ad) {
    }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }
}
