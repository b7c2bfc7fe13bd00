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
 * Wortise native ad of a station row: a loaded ad joins the adapter's pool and is shown in the
 * row's ad slot; a failed load hides the slot.
 */
public final class AdLoadListener implements GoogleNativeAd.Listener {

    private final PostAdapter adapter;
    private final ViewGroup container;

    public AdLoadListener(PostAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.container = ((PostViewHolder) holder).adContainer;
    }

    @Override
    public void onNativeLoaded(GoogleNativeAd ad, NativeAd nativeAd) {
        adapter.addAdmobAd(nativeAd);
        NativeAdView adView = (NativeAdView) LayoutInflater.from(adapter.context).inflate(R.layout.layout_native_ad_admob, null);
        PostAdapter.bindAdmobAd(nativeAd, adView);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNativeFailedToLoad(GoogleNativeAd ad, AdError error) {
        container.setVisibility(View.GONE);
    }
}
