/*
 * Feeds a RecyclerView of radio posts and can place native ads inside some rows. Rows whose post
 * is null get a progress-bar layout. Every other row gets a post layout showing title, category,
 * formatted view count, rating, an optional rank and a playing highlight, with tap, more-menu and
 * like actions wired to it. Favourite changes go through toggleFavourite, which sends a request
 * through StatusTask, and the more button opens a bottom sheet whose actions report back through
 * AdapterListener. Ads are turned on by addStartAppAds or addAdmobAd and placed every
 * AppConfig.nativeAdInterval rows, using the network named by AppConfig.adNetwork.
 */
package app.radio.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.nemosofts.view.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.shoutcast.widgets.radio.R;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.wortise.ads.natives.GoogleNativeAd;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import config.AppConfig;
import data.Loader;
import model.Post;
import api.ApiClient;
import prefs.SessionManager;
import api.FavouriteRequest;
import task.StatusTask;
import theme.ThemeColors;

import lantevik.voxradio.activity.PlayerService;

public final class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every position-based lookup, count and view type; it is not final and may
     * be reassigned.
     */
    public List<Post> posts;
    /**
     * Set to the same list object as posts at construction, so a change made through either
     * reference shows in both until posts is reassigned.
     */
    public final List<Post> originalPosts;
    public final AdapterListener listener;
    public final ApiClient api;
    public final SessionManager session;
    public final Context context;
    public Loader loader;
    /**
     * Gates ad placement in onBindViewHolder; only the two add methods set it, always to true, and
     * nothing in this class clears it.
     */
    public Boolean hasAds = false;
    /**
     * Pool that onBindViewHolder draws from at random for admob and meta rows; startAppAds plays
     * the same role for startapp rows.
     */
    public final ArrayList<NativeAd> admobAds = new ArrayList<>();
    public final ArrayList<NativeAdDetails> startAppAds = new ArrayList<>();
    /**
     * When true, each post row shows its 1-based position as a rank.
     */
    public Boolean showRank = false;

    public PostAdapter(Context context, boolean showRank, List<Post> posts, AdapterListener listener) {
        this.posts = posts;
        this.originalPosts = posts;
        this.context = context;
        this.listener = listener;
        this.showRank = showRank;
        this.api = new ApiClient(context);
        this.session = new SessionManager(context);
    }

    /**
     * Appends to the existing pool rather than replacing it, and turns ad placement on.
     */
    public final void addStartAppAds(ArrayList<NativeAdDetails> startappAds) {
        this.startAppAds.addAll(startappAds);
        this.hasAds = true;
    }

    public final void addAdmobAd(NativeAd ad) {
        admobAds.add(ad);
        hasAds = true;
    }

    /**
     * Fills a StartApp native layout with the ad's image, title and description. The views are
     * found with ids from the InMobi and Wortise SDK resource classes, so the inflated layout must
     * declare those ids.
     */
    public static void bindStartAppAd(NativeAdDetails startAppNativeAd, RelativeLayout nativeAdLayout) {
        ImageView img = nativeAdLayout.findViewById(com.inmobi.ads.R.id.icon);
        TextView headline = nativeAdLayout.findViewById(com.inmobi.ads.R.id.title);
        TextView body = nativeAdLayout.findViewById(com.wortise.ads.R.id.description);
        TextView cta = nativeAdLayout.findViewById(com.wortise.ads.R.id.button);

        img.setImageBitmap(startAppNativeAd.getImageBitmap());
        headline.setText(startAppNativeAd.getTitle());
        body.setText(startAppNativeAd.getDescription());

        // App-install ads get an "Install" label and any other ad gets "Open".
        if (startAppNativeAd.isApp()) {
            cta.setText("Install");
        }else {
            cta.setText("Open");
        }
    }

    /**
     * Registers each asset view with the NativeAdView, fills it from the ad, and hides it when the
     * ad lacks that asset.
     */
    public static void bindAdmobAd(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // Missing text assets are set INVISIBLE, which keeps their space in the layout; only the
        // icon below uses GONE and collapses.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView()))
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 comes from getItemViewType for a null post. Any other value is a row position and
        // gets a post row.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_progressbar, parent, false);
            ProgressViewHolder holder = new ProgressViewHolder(view);
            ProgressBar progressBar = view.findViewById(com.wortise.ads.R.id.progressBar);
            return holder;
        } else {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_radio_vertical, parent, false);
            return new PostViewHolder(view);
        }
    }

    /**
     * Needs both a logged-in session and a network. Without a network it only shows a toast, and a
     * logged-out user is sent to login. The request carries the post id, the user id and the
     * "radio" type, and FavouriteTask receives this adapter and the position.
     */
    public final void toggleFavourite(final int position) {
        if (session.isLoggedIn()) {
            if (api.isNetworkAvailable()) {

                FavouriteTask task = new FavouriteTask(this, position);
                FavouriteRequest request = api.getApiRequest("favourite_post", 0, posts.get(position).id, "", "",
                        "", session.getUserId(), "", "", "", "", "", "", "radio",null);
                new StatusTask(task, request).execute();
            } else {
                Toast.makeText(context, context.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
            }
        } else if (!session.isLoggedIn()) {
            api.openLogin();
        }
    }

    /**
     * Builds a new bottom sheet for the post at position on every call.
     */
    public final void showBottomSheet(final int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bottom_sheet_radio, null);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);

        TextView tv_title = dialog.findViewById(R.id.tv_sheet_text);
        TextView tv_cat_name = dialog.findViewById(R.id.tv_sheet_list_cat);
        ImageHelperView iv_img = dialog.findViewById(R.id.iv_sheet_post);

        LinearLayout ll_report = dialog.findViewById(R.id.ll_sheet_report);
        LinearLayout ll_share = dialog.findViewById(R.id.ll_sheet_share);
        LinearLayout ll_fav = dialog.findViewById(R.id.ll_sheet_fav);
        LinearLayout ll_rating = dialog.findViewById(R.id.ll_sheet_rating);
        LinearLayout ll_youtube = dialog.findViewById(R.id.ll_sheet_youtube);

        ImageView iv_turned = dialog.findViewById(R.id.iv_turned);
        TextView tv_turned = dialog.findViewById(R.id.tv_turned);
        if (iv_turned != null && tv_turned != null) {
            // When the post is already a favourite, the sheet offers removal with a filled heart;
            // otherwise it offers adding with an outline heart.
            if (Boolean.TRUE.equals(posts.get(position).isFavourite)) {
                tv_turned.setText(context.getResources().getString(R.string.un_favourite));
                iv_turned.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_fill, null));
            } else {
                tv_turned.setText(context.getResources().getString(R.string.add_favourite));
                iv_turned.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart_line, null));
            }
        }

        if (iv_img != null) {
            Picasso.get().load(posts.get(position).imageUrl).centerCrop()
                    .resize(300, 300)
                    .placeholder(R.drawable.material_design_default).into(iv_img);
        }
        // These views are required: a layout without them makes requireNonNull throw before the
        // sheet is shown.
        Objects.requireNonNull(tv_cat_name).setText(posts.get(position).categoryName);
        Objects.requireNonNull(tv_title).setText(posts.get(position).title);

        // Report, favourite and rating act only for logged-in users but always close the sheet.
        // Share and YouTube act for anyone and leave the sheet open.
        Objects.requireNonNull(ll_report).setOnClickListener(view1 -> {
                    if (session.isLoggedIn()) {
                        listener.onItemClickSheetReport(view1, position);
                    }
                    dialog.dismiss();
                }
        );
        Objects.requireNonNull(ll_share).setOnClickListener(view12 -> listener.onItemClickSheetShare(view12, position));
        Objects.requireNonNull(ll_fav).setOnClickListener(view13 -> {
                    if (session.isLoggedIn()) {
                        toggleFavourite(position);
                    }
                    dialog.dismiss();
                }
        );
        Objects.requireNonNull(ll_rating).setOnClickListener(view14 -> {
                    if (session.isLoggedIn()) {
                        listener.onItemClickSheetRating(view14, position);
                    }
                    dialog.dismiss();
                }
        );
        Objects.requireNonNull(ll_youtube).setOnClickListener(view15 -> listener.onItemClickSheetYouTube(view15, position));

        dialog.show();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PostViewHolder) {

            PostViewHolder itemHolder = (PostViewHolder) holder;

            itemHolder.titleText.setText(posts.get(position).title);
            String cat = posts.get(position).categoryName;
            itemHolder.categoryText.setText(cat);

            Boolean isLiked = posts.get(position).isFavourite;
            itemHolder.likeButton.setLiked(isLiked);

            // Shorten large counts with a unit suffix (k, M, B, ...)
            Number count = posts.get(position).views;
            // A null view count is shown as "0".
            String formattedCount = "0";
            if (count != null) {
                char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
                long numValue = count.longValue();
                // value is the digit count minus one. For 1,234,567, value is 6 and base is 2, so
                // the row shows "1.2M". For 999, value is 2 and the plain format shows "999". For
                // 0, log10 returns negative infinity, the cast gives Integer.MIN_VALUE, and the
                // plain format shows "0".
                int value = (int) Math.floor(Math.log10(numValue));
                int base = value / 3;
                // base < 7 keeps the index inside suffix, so counts of 10^21 and above use the
                // grouped plain format. value >= 3 means base is at least 1, so the blank suffix
                // is never used.
                if (value >= 3 && base < 7) {
                    formattedCount = new DecimalFormat("#0.0").format(numValue/Math.pow(10, base * 3)) + suffix[base];
                } else {
                    formattedCount = new DecimalFormat("#,##0").format(numValue);
                }
            }
            itemHolder.viewsText.setText(formattedCount);

            if (Boolean.TRUE.equals(posts.get(position).badgeVisible)) {
                itemHolder.badgeView.setVisibility(View.VISIBLE);
            } else {
                itemHolder.badgeView.setVisibility(View.GONE);
            }

            // Positions 0 to 8 get a leading zero, so row 0 shows "01" and row 9 shows "10".
            if (showRank) {
                itemHolder.rankText.setVisibility(View.VISIBLE);
                if (position == 0) {
                    itemHolder.rankText.setText("0" + String.valueOf(position + 1));
                } else if (position == 1) {
                    itemHolder.rankText.setText("0" + String.valueOf(position + 1));
                } else if (position == 2) {
                    itemHolder.rankText.setText("0" + String.valueOf(position + 1));
                } else if (position == 3) {
                    itemHolder.rankText.setText("0" + String.valueOf(position + 1));
                } else if (position == 4) {
                    itemHolder.rankText.setText("0" + String.valueOf(position + 1));
                } else if (position == 5) {
                    itemHolder.rankText.setText("0" + String.valueOf(position + 1));
                } else if (position == 6) {
                    itemHolder.rankText.setText("0" + String.valueOf(position + 1));
                } else if (position == 7) {
                    itemHolder.rankText.setText("0" + String.valueOf(position + 1));
                } else if (position == 8) {
                    itemHolder.rankText.setText("0" + String.valueOf(position + 1));
                } else {
                    itemHolder.rankText.setText(String.valueOf(position + 1));
                }
            } else {
                itemHolder.rankText.setVisibility(View.GONE);
            }

            Picasso.get().load(posts.get(position).imageUrl)
                    .resize(300, 300)
                    .placeholder(R.drawable.material_design_default).into(itemHolder.radioImage);

            itemHolder.ratingText.setTypeface(itemHolder.ratingText.getTypeface(), Typeface.BOLD);
            itemHolder.ratingText.setText(posts.get(position).averageRating);
            String rating = posts.get(position).averageRating;
            // averageRating must parse as a float; null or non-numeric text makes parseFloat throw
            // and stops the bind at this point.
            itemHolder.ratingBar.setRating(Float.parseFloat(rating));

            // The row is highlighted only when the service is playing, playerActive is true, and
            // the playlist entry at playPosition has this post's id. playPosition must also be no
            // greater than this row's adapter position.
            if (PlayerService.isPlaying()
                    && AppConfig.playPosition <= holder.getAbsoluteAdapterPosition()
                    && ((Post) AppConfig.playList.get(AppConfig.playPosition)).id.equals(posts.get(position).id)
                    && Boolean.TRUE.equals(AppConfig.playerActive)) {
                itemHolder.equalizer.setVisibility(View.VISIBLE);
                itemHolder.equalizer.animateBars();
                itemHolder.itemLayout.setBackgroundColor(ThemeColors.getHighlightColor(context));
                itemHolder.titleText.setTextColor(ThemeColors.getHighlightTextColor(context));
            } else {
                itemHolder.equalizer.setVisibility(View.GONE);
                itemHolder.equalizer.stopBars();
                itemHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context,
                        android.R.color.transparent));
                itemHolder.titleText.setTextColor(ThemeColors.getTextColor(context));
            }

            // These lambdas capture the position passed to this bind, so rows are correct only
            // after they are rebound.
            itemHolder.itemLayout.setOnClickListener(v -> listener.onItemClick(v, position));
            itemHolder.moreButton.setOnClickListener(v -> showBottomSheet(position));

            // For logged-in users, both liked and unLiked call the same toggleFavourite. For
            // logged-out users, a click opens login instead.
            if (session.isLoggedIn()) {
                itemHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                    @Override
                    public void liked(LikeButton likeButton) {
                        toggleFavourite(position);
                    }

                    @Override
                    public void unLiked(LikeButton likeButton) {
                        toggleFavourite(position);
                    }
                });
            } else {
                itemHolder.likeButton.setOnClickListener(v -> api.openLogin());
            }

            // An ad goes into a row whose 1-based position is a multiple of nativeAdInterval,
            // except the last row. With an interval of 5, the rows at positions 4, 9 and 14 get
            // one.
            if (AppConfig.nativeAdsEnabled
                    && hasAds
                    && holder.getAbsoluteAdapterPosition() != posts.size() - 1) {
                if ((holder.getAbsoluteAdapterPosition() + 1) % AppConfig.nativeAdInterval == 0) {
                    try {
                        PostViewHolder viewHolder = (PostViewHolder) holder;
                        // A container that already holds an ad keeps it, so binding the row again
                        // does not load another.
                        if (viewHolder.adContainer.getChildCount() != 0) {
                            return;
                        }
                        switch (AppConfig.adNetwork) {
                            case "wortise":
                                // Wortise and AppLovin load asynchronously and pass the result to
                                // a listener that holds this row's holder. StartApp, AdMob and
                                // Meta take an ad from the pools filled earlier.
                                GoogleNativeAd nativeAd = new GoogleNativeAd(context, AppConfig.wortiseNativeId, new AdLoadListener(this, holder));
                                nativeAd.load();
                                break;
                            case "applovin":
                                PostViewHolder applovinHolder = (PostViewHolder) holder;
                                MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(AppConfig.applovinNativeId, context);
                                nativeAdLoader.setNativeAdListener(new AdListener(applovinHolder, 4));
                                nativeAdLoader.loadAd();
                                break;
                            case "startapp":

                                try {
                                    Random random = new Random();
                                    // An empty startAppAds pool makes nextInt throw; the inner
                                    // catch logs it and the row stays without an ad.
                                    int randomRowIndex = random.nextInt(startAppAds.size());

                                    RelativeLayout nativeAdLayout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.layout_native_ad_startapp, null);

                                    NativeAdDetails nativeAd1 = startAppAds.get(randomRowIndex);
                                    bindStartAppAd(nativeAd1, nativeAdLayout);

                                    ((PostViewHolder) holder).adContainer.removeAllViews();
                                    ((PostViewHolder) holder).adContainer.addView(nativeAdLayout);
                                    ((PostViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case "admob":
                            case "meta":

                                try {
                                    // The AdMob and Meta path checks for an empty pool first.
                                    // Because each pick is random, the same ad can appear in
                                    // several rows.
                                    if (!admobAds.isEmpty()) {
                                        Random random = new Random();
                                        int randomRowIndex = random.nextInt(admobAds.size());

                                        // The cast requires the adapter's context to be an
                                        // Activity; if it is not, the exception is caught and
                                        // logged below.
                                        NativeAdView adView = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.layout_native_ad_admob, null);

                                        NativeAd nativeAd1 = admobAds.get(randomRowIndex);
                                        bindAdmobAd(nativeAd1, adView);

                                        ((PostViewHolder) holder).adContainer.removeAllViews();
                                        ((PostViewHolder) holder).adContainer.addView(adView);
                                        ((PostViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A real post's view type is its own position, so every post row has a distinct type; only
        // null entries map to -1.
        return posts.get(position) != null ? position : -1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a post's id changes whenever rows shift.
        return position;
    }

}
