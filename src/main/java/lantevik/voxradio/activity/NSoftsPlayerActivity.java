/*
 * Hosts the app's main screen: a toolbar with a drawer, a bottom navigation bar, and a sliding-up
 * player panel that holds both a mini player bar and a full player for the current playlist. It
 * reads the stored player style before the base activity inflates its layout, binds every control,
 * and sends taps to PlayerService as intents that carry action strings. Playback state comes back
 * over EventBus: sticky Post events redraw the track details and artwork, PageEvent refreshes the
 * pager, and BufferEvent switches between the loading and play/pause states. Subscribers are
 * registered in onStart and unregistered in onStop, and a handler re-posts a progress updater once
 * a second during on-demand playback until onPause removes it. The playlist, play position, style
 * and radio, played and recording flags are static AppConfig fields shared with the rest of the
 * app.
 */
package lantevik.voxradio.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopup;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import player.RatingDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.theme.ThemeEngine;
import androidx.nemosofts.view.PlayPauseButton;
import androidx.nemosofts.view.ToggleView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.jetradarmobile.snowfall.SnowfallView;
import com.jetradarmobile.snowfall.Snowflake;
import com.shoutcast.widgets.radio.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import blur.BlurImageTask;

import theme.ThemeColors;

import config.AppConfig;

import com.google.android.exoplayer2.util.Util;

import app.dispatch.Dispatcher;

import helpers.ActivityHelper;

import events.BufferEvent;

import androidx.core.content.ContextCompat;

import helper.TimeUtils;

import toasts.ToastHelper;

import model.PageEvent;
import model.Post;



import org.greenrobot.eventbus.ThreadMode;

import pager.PageChangeListener;

import player.ArtworkTarget;
import app.callbacks.BlurBitmapTarget;
import player.CollapseClickListener;
import player.PlayerActionListener;
import player.PlayerPagerAdapter;
import player.PlayerPanelSlideListener;
import app.callbacks.PlayerSeekBarListener;
import player.RecorderTask;
import player.StreamRecorder;

import popup.PopupMenuListener;

import prefs.SessionManager;

import progress.ProgressUpdater;

import app.callback.CallbackAdapter;

import report.ReportDialog;

import style.PlayerStyle;

import tasks.FavouriteTask;

import api.ApiClient;
import utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the single click listener for the player buttons; onClick tells them apart by view id,
 * so a new button needs both a setOnClickListener(this) call in onCreate and a branch there.
 */
