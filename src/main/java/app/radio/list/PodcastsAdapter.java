/*
 * Shows a list of podcast episodes, where a null entry renders as a loading row and every other
 * entry as an episode row. An episode row shows a title, date, cover, play state and a cycling
 * tint on its play button. Binding reads the shared playback state in AppConfig and PlayerService
 * to highlight the episode now playing, and hands row taps to PlaybackClickListener. When native
 * ads are on, rows at a fixed interval get an ad from the network that AppConfig.adNetwork names.
 * The ad is either picked at random from a preloaded pool or requested per row, with a listener
 * placing the result later. populateStartAppAd and populateAdmobAd fill an inflated ad layout from
 * an ad object.
 */
package app.radio.list;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import interfaces.PodcastsCallback;
import actions.PlaybackClickListener;
import loader.Loader;
import model.Post;
import theme.ThemeColors;

import helpers.RowInflater;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.shoutcast.widgets.radio.R;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.wortise.ads.natives.GoogleNativeAd;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import lantevik.voxradio.activity.PlayerService;
import lantevik.voxradio.activity.PodcastsByActivity;

/** @noinspection rawtypes*/
public final class PodcastsAdapter extends RecyclerView.Adapter {

    /**
     * The list actually displayed, which getItemCount, the view types and binding all index into.
     * It is not final, so it can be swapped for another list while originalItems keeps the one
     * passed to the constructor.
     */
    public ArrayList items;
    /**
     * Set to the same list object as items at construction. Until items is reassigned, both fields
     * refer to one list, and a change made through either is seen by both.
     */
    public final ArrayList originalItems;
    public final PodcastsByActivity activity;
    public final PodcastsCallback repository;
    /**
     * Native ads are inserted only while this is true and AppConfig.nativeAdsEnabled is also set.
     */
    public Boolean showAds = false;
    public Loader callback;
    /**
     * Pools of preloaded ads that binding picks from at random: this one serves the admob and meta
     * networks, and startAppAds serves startapp. Binding here only reads them.
     */
    public final ArrayList admobAds = new ArrayList();
    public final ArrayList startAppAds = new ArrayList();

    public PodcastsAdapter(PodcastsByActivity activity, ArrayList items, PodcastsCallback repository) {
        this.items = items;
        this.originalItems = items;
        this.activity = activity;
        this.repository = repository;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay stable only while the list is not reordered or filtered.
        return position;
    }

