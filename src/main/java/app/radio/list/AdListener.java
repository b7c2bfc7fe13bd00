package app.radio.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

/**
 * AppLovin native ad of a list row (mode 4 a station row, 2 a podcast row): a loaded ad view goes
 * into the row's ad slot, a failed load hides the slot.
 */
public final class AdListener extends MaxNativeAdListener {

    private final ViewGroup container;

    public AdListener(RecyclerView.ViewHolder holder, int mode) {
        this.container = mode == 2 ? ((PodcastViewHolder) holder).adContainer : ((PostViewHolder) holder).adContainer;
    }

    @Override
    public void onNativeAdLoaded(View nativeAdView, Object ad) {
        container.removeAllViews();
        container.addView(nativeAdView);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        container.setVisibility(View.GONE);
    }
}
