package app.radio.list;

import android.view.View;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

/**
 * AppLovin native ad of a podcast row: a loaded ad view goes into the row's ad slot, a failed
 * load hides the slot.
 */
public final class AdEventHandler extends MaxNativeAdListener {

    private final PodcastViewHolder holder;

    public AdEventHandler(PodcastViewHolder holder, int mode) {
        this.holder = holder;
    }

    @Override
    public void onNativeAdLoaded(View nativeAdView, Object ad) {
        holder.adContainer.removeAllViews();
        holder.adContainer.addView(nativeAdView);
        holder.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        holder.adContainer.setVisibility(View.GONE);
    }
}
