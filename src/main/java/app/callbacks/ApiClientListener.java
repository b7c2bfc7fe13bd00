package app.callbacks;

import android.view.View;

import api.ApiClient;
import lantevik.voxradio.activity.NSoftsPlayerActivity;

/**
 * Banner result of a list screen: the ad strip stays only when a banner filled.
 */
public final class ApiClientListener implements ApiClient.BannerListener {

    private final NSoftsPlayerActivity activity;

    public ApiClientListener(NSoftsPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerResult(boolean loaded) {
        activity.adViewLayout.setVisibility(loaded ? View.VISIBLE : View.GONE);
    }
}
