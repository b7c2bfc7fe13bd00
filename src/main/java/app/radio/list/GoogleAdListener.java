package app.radio.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.shoutcast.widgets.radio.R;
import com.wortise.ads.AdError;
import com.wortise.ads.natives.GoogleNativeAd;

/**
 * Wortise native ad of a podcast row: a loaded ad joins the adapter's pool and is shown in the
 * row's ad slot; a failed load hides the slot.
 */
public final class GoogleAdListener implements GoogleNativeAd.Listener {

    private final PodcastsAdapter adapter;
    private final ViewGroup container;

    public GoogleAdListener(PodcastsAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.container = ((PodcastViewHolder) holder).adContainer;
    }

    @Override
    public void onNativeLoaded(GoogleNativeAd ad, NativeAd nativeAd) {
        adapter.admobAds.add(nativeAd);
        NativeAdView adView = (NativeAdView) adapter.activity.getLayoutInflater().inflate(R.layout.layout_native_ad_admob, null);
        PodcastsAdapter.populateAdmobAd(nativeAd, adView);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeFailedToLoad(GoogleNativeAd ad, AdError error) {
        container.setVisibility(View.GONE);
    }
}
