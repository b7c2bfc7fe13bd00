// Stand-in for ExoPlayer's ProgressiveMediaSource (R8 name): a is the media item whose uri the player reads.
package l7;

public class e0_2 {
    public final com.google.android.exoplayer2.MediaItem a;

    public e0_2(com.google.android.exoplayer2.MediaItem mediaItem, com.google.android.exoplayer2.upstream.DefaultDataSourceFactory dataSourceFactory, h6.c_2 extractorFactory, com.google.android.exoplayer2.drm.DrmSessionManager drm, com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy loadErrorPolicy) {
        a = mediaItem;
    }
}
