// Stand-in for ExoPlayer's DrmSessionManager (R8 name): n8 is the "DRM unsupported" manager.
package l6;

public class l_2 {
    public static final l_2 n8 = new l_2();
}