public class NSoftsPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int initialIndex = 0;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that builds the
     * activity, so the progress updater runs on the UI thread.
     */
    public final Handler progressHandler = new Handler();
    /**
     * This is the Runnable that progressHandler schedules; updateProgress re-posts it one second
     * ahead, and onPause removes it.
     */
    public final ProgressUpdater progressUpdater = new ProgressUpdater(this, 15);
    /**
     * Both audioManager and systemAudioManager come from AUDIO_SERVICE; onCreate takes the volume
     * maximum from one and the current volume from the other.
     */
    public AudioManager audioManager;
    public ApiClient apiHelper;
    public SessionManager prefManager;
    public AppUtils appUtils;
    public ThemeEngine themeEngine;
    public Boolean enabledFlag = true;

    // Navigation layouts:
    public Toolbar toolbar;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;

    // Bottom nav layouts:
    public LinearLayout bottomNavLayout;
    /**
     * Only the home toggle gets its badge text set in onCreate; the other toggles are just looked
     * up.
     */
    public ToggleView homeNavToggle, latestNavToggle, mostNavToggle,
            categoryNavToggle, restoreNavToggle;
    public LinearLayout adViewLayout;

    /**
     * The panel's listener list is filled directly in onCreate rather than through a setter.
     */
    public SlidingUpPanelLayout slidingPanelLayout;
    public RelativeLayout minHeaderLayout;
    public View mediaSeekBarView;
    public CircularProgressIndicator minCircularProgress;
    public ProgressBar minProgressBar,minLoadingBar;
    public MaterialTextView minTitleView;
    /**
     * The four mini-bar image buttons all route to onClick; the microphone starts or stops stream
     * recording.
     */
    public ImageView minNextButton,minPlayButton,minPreviousButton,microphoneButton;

    public ViewPager songViewPager;
    /**
     * Created once per activity; onSongChange reattaches it to the pager whenever the playlist
     * changes, by comparing its listId with AppConfig.currentListId.
     */
    public PlayerPagerAdapter pagerAdapter;
    public TextView musicTitleText, musicArtistText, musicSongCountText,musicTimeText,musicTotalTimeText;
    public RelativeLayout musicLoadingLayout;
    public SeekBar musicSeekBar;
    public RatingBar musicRatingBar;

    /**
     * change() takes the inverse of the playing flag, as updatePlayState shows.
     */
    public PlayPauseButton musicPlayPauseButton;

    public ImageView musicPreviousButton,musicNextButton,
            equalizerButton, rateButton, favButton, shareButton, bugButton, optionButton;

    public AudioManager systemAudioManager;
    public ImageView volumeDownButton,volumeUpButton;
    public SeekBar volumeSeekBar;
    /**
     * Shown only while AppConfig.isRadio is true, together with the rating bar; on-demand tracks
     * show the seek bar instead.
     */
    public View musicPlayerOptionsView;

    @Override
    public final int getLayoutResId() {
        if (AppConfig.playerStyle == 2) {
            return R.layout.activity_base_flat;
        }
        return R.layout.activity_base_normal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The session manager is built before the base activity is set up because the next line
        // needs its stored player style.
        prefManager = new SessionManager(this);
        // Keep this ahead of super.onCreate. getLayoutResId() picks the layout from AppConfig.playerStyle, so
        // the stored style has to be loaded first.
        AppConfig.playerStyle = PlayerStyle.getIndex(prefManager.getPlayerStyle());

        super.onCreate(savedInstanceState);
        // The theme mode and window style are applied after super.onCreate, once the content view
        // exists.
        ActivityHelper.applyThemeMode(this);
        ActivityHelper.applyWindowStyle(this);

        // This system service is what the volume seek bar reads from; see the note on
        // systemAudioManager.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        apiHelper = new ApiClient(this);
        appUtils = new AppUtils(this);
        themeEngine = new ThemeEngine(this);

        toolbar = findViewById(R.id.toolbar_offline_music);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // The toggle is built without open and close description resources, and the block below
        // sets its fields directly instead of going through its public setters.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar);
        // Turn off the drawer indicator
        if (toggle.mDrawerIndicatorEnabled) {
            // Installs the current home-as-up drawable before the flag is cleared, so the toolbar
            // keeps a navigation icon.
            toggle.setActionBarUpIndicator(toggle.mHomeAsUpIndicator, 0);
            toggle.mDrawerIndicatorEnabled = false;
        }
        // Use the menu icon as the home indicator
        Drawable menuIcon = toggle.mDrawerLayout.getResources().getDrawable(R.drawable.ic_menu);
        // If the menu drawable cannot be loaded, the theme's own up indicator is used in its
        // place.
        if (menuIcon == null) {
            toggle.mHomeAsUpIndicator = toggle.mActivityImpl.getThemeUpIndicator();
        } else {
            toggle.mHomeAsUpIndicator = menuIcon;
        }
        // The flag is false here whichever way the first check went, so the menu icon becomes the
        // toolbar's navigation icon with no content description.
        if (!toggle.mDrawerIndicatorEnabled) {
            toggle.setActionBarUpIndicator(toggle.mHomeAsUpIndicator, 0);
        }
        // Taps on the toolbar navigation icon go to PlayerActionListener mode 0 instead of the
        // toggle's default handling.
        toggle.mToolbarNavigationClickListener = new PlayerActionListener(this, 0);
        // As a drawer listener, the toggle follows the drawer as it slides open and closed.
        drawerLayout.addDrawerListener(toggle);

        // Sync the toggle with the current drawer state
        DrawerLayout toggleDrawer = toggle.mDrawerLayout;
        View startDrawer = toggleDrawer.findDrawerWithGravity(Gravity.START);
        // A position of 1.0 draws the open state and 0.0 the closed state, so the toggle matches a
        // drawer left open across recreation.
        if (startDrawer != null && DrawerLayout.isDrawerOpen(startDrawer)) {
            toggle.setPosition(1.0F);
        } else {
            toggle.setPosition(0.0F);
        }
        if (toggle.mDrawerIndicatorEnabled) {
            View drawerView = toggleDrawer.findDrawerWithGravity(Gravity.START);
            int contentDescription = drawerView != null && DrawerLayout.isDrawerOpen(drawerView) ? toggle.mCloseDrawerContentDescRes : toggle.mOpenDrawerContentDescRes;
            toggle.setActionBarUpIndicator(toggle.mSlider, contentDescription);
        }

        // This has to run after the up indicator has been installed above, because a missing
        // navigation icon would make requireNonNull throw; the tint is white in theme mode and
        // black otherwise.
        if (Boolean.TRUE.equals(themeEngine.getIsThemeMode())) {
            Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(this, R.color.ns_white), PorterDuff.Mode.SRC_ATOP);
        } else {
            Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(this, R.color.ns_black), PorterDuff.Mode.SRC_ATOP);
        }

        // Bottom nav layouts:
        bottomNavLayout = findViewById(R.id.ll_bottom_nav);
        adViewLayout = findViewById(R.id.ll_adView_player);
        // The ad container starts hidden; nothing in this activity makes it visible again.
        adViewLayout.setVisibility(View.GONE);
        homeNavToggle = findViewById(R.id.tv_nav_home);
        // An empty badge text clears any badge on the home tab.
        homeNavToggle.setBadgeText("");
        latestNavToggle = findViewById(R.id.tv_nav_latest);
        mostNavToggle = findViewById(R.id.tv_nav_most);
        categoryNavToggle = findViewById(R.id.tv_nav_category);
        restoreNavToggle = findViewById(R.id.tv_nav_restore);

        slidingPanelLayout = findViewById(R.id.sliding_layout);
        minHeaderLayout = findViewById(R.id.rl_min_header);

        // Both the mini header and rl_c use the same CollapseClickListener mode, so the two taps
        // behave the same.
        minHeaderLayout.setOnClickListener(new CollapseClickListener(0));
        // The two open-player views share one listener class but use different modes, 1 and 2.
        findViewById(R.id.iv_open_player).setOnClickListener(new PlayerActionListener(this, 1));
        findViewById(R.id.iv_open_player_2).setOnClickListener(new PlayerActionListener(this, 2));
        minProgressBar = findViewById(R.id.progressBar_min);
        minCircularProgress = findViewById(R.id.circular_min);
        minTitleView = findViewById(R.id.tv_min_title);
        minLoadingBar = findViewById(R.id.pb_min);
        minPreviousButton = findViewById(R.id.iv_min_previous);
        minPlayButton = findViewById(R.id.iv_min_play);
        minNextButton = findViewById(R.id.iv_min_next);
        microphoneButton = findViewById(R.id.iv_radio_microphone);

        minPlayButton.setOnClickListener(this);
        minNextButton.setOnClickListener(this);
        minPreviousButton.setOnClickListener(this);
        microphoneButton.setOnClickListener(this);

        systemAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        findViewById(R.id.rl_c).setOnClickListener(new CollapseClickListener(0));
        volumeDownButton = findViewById(R.id.volumeDown);
        volumeUpButton = findViewById(R.id.volumeUp);
        TextView timerText = findViewById(R.id.textView_timer);
        musicLoadingLayout = findViewById(R.id.rl_music_loading);
        musicPlayPauseButton = findViewById(R.id.iv_music_play);
        musicSeekBar = findViewById(R.id.seekbar_music);
        musicTimeText = findViewById(R.id.tv_music_time);
        musicTotalTimeText = findViewById(R.id.tv_music_total_time);
        musicPreviousButton = findViewById(R.id.iv_music_previous);
        musicNextButton = findViewById(R.id.iv_music_next);
        musicRatingBar = findViewById(R.id.rb_music);
        musicTitleText = findViewById(R.id.tv_music_title);
        musicArtistText = findViewById(R.id.tv_music_artist);
        musicSongCountText = findViewById(R.id.tv_music_song_count);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        // Both time labels show 00:00 until the first updateProgress call writes real values.
        musicTimeText.setText("00:00");
        musicTotalTimeText.setText("00:00");
        equalizerButton = findViewById(R.id.iv_player_equalizer);
        rateButton = findViewById(R.id.iv_player_rate);
        favButton = findViewById(R.id.iv_player_fav);
        shareButton = findViewById(R.id.iv_player_share);
        bugButton = findViewById(R.id.iv_player_bug);
        optionButton = findViewById(R.id.iv_player_option);
        musicPlayerOptionsView = findViewById(R.id.music_player_options);
        mediaSeekBarView = findViewById(R.id.media_seekbar);

        musicPlayPauseButton.setOnClickListener(this);
        musicPreviousButton.setOnClickListener(this);
        musicNextButton.setOnClickListener(this);

        equalizerButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        bugButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);

        pagerAdapter = new PlayerPagerAdapter(this);
        songViewPager = findViewById(R.id.viewPager_song);
        // Up to five pages on each side of the current one stay alive, so nearby artwork is not
        // rebuilt as the user swipes.
        songViewPager.setOffscreenPageLimit(5);

        // The seek bar range is the music stream's own volume scale, and its start position is the
        // current volume; for example, a maximum of 15 and a current volume of 7 puts the thumb a
        // little before the middle.
        volumeSeekBar.setMax(systemAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 0));
        // The volume seek bar and both volume buttons are shown only while the volume-key-control
        // preference is on, and are reread each time the activity is created.
        volumeSeekBar.setVisibility(Boolean.TRUE.equals(prefManager.isVolumeKeyControlEnabled()) ? View.VISIBLE : View.GONE);
        volumeDownButton.setVisibility(Boolean.TRUE.equals(prefManager.isVolumeKeyControlEnabled()) ? View.VISIBLE : View.GONE);
        volumeUpButton.setVisibility(Boolean.TRUE.equals(prefManager.isVolumeKeyControlEnabled()) ? View.VISIBLE : View.GONE);

        // Register the panel slide listener
        synchronized (slidingPanelLayout.mPanelSlideListeners) {
            slidingPanelLayout.mPanelSlideListeners.add(new PlayerPanelSlideListener(this));
        }

        // PageChangeListener mode 1 receives the user's swipes between songs in the player pager.
        songViewPager.addOnPageChangeListener(new PageChangeListener(this, 1));
        // Mode 1 of the seek bar listener handles the track seek bar; mode 0 above handles volume.
        musicSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this, 1));

        SnowfallView snowFallView = findViewById(R.id.view_snow_fall);
        // Snowfall can show only in theme mode or with styles 3 and 4, and then only if the
        // switch_snow_fall preference is on; in every other case it is stopped and hidden.
        if (Boolean.TRUE.equals(themeEngine.getIsThemeMode()) || AppConfig.playerStyle == 3 || AppConfig.playerStyle == 4) {
            if (Boolean.TRUE.equals(((SharedPreferences) prefManager.sharedPreferences).getBoolean("switch_snow_fall", false))) {
                // Let the snowflakes fall again
                Snowflake[] snowflakes = snowFallView.snowflakes;
                if (snowflakes != null) {
                    for (Snowflake snowflake : snowflakes) {
                        snowflake.shouldRecycleFalling = true;
                    }
                }
            } else {
                snowFallView.stopFalling();
            }
            // Visibility follows the same preference that chose between restarting and stopping
            // the flakes.
            snowFallView.setVisibility(Boolean.TRUE.equals(((SharedPreferences) prefManager.sharedPreferences)
                    .getBoolean("switch_snow_fall", false)) ? View.VISIBLE : View.GONE);
        } else {
            snowFallView.stopFalling();
            snowFallView.setVisibility(View.GONE);
        }

        // Styles 3 and 4 draw a blurred artwork background in onSongChange, so the text, seek bar
        // and icons are set to white for contrast, and the microphone gets its light icon.
        if (AppConfig.playerStyle == 3 || AppConfig.playerStyle == 4) {
            musicTitleText.setTextColor(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            musicArtistText.setTextColor(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            musicSongCountText.setTextColor(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            musicTimeText.setTextColor(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            musicTotalTimeText.setTextColor(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            musicSeekBar.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, com.wortise.ads.R.color.white)));
            volumeDownButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            volumeUpButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            musicPreviousButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            musicNextButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            equalizerButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            rateButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            favButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            shareButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            bugButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
            optionButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));

            microphoneButton.setImageResource(R.drawable.ic_microphone2);
        }

        // Tapping the loading overlay goes to PlayerActionListener mode 3.
        musicLoadingLayout.setOnClickListener(new PlayerActionListener(this, 3));

        // The recording flag is static, so a recording that began before this activity was
        // recreated still shows the recording icon.
        updateMicIcon();
    }

    @Override
    public final void onPause() {
        try {
            // Removing the updater stops the once-a-second progress loop while the screen is
            // hidden; any exception is only logged so that super.onPause still runs.
            progressHandler.removeCallbacks(progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This is paired with the unregister call in onStop; keep the two symmetric across onStart
        // and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Unregistering before super.onStop stops UI updates from events that arrive while the
        // activity is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSongChange(@NonNull Post post) {
        String subtitle = post.subtitle.isEmpty() ? "" : post.subtitle;
        // The mini title joins the title and subtitle with a bullet; for title A and subtitle B it
        // reads "A • B", and an empty subtitle leaves "A • ".
        minTitleView.setText(post.title + " " + "•" + " " + subtitle);

        if (!minTitleView.getText().toString().isEmpty()) {
            // Selecting the view is what lets a marquee-ellipsized TextView scroll its text.
            minTitleView.setSelected(true);
        }
        // The rating string is parsed as an integer; a decimal or non-numeric value throws
        // NumberFormatException out of this subscriber before the rest of the screen is updated.
        musicRatingBar.setRating(Integer.parseInt(post.averageRating));
        musicTitleText.setText(post.title);
        musicArtistText.setText(post.subtitle);
        // The count is 1-based; position 0 in a ten-item list shows "1/10".
        musicSongCountText.setText((AppConfig.playPosition+1) + "/" + AppConfig.playList.size());

        updateFavIcon(post.isFavourite);

        // Radio streams show the rating bar and option row, while on-demand tracks show the mini
        // progress indicators and the seek bar; each view is either visible or INVISIBLE, so the
        // layout keeps its space.
        musicRatingBar.setVisibility(Boolean.TRUE.equals(AppConfig.isRadio) ? View.VISIBLE : View.INVISIBLE);
        musicPlayerOptionsView.setVisibility(Boolean.TRUE.equals(AppConfig.isRadio) ? View.VISIBLE : View.INVISIBLE);
        minCircularProgress.setVisibility(Boolean.TRUE.equals(AppConfig.isRadio) ? View.INVISIBLE : View.VISIBLE);
        minProgressBar.setVisibility(Boolean.TRUE.equals(AppConfig.isRadio) ? View.INVISIBLE : View.VISIBLE);
        mediaSeekBarView.setVisibility(Boolean.TRUE.equals(AppConfig.isRadio) ? View.INVISIBLE : View.VISIBLE);

        // Style 2 loads a 100 by 100 center-cropped copy of the artwork into ArtworkTarget for the
        // open-player view.
        if (AppConfig.playerStyle == 2) {
            try {
                ArtworkTarget artworkTarget = new ArtworkTarget(this);
                // Picasso holds a Target only weakly; the tag keeps it until the load finishes.
                findViewById(R.id.iv_open_player).setTag(artworkTarget);
                Picasso.get()
                        .load(post.imageUrl)
                        .centerCrop()
                        .resize(100,100)
                        .into(artworkTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AppConfig.playerStyle == 3) {
            ImageView ivBgPlayerBlur = findViewById(R.id.iv_bg_player_blur);
            // The shadow drawable is shown first so the old artwork does not linger while the blur
            // task runs.
            ivBgPlayerBlur.setImageResource(R.drawable.shadow_up_now_play);

            new BlurImageTask(ivBgPlayerBlur).execute(post.imageUrl);
        }

        if (AppConfig.playerStyle == 4) {
            ImageView ivBgBlur = findViewById(R.id.iv_bg_player_blur);

            try {
                // Style 4 blurs through a Picasso target instead; the tag keeps the target
                // referenced until the load finishes.
                BlurBitmapTarget blurBitmapTarget = new BlurBitmapTarget(this, ivBgBlur);
                ivBgBlur.setTag(blurBitmapTarget); // Store it in a tag

                Picasso.get()
                        .load(post.imageUrl)
                        .placeholder(R.drawable.material_design_default)
                        .into(blurBitmapTarget);
            } catch (Exception e) {
                e.printStackTrace();
                // If starting the load throws, the shadow drawable stands in for the artwork and
                // the second background view is hidden.
                ivBgBlur.setImageResource(R.drawable.shadow_up_now_play);
                findViewById(R.id.iv_bg_blur).setVisibility(View.INVISIBLE);
            }
        }

        // The adapter is attached again when there is none yet, when a new list was flagged, or
        // when the list id has changed; clearing isNewList means later songs in the same list keep
        // the existing pages.
        if (songViewPager.getAdapter() == null || AppConfig.isNewList || !AppConfig.currentListId.equals(pagerAdapter.listId)) {
            songViewPager.setAdapter(pagerAdapter);
            AppConfig.isNewList = false;
        }
        try {
            // If moving to the play position throws, the adapter is told its data changed and the
            // move is tried once more; a second failure is not caught.
            songViewPager.setCurrentItem(AppConfig.playPosition);
        } catch (Exception e) {
            pagerAdapter.notifyDataSetChanged();
            songViewPager.setCurrentItem(AppConfig.playPosition);
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onViewPagerChanged(@NonNull PageEvent event) {
        // This refreshes the pages and the count for the current playPosition, then removes the
        // sticky event so it is applied once.
        pagerAdapter.notifyDataSetChanged();
        // The count uses the same 1-based form as onSongChange.
        musicSongCountText.setText((AppConfig.playPosition+1) + "/" + AppConfig.playList.size());
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onClick(@NonNull View view) {
        Intent intent;
        int viewId = view.getId();

        // Play and pause share one path: an already-played session only toggles, a first start
        // needs a network connection, and an empty playlist shows an error toast instead.
        if (viewId == R.id.iv_min_play || viewId == R.id.iv_music_play) {
            if (!AppConfig.playList.isEmpty()) {
                intent = new Intent(this, PlayerService.class);
                if (Boolean.TRUE.equals(AppConfig.isPlayed)) {
                    intent.setAction("action.ACTION_TOGGLE");
                    startService(intent);
                } else {
                    if (apiHelper.isNetworkAvailable()) {
                        intent.setAction("action.ACTION_PLAY");
                        startService(intent);
                    } else {
                        ToastHelper.toastString(this, R.string.err_internet_not_connected, this, 0);
                    }
                }
            } else {
                ToastHelper.toastString(this, R.string.error_no_radio_selected, this, 0);
            }
        } else if (viewId == R.id.iv_min_next || viewId == R.id.iv_music_next) {
            // Next and previous each need a non-empty playlist and a network connection before an
            // intent is sent to the service.
            if (!AppConfig.playList.isEmpty()) {
                if (apiHelper.isNetworkAvailable()) {
                    intent = new Intent(this, PlayerService.class);
                    intent.setAction("action.ACTION_NEXT");
                    startService(intent);
                } else {
                    ToastHelper.toastString(this, R.string.err_internet_not_connected, this, 0);
                }
            } else {
                ToastHelper.toastString(this, R.string.error_no_radio_selected, this, 0);
            }
        } else if (viewId == R.id.iv_min_previous || viewId == R.id.iv_music_previous) {
            if (!AppConfig.playList.isEmpty()) {
                if (apiHelper.isNetworkAvailable()) {
                    intent = new Intent(this, PlayerService.class);
                    intent.setAction("action.ACTION_PREVIOUS");
                    startService(intent);
                } else {
                    ToastHelper.toastString(this, R.string.err_internet_not_connected, this, 0);
                }
            } else {
                ToastHelper.toastString(this, R.string.error_no_radio_selected, this, 0);
            }
        } else if (viewId == R.id.iv_radio_microphone) {
            // If the permission is missing, checkStoragePermission starts the request and returns
            // false, and this tap does nothing else; the user has to tap again once access is
            // granted.
            if (Boolean.TRUE.equals(checkStoragePermission())) {
                if (Boolean.FALSE.equals(AppConfig.isRecording)) {
                    // Recording starts only while the service instance exists, playback has
                    // started, and the current item is a radio stream; otherwise a toast says so.
                    if (PlayerService.getInstance() != null && AppConfig.isPlayed && Boolean.TRUE.equals(AppConfig.isRadio)) {
                        StreamRecorder recorder = new StreamRecorder(this, 18);
                        try {
                            new RecorderTask(recorder, 3).execute();
                            AppConfig.isRecording = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The icon choice matches the recording branch of updateMicIcon:
                        // ic_microphone_b for theme mode or styles 3 and 4, and ic_microphone_b2
                        // otherwise.
                        if (Boolean.TRUE.equals(themeEngine.getIsThemeMode())) {
                            microphoneButton.setImageResource(R.drawable.ic_microphone_b);
                        } else {
                            if (AppConfig.playerStyle == 3 || AppConfig.playerStyle == 4) {
                                microphoneButton.setImageResource(R.drawable.ic_microphone_b);
                            } else {
                                microphoneButton.setImageResource(R.drawable.ic_microphone_b2);
                            }
                        }
                        ToastHelper.toastString(this, R.string.recording_start, this, 0);
                    } else {
                        ToastHelper.toastString(this, R.string.not_start_fm, this, 0);
                    }
                } else {
                    // Stopping goes through StreamRecorder's static method, then the idle icon is
                    // chosen with the same rules as updateMicIcon.
                    StreamRecorder.stop();
                    if (Boolean.TRUE.equals(themeEngine.getIsThemeMode())) {
                        microphoneButton.setImageResource(R.drawable.ic_microphone2);
                    } else {
                        if (AppConfig.playerStyle == 3 || AppConfig.playerStyle == 4) {
                            microphoneButton.setImageResource(R.drawable.ic_microphone2);
                        } else {
                            microphoneButton.setImageResource(R.drawable.ic_microphone);
                        }
                    }
                    ToastHelper.toastString(this, R.string.recording_complete, this, 0);
                }
            }
        } else if (viewId == R.id.iv_player_equalizer) {
            // The equalizer opens only once the service exists and playback has started.
            if (PlayerService.getInstance() != null && AppConfig.isPlayed) {
                startActivity(new Intent(this, EqualizerActivity.class));
            } else {
                Toast.makeText(this, "play a Radio", Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.iv_player_rate) {
            // The pager's current page is used as the index into the playlist, here and in the
            // favourite, share and report branches, so the pages must stay in the same order and
            // number as AppConfig.playList.
            ArrayList<Post> postArrayList =AppConfig.playList;
            if (!postArrayList.isEmpty()) {
                // The dialog receives the post id, its total rate and the user's own rate, and its
                // result comes back through CallbackAdapter mode 15.
                new RatingDialog(this, new CallbackAdapter(this, 15)).show(
                        postArrayList.get(songViewPager.getCurrentItem()).id,
                        postArrayList.get(songViewPager.getCurrentItem()).totalRate,
                        postArrayList.get(songViewPager.getCurrentItem()).userRate
                );
            } else {
                ToastHelper.toastString(this, R.string.err_no_data_found, this, 0);
            }
        } else if (viewId == R.id.iv_player_fav) {
            ArrayList<Post> postArrayList =AppConfig.playList;
            if (!postArrayList.isEmpty()) {
                // A user who is not logged in is sent to the login screen; otherwise, with a
                // network connection, a favourite_post request carrying the post id and user id
                // runs in FavouriteTask, and Dispatcher mode 7 receives its result.
                if (prefManager.isLoggedIn()) {
                    if (apiHelper.isNetworkAvailable()) {
                        new FavouriteTask(new Dispatcher(this,7),
                                apiHelper.getApiRequest(
                                        "favourite_post",
                                        0,
                                        postArrayList.get(songViewPager.getCurrentItem()).id,
                                        "", "", "",
                                        prefManager.getUserId(),
                                        "", "", "", "", "", "", "",
                                        null
                                )).execute();
                    } else {
                        ToastHelper.toastString(this, R.string.err_internet_not_connected, this, 0);
                    }
                } else {
                    apiHelper.openLogin();
                }
            } else {
                ToastHelper.toastString(this, R.string.error_no_radio_selected, this, 0);
            }
        } else if (viewId == R.id.iv_player_share) {
            ArrayList<Post> postArrayList =AppConfig.playList;
            if (!postArrayList.isEmpty()) {
                // The shared text is the title, a blank line, the subtitle, and a store listing
                // address built from this app's package name, sent as text/plain.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, postArrayList.get(songViewPager.getCurrentItem()).title
                        + "\n\n" + postArrayList.get(songViewPager.getCurrentItem()).subtitle
                        + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            } else {
                ToastHelper.toastString(this, R.string.error_no_radio_selected, this, 0);
            }
        } else if (viewId == R.id.iv_player_bug) {
            ArrayList<Post> postArrayList =AppConfig.playList;
            if (!postArrayList.isEmpty()) {
                // The report dialog takes the current post's id and title.
                new ReportDialog(this).showDialog(
                        postArrayList.get(songViewPager.getCurrentItem()).id,
                        postArrayList.get(songViewPager.getCurrentItem()).title);
            } else {
                ToastHelper.toastString(this, R.string.err_no_data_found, this, 0);
            }
        } else if (viewId == R.id.iv_player_option) {
            ContextThemeWrapper wrapper;
            // The popup theme follows the theme-mode flag, using the dark popup style when it is
            // on and the light one otherwise.
            if (Boolean.TRUE.equals(themeEngine.getIsThemeMode()))
                wrapper = new ContextThemeWrapper(this, R.style.PopupMenuDark);
            else
                wrapper = new ContextThemeWrapper(this, R.style.PopupMenuLight);
            PopupMenu popup = new PopupMenu(wrapper, optionButton, Gravity.NO_GRAVITY);

            // The menu is inflated straight into the popup's internal menu, and icons are forced
            // on both the helper and its current popup so that item icons are drawn.
            new MenuInflater(wrapper).inflate(R.menu.popup_player_option, (MenuBuilder) popup.mMenu);
            MenuPopupHelper menuPopupHelper = (MenuPopupHelper) popup.mPopup;
            menuPopupHelper.mForceShowIcon = true;
            MenuPopup menuPopup = menuPopupHelper.mPopup;
            if (menuPopup != null) {
                menuPopup.setForceShowIcon(true);
            }
            // Item taps go to PopupMenuListener mode 10.
            popup.mMenuItemClickListener = new PopupMenuListener(this, 10);
            // Show the popup unless it is already showing; an anchor view is required
            if (!menuPopupHelper.isShowing()) {
                if (menuPopupHelper.mAnchorView == null) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                // The popup opens at its anchor with zero offsets, and only if it is not already
                // showing.
                menuPopupHelper.showPopup(0, 0, false, false);
            }
        }
    }

    /**
     * Runs only for on-demand tracks. It converts the player position and the service's duration
     * into percentages and time labels, sets the buffered share as the seek bar's secondary
     * progress, and, while playback is meant to continue, schedules itself again one second later.
     */
    public final void updateProgress() {
        if (Boolean.FALSE.equals(AppConfig.isRadio)) {
            try {
                // Update progress for minCircularProgress
                minCircularProgress.setProgress(TimeUtils.getProgressPercentage(PlayerService.exoPlayer.getCurrentPosition(), PlayerService.getInstance().getDuration()));

                // Update progress for minProgressBar
                minProgressBar.setProgress(TimeUtils.getProgressPercentage(PlayerService.exoPlayer.getCurrentPosition(), PlayerService.getInstance().getDuration()));

                // Update progress for musicSeekBar
                musicSeekBar.setProgress(TimeUtils.getProgressPercentage(PlayerService.exoPlayer.getCurrentPosition(), PlayerService.getInstance().getDuration()));
                // formatTime receives the service's duration as its second argument for both
                // labels.
                musicTimeText.setText(TimeUtils.formatTime(PlayerService.exoPlayer.getCurrentPosition(), PlayerService.getInstance().getDuration()));
                musicTotalTimeText.setText(TimeUtils.formatTime(PlayerService.exoPlayer.getDuration(), PlayerService.getInstance().getDuration()));

                // Update secondary progress; -9223372036854775807L marks an unset time
                long bufferedPosition = PlayerService.exoPlayer.getBufferedPosition();
                long duration = PlayerService.exoPlayer.getDuration();
                // This is the buffered share of the track as a percent, passed to Util.constrainValue with
                // bounds 0 and 100. For example, 30000 ms buffered of 120000 ms gives 30000 * 100
                // / 120000 = 25. A zero duration reports 100 instead of dividing by zero, and an
                // unset time on either side reports 0. The multiplication is done in long, before
                // the int cast.
                int bufferedPercent = bufferedPosition != -9223372036854775807L &&
                        duration != -9223372036854775807L ?
                        (duration == 0 ? 100 :
                                Util.constrainValue((int) (bufferedPosition * 100L / duration), 0, 100)) : 0;
                musicSeekBar.setSecondaryProgress(bufferedPercent);

                // Check if progressUpdates are enabled and updates should be processed
                if (PlayerService.exoPlayer.getPlayWhenReady() && Boolean.TRUE.equals(AppConfig.isProgressUpdate)) {
                    progressHandler.removeCallbacks(progressUpdater);
                    progressHandler.postDelayed(progressUpdater, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Buffering hides the play/pause button behind the loading overlay and the mini loading bar.
     * When buffering ends, the controls come back and updatePlayState(true) treats the player as
     * playing, which also restarts the progress loop.
     */
    public final void setBufferingState(Boolean isBuffering) {
        if (Boolean.FALSE.equals(isBuffering)) {
            musicPlayPauseButton.setVisibility(View.VISIBLE);
            musicLoadingLayout.setVisibility(View.INVISIBLE);
            minLoadingBar.setVisibility(View.INVISIBLE);
            updatePlayState(true);
        } else {
            musicPlayPauseButton.setVisibility(View.INVISIBLE);
            musicLoadingLayout.setVisibility(View.VISIBLE);
            minLoadingBar.setVisibility(View.VISIBLE);
        }

        // Control navigation buttons
        minNextButton.setEnabled(!isBuffering);
        minPreviousButton.setEnabled(!isBuffering);
        musicNextButton.setEnabled(!isBuffering);
        musicPreviousButton.setEnabled(!isBuffering);

        // Control seek bar
        musicSeekBar.setEnabled(!isBuffering);
    }

    /**
     * The mini button shows a play icon when paused and a pause icon when playing; the full-player
     * button gets the inverted flag, and updateProgress restarts or stops the progress loop to
     * match.
     */
    public final void updatePlayState(@NonNull Boolean isPlaying) {
        // Update play/pause button image
        if (Boolean.FALSE.equals(isPlaying)) {
            minPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        } else {
            minPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        }

        // Update music play-pause button state
        musicPlayPauseButton.change(!isPlaying);

        // Update the progress
        updateProgress();
    }

    /**
     * A favourite shows the filled heart, anything else (false or null) the outline; the tint is
     * white for styles 3 and 4 to match their dark background, and the theme accent color
     * otherwise.
     */
    public final void updateFavIcon(Boolean isFav) {
        // Set the appropriate favorite icon based on isFav
        favButton.setImageDrawable(ContextCompat.getDrawable(this, Boolean.TRUE.equals(isFav) ?
                R.drawable.ic_heart_fill : R.drawable.ic_heart_line));

        // Set the color based on the theme
        if (AppConfig.playerStyle == 3 || AppConfig.playerStyle == 4) {
            favButton.setColorFilter(ContextCompat.getColor(this, com.wortise.ads.R.color.white));
        } else {
            favButton.setColorFilter(ThemeColors.getAccentColor(this));
        }
    }

    /**
     * The recording state picks between the active and idle microphone icons; theme mode or styles
     * 3 and 4 use the b and 2 variants, and the remaining case uses ic_microphone_b2 or
     * ic_microphone.
     */
    public final void updateMicIcon() {
        if (Boolean.TRUE.equals(AppConfig.isRecording)) {
            if (Boolean.TRUE.equals(themeEngine.getIsThemeMode())) {
                microphoneButton.setImageResource(R.drawable.ic_microphone_b);
            } else {
                if (AppConfig.playerStyle == 3 || AppConfig.playerStyle == 4) {
                    microphoneButton.setImageResource(R.drawable.ic_microphone_b);
                } else {
                    microphoneButton.setImageResource(R.drawable.ic_microphone_b2);
                }
            }
        } else {
            if (Boolean.TRUE.equals(themeEngine.getIsThemeMode())) {
                microphoneButton.setImageResource(R.drawable.ic_microphone2);
            } else {
                if (AppConfig.playerStyle == 3 || AppConfig.playerStyle == 4) {
                    microphoneButton.setImageResource(R.drawable.ic_microphone2);
                } else {
                    microphoneButton.setImageResource(R.drawable.ic_microphone);
                }
            }
        }
    }

    /**
     * The permission depends on the platform level: READ_MEDIA_AUDIO from API 33,
     * READ_EXTERNAL_STORAGE from API 29 to 32, and WRITE_EXTERNAL_STORAGE below that. A missing
     * permission is requested with code 101 and false is returned at once, so the answer arrives
     * later in onRequestPermissionsResult.
     */
    public final Boolean checkStoragePermission() {
        // Check if storage permissions are granted based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 101);
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                return false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled here; an empty result array from a cancelled request or
        // a denial shows an error toast, while a grant shows nothing and the user taps the
        // microphone again.
        if (requestCode == 101) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                ToastHelper.toastString(this, R.string.err_cannot_use_features, this, 0);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes headset-hook presses, so this activity's default key handling
        // never sees them.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onBufferChange(@NonNull BufferEvent event) {
        if (event.type.equals("buffering")) {
            setBufferingState(event.state);
        } else if (event.type.equals("buffer")) {
            setBufferingState(event.state);
        } else {
            updatePlayState(event.state);
        }
        updateMicIcon();
    }
}
