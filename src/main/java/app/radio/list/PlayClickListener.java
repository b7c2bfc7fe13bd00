/*
 * Starts playback of a recorded file when its play button is tapped. onClick publishes the
 * activity's recording list and the tapped index through AppConfig, and stops the radio service if
 * it is playing. It then builds an ExoPlayer MediaItem and ProgressiveMediaSource for the file URL
 * by hand and loads them into App.exoPlayer. Last, it swaps the row's play button for its pause
 * button. The adapter, index, URL and holder are fixed when the listener is built, while the
 * recording list is read from the activity on each click.
 */
package app.radio.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.shoutcast.widgets.radio.R;

import app.callback.CallbackAdapter;
import app.callbacks.RecorderHolder;
import config.AppConfig;
import model.PostSource;
import recorder.App;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import lantevik.voxradio.activity.PlayerService;
import lantevik.voxradio.activity.RecorderActivity;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public final class PlayClickListener implements View.OnClickListener {
    public final NotificationsAdapter owner;
    /**
     * Index of the tapped recording; it is written to AppConfig.recordingPlayPos on every click.
     */
    public final int pos;
    public final String url;
    public final ItemHolder holder;

    public PlayClickListener(NotificationsAdapter owner, PostSource post, int pos, String url, ItemHolder holder) {
        this.owner = owner;
        this.pos = pos;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        NotificationsAdapter adapter = this.owner;
        int position = this.pos;
        String fileUrl = this.url;
        ItemHolder itemHolder = this.holder;
        CallbackAdapter callback = (CallbackAdapter) adapter.listener;
        // The shared playlist is cleared before the copy, so it mirrors the activity's current
        // recordings instead of growing with each click.
        AppConfig.recordingPlayList.clear();
        AppConfig.recordingPlayList.addAll(((RecorderActivity) ((RecorderHolder) callback.target).activity).recordingList);
        AppConfig.recordingPlayPos = position;
        RecorderActivity activity = (RecorderActivity) ((RecorderHolder) callback.target).activity;
        // Rebinds every row of the activity's list once the play index has changed.
        activity.adapter.notifyDataSetChanged();
        // When PlayerService has a player and its getPlayWhenReady() check passes, the service is sent the stop
        // action before the recording is loaded.
        if (PlayerService.exoPlayer != null) {
            if (PlayerService.exoPlayer.getPlayWhenReady()) {
                Context appContext = activity.getApplicationContext();
                Intent intent = new Intent(appContext, PlayerService.class);
                intent.setAction("action.ACTION_STOP");
                activity.startService(intent);
            }
        }
        Context context = ((App) adapter.playerManager).context;
        // The user agent is made from the application name "lantevik_rc".
        String userAgent = Util.getUserAgent(context, "lantevik_rc");

        // Build the media item and media source for the recording
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        h6.c_2 extractorFactory = new h6.c_2(extractorsFactory, 17);
        Object drmSessionManagerProvider = new Object();
        // The argument is the minimum retry count for loadable errors.
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy(7);
        Uri uri = Uri.parse(fileUrl);
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();

        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
        drmBuilder.licenseRequestHeaders = ImmutableMap.of();
        ImmutableList emptyList = ImmutableList.of();
        drmBuilder.forcedSessionTrackTypes = emptyList;

        List streamKeys =  Collections.emptyList();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        MediaItem.LocalConfiguration localConfiguration = null;

        // Enforces the library rule that a DRM license URI needs a DRM scheme before the item is
        // built.
        Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);

        // Uri.parse throws on null input instead of returning null, so this branch runs for any
        // non-null url. A DrmConfiguration is attached only when the builder has a scheme.
        if (uri != null) {
            localConfiguration =
                    new MediaItem.LocalConfiguration(
                            uri,
                             null,
                            drmBuilder.scheme != null ? new MediaItem.DrmConfiguration(drmBuilder) : null,
                            null,
                            streamKeys,
                            null,
                            emptyList);
        }

        MediaItem.ClippingProperties clippingProperties = new MediaItem.ClippingProperties(clippingBuilder);

        MediaMetadata mediaMetadata =  MediaMetadata.EMPTY;
        DrmSessionManager drmSessionManager;


       // The item gets an empty media id, default clipping, the local configuration holding the
       // file URI, fixed live settings and empty metadata.
       MediaItem mediaItem = new MediaItem(
                "",
                clippingProperties,
                localConfiguration,
                new MediaItem.LiveConfiguration(
                        -9223372036854775807L,
                        -9223372036854775807L,
                        -9223372036854775807L,
                        -Float.MAX_VALUE,
                        -Float.MAX_VALUE),
                        mediaMetadata,
                        requestMetadata);

        // Both checks throw NullPointerException if no local configuration was built, and they do
        // so before any player call is made.
        Objects.requireNonNull(localConfiguration);
        Objects.requireNonNull(mediaItem.localConfiguration);

        // A DRM session manager is only created when the item has a DRM configuration
        MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
        // Below API 18, DRM_UNSUPPORTED is chosen even when a DRM configuration exists.
        if (drmConfiguration == null || Build.VERSION.SDK_INT < 18) {
            drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        }else {
            synchronized (drmSessionManagerProvider) {

                    DefaultDrmSessionManager manager = null;
                    if (!drmConfiguration.equals(null)) {
                        manager = DefaultDrmSessionManagerProvider.createManager(drmConfiguration);
                    }
                    // If no manager was created, this throws before the media source is built.
                    Objects.requireNonNull(manager);
                    drmSessionManager = manager;


            }
        }

        // The source reads the file through dataSourceFactory and parses it with extractorFactory,
        // using the DRM manager and retry policy chosen above.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource(
                mediaItem,
                dataSourceFactory,
                extractorFactory,
                drmSessionManager,
                loadErrorHandlingPolicy
        );

        // Set the media source to the player
        App.exoPlayer.stop();
        // The source list is replaced with this single source, so the player holds only this
        // recording. prepare() loads it, and setPlayWhenReady(true) starts output once it is
        // ready.
        App.exoPlayer.setMediaSources(Collections.singletonList(mediaSource));
        App.exoPlayer.prepare();
        App.exoPlayer.setPlayWhenReady(true);

        // Both icons are reset, then play is hidden and pause is shown. The row shows the playing
        // state right away, even while the file may still be loading.
        itemHolder.pauseButton.setImageResource(R.drawable.ic_pause);
        itemHolder.playButton.setImageResource(R.drawable.ic_play);
        itemHolder.playButton.setVisibility(View.GONE);
        itemHolder.pauseButton.setVisibility(View.VISIBLE);
    }
}
