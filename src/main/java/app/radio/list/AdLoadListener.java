/*
 * The constructor chooses the ad slot once, by the adapter's class. A later load either fills that
 * slot or hides it. A loaded ad is handed to the adapter first, then bound into a freshly inflated
 * ad view. That view then replaces whatever the slot held.
 */
package app.radio.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.shoutcast.widgets.radio.R;
import com.wortise.ads.AdError;
import com.wortise.ads.natives.GoogleNativeAd;

/**
 * Wortise native ad of a station or podcast row: a loaded ad joins the adapter's pool and is shown in the
 * row's ad slot; a failed load hides the slot.
 */
public final class AdLoadListener implements GoogleNativeAd.Listener {

    private final RecyclerView.Adapter adapter;
    private final ViewGroup container;

    public AdLoadListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        // A PostAdapter must come with a PostViewHolder, and any other adapter with a
        // PodcastViewHolder; a mismatched pair throws ClassCastException here.
        this.container = adapter instanceof PostAdapter ? ((PostViewHolder) holder).adContainer
                : ((PodcastViewHolder) holder).adContainer;
    }

    @Override
    public void onNativeLoaded(GoogleNativeAd ad, NativeAd nativeAd) {
        // Inflated with no parent, so the layout's root params are not applied until the view is
        // added to the container below.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_native_ad_admob, null);
        if (adapter instanceof PostAdapter) {
            ((PostAdapter) adapter).addAdmobAd(nativeAd);
            PostAdapter.bindAdmobAd(nativeAd, adView);
        } else {
            ((PodcastsAdapter) adapter).admobAds.add(nativeAd);
            PodcastsAdapter.populateAdmobAd(nativeAd, adView);
        }
        // Clearing first keeps a recycled row from showing an earlier ad next to the new one.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeFailedToLoad(GoogleNativeAd ad, AdError error) {
        // Only the visibility changes; views from an earlier load stay in the slot, hidden.
        container.setVisibility(View.GONE);
    }
}
