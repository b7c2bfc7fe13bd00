// Stand-in for ExoPlayer's ProgressiveMediaSource: mediaItem is the media item whose uri the player reads.
package com.google.android.exoplayer2.source;

public class ProgressiveMediaSource {
    public final com.google.android.exoplayer2.MediaItem mediaItem;

    public ProgressiveMediaSource(com.google.android.exoplayer2.MediaItem mediaItem, com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory, h6.c_2 extractorFactory, com.google.android.exoplayer2.drm.DrmSessionManager drm, com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy loadErrorPolicy) {
        this.mediaItem = mediaItem;
    }
}
