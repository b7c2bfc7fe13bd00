// Stand-in for ExoPlayer's ProgressiveMediaSource (R8 name): a is the media item whose uri the player reads.
package l7;

public class e0_2 {
    public final g6.c1_2 a;

    public e0_2(g6.c1_2 mediaItem, p3.s_2 dataSourceFactory, h6.c_2 extractorFactory, l6.l_2 drm, c9.e_2 loadErrorPolicy) {
        a = mediaItem;
    }
}