    /**
     * Each non-null row's view type is its own position, so RecyclerView reuses a holder only at
     * that same position. A null entry gets the shared type -1 for the loading row. For example,
     * positions 0, 1 and 2 give types 0, 1 and 2, while a null at position 3 gives -1.
     */
    @Override
    public final int getItemViewType(int position) {
        if (items.get(position) == null) {
            return -1;
        }
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type -1 comes only from a null entry in getItemViewType; every other type is an episode
        // row.
        if (viewType == -1) {
            View v = RowInflater.inflate(viewGroup, R.layout.row_progressbar, viewGroup, false);
            ProgressViewHolder progressViewHolder = new ProgressViewHolder(v);
            ProgressBar progressBar = v.findViewById(com.wortise.ads.R.id.progressBar);
            return progressViewHolder;
        }
        View v = RowInflater.inflate(viewGroup, R.layout.item_row_podcasts_vertical, viewGroup, false);
        return new PodcastViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows carry no data, so only episode holders are bound.
        if (holder instanceof PodcastViewHolder) {
            PodcastViewHolder podcastHolder = (PodcastViewHolder) holder;

            podcastHolder.textTitle.setText(((Post) items.get(position)).title);
            String releaseDate = ((Post) items.get(position)).releaseDate;
            podcastHolder.textDate.setText(releaseDate);
            Picasso.get().load( ((Post) items.get(position)).imageUrl ).placeholder(R.drawable.material_design_default).into(podcastHolder.imageCover);

            // The row counts as playing only when four things hold: the player is playing, it is
            // not paused, playPosition is not past this row, and the playList entry at
            // playPosition has this row's id. For example, playPosition 3 whose entry has row 5's
            // id highlights row 5. With playPosition 6, row 5 is skipped before the playlist is
            // read.
            if(PlayerService.isPlaying() && AppConfig.playPosition <= holder.getAdapterPosition() && ((Post) AppConfig.playList.get(AppConfig.playPosition)).id.equals(((Post) items.get(position)).id) && Boolean.TRUE.equals(!AppConfig.isPaused)){
                // Sets the pause icon and the accent background. The else branch resets both,
                // because a reused holder may still carry the playing look.
                podcastHolder.imagePlay.setImageResource(R.drawable.ic_pause);
                podcastHolder.rowLayout.setBackgroundColor( ThemeColors.getAccentColor(activity) );
            } else {
                podcastHolder.imagePlay.setImageResource(R.drawable.ic_play);
                podcastHolder.rowLayout.setBackgroundColor( ContextCompat.getColor(activity ,android.R.color.transparent) );
            }

            // colorsPosition maps positions onto 1 to 7 in turn, so the tints repeat every seven
            // rows. The value 1, and any value without its own case, falls to color_setting_1.
            switch ( colorsPosition(position) ){
                case 2:
                    podcastHolder.imagePlay.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_setting_2)));
                    break;
                case 3:
                    podcastHolder.imagePlay.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_setting_3)));
                    break;
                case 4:
                    podcastHolder.imagePlay.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_setting_4)));
                    break;
                case 5:
                    podcastHolder.imagePlay.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_setting_5)));
                    break;
                case 6:
                    podcastHolder.imagePlay.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_setting_6)));
                    break;
                case 7:
                    podcastHolder.imagePlay.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_setting_7)));
                    break;
                default:
                    podcastHolder.imagePlay.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_setting_1)));
                    break;
            }

            // Row taps go to PlaybackClickListener along with this adapter and the holder.
            podcastHolder.rowLayout.setOnClickListener(new PlaybackClickListener(7,this, holder));

            // Ads need both the global switch and this adapter's showAds flag.
            if (AppConfig.nativeAdsEnabled && showAds) {
                // The last row never gets an ad.
                if (holder.getAbsoluteAdapterPosition() != items.size()-1) {
                    // A row gets an ad when its one-based position divides evenly by
                    // nativeAdInterval. With an interval of 5, that means absolute positions 4, 9,
                    // 14 and so on.
                    if ((holder.getAbsoluteAdapterPosition() + 1) % AppConfig.nativeAdInterval == 0) {
                        try {
                            // A container that already holds a view keeps it, so rebinding the
                            // same row neither loads nor picks another ad.
                            if (((PodcastViewHolder) holder).adContainer.getChildCount() !=0){
                                return;
                            }
                            // A network name not listed here leaves the row without an ad.
                            switch (AppConfig.adNetwork){
                                case "startapp":
                                    Random random = new Random();
                                    // An empty startAppAds pool makes nextInt throw
                                    // IllegalArgumentException. The catch below logs it, and the
                                    // row stays without an ad.
                                    int setNumber = random.nextInt(startAppAds.size());
                                    // Inflated without a parent, because it is added to the row's
                                    // ad container just below.
                                    RelativeLayout myNativeAdLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.layout_native_ad_startapp, null);
                                    NativeAdDetails nativeAd = (NativeAdDetails) startAppAds.get(setNumber);
                                    populateStartAppAd(nativeAd, myNativeAdLayout);
                                    ((PodcastViewHolder) holder).adContainer.removeAllViews();
                                    ((PodcastViewHolder) holder).adContainer.addView(myNativeAdLayout);
                                    ((PodcastViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
                                    break;
                                case "admob":
                                case "meta":
                                    // Both network names draw from the admobAds pool, and an empty
                                    // pool adds nothing.
                                    if (!admobAds.isEmpty()) {
                                        Random admobRandom = new Random();
                                        int setNumber2 = admobRandom.nextInt(admobAds.size());
                                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ad_admob, null);
                                        NativeAd nativeAd2 = (NativeAd) admobAds.get(setNumber2);
                                        populateAdmobAd(nativeAd2, adView);
                                        ((PodcastViewHolder) holder).adContainer.removeAllViews();
                                        ((PodcastViewHolder) holder).adContainer.addView(adView);
                                        ((PodcastViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case "applovin":
                                    // A new loader is made per bind. AdListener receives the
                                    // result later and places the ad.
                                    MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(AppConfig.applovinNativeId, activity);
                                    nativeAdLoader.setNativeAdListener(new AdListener(podcastHolder, 2));
                                    nativeAdLoader.loadAd();

                                    break;
                                case "wortise":
                                    // load google ad
                                    GoogleNativeAd googleAd = new GoogleNativeAd(activity, AppConfig.wortiseNativeId, new AdLoadListener(this, holder));
                                    // The load result goes to AdLoadListener, which was built with
                                    // this adapter and the holder, instead of being placed here.
                                    googleAd.load();

                                    break;
                            }
                        } catch (Exception e){
                            // Any failure while picking, inflating or filling an ad is logged, and
                            // the episode row keeps what was already bound.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills an inflated StartApp layout. The call-to-action label is Install when the ad promotes
     * an app and Open otherwise. Views are found by ids from the ad libraries' resource classes,
     * so the layout must use those ids.
     */
    public static void populateStartAppAd(NativeAdDetails nativeAd, RelativeLayout nativeAdLayout) {
        ImageView coverImage = nativeAdLayout.findViewById(com.inmobi.ads.R.id.icon);
        TextView title = nativeAdLayout.findViewById(com.inmobi.ads.R.id.title);
        TextView body = nativeAdLayout.findViewById(com.wortise.ads.R.id.description);
        Button button = nativeAdLayout.findViewById(com.wortise.ads.R.id.button);

        coverImage.setImageBitmap(nativeAd.getImageBitmap());
        title.setText(nativeAd.getTitle());
        body.setText(nativeAd.getDescription());
        String cta = nativeAd.isApp() ? "Install" : "Open";
        button.setText(cta);
    }

    /**
     * Registers each asset view with the NativeAdView first, so the getters below return them, and
     * requireNonNull throws if the layout lacks one of these ids. Each optional asset that is null
     * is then hidden; otherwise it is shown and filled.
     */
    public static void populateAdmobAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Map headline to UI View
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // Check for body and set visibility
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // Check for call to action and set visibility
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Check for icon and set image drawable if available
        if (nativeAd.getIcon() == null) {
            // The icon is hidden with GONE and gives up its space, while the other missing assets
            // use INVISIBLE and keep theirs.
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Check for price and set visibility
        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Check for store and set visibility
        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Check for star rating and set visibility
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Check for advertiser and set visibility
        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView()))
                    .setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns (position mod 7) plus 1 by counting up from 1 and wrapping after 7. For example,
     * position 0 gives 1, 6 gives 7, 7 gives 1 again, and 15 gives 2.
     */
    private int colorsPosition(int position) {
        int setNumber = 1;
        for (int i = 1; i < position+1; i++) {
            setNumber++;
            if (setNumber > 7) {
                setNumber = 1;
            }
        }
        return setNumber;
    }

}
