// Stand-in for ExoPlayer's MediaItem (R8 name): c is the local configuration holding the uri.
package g6;

public class c1_2 {
    public static final c1_2 i = new c1_2("", new u0_2(new s0_2()), null, null, com.google.android.exoplayer2.MediaMetadata.EMPTY, z0_2.d);
    public final y0_2 c;

    public c1_2(String mediaId, u0_2 clipping, y0_2 localConfiguration, x0_2 liveConfiguration, com.google.android.exoplayer2.MediaMetadata metadata, z0_2 requestMetadata) {
        c = localConfiguration;
    }
}
