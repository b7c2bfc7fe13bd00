// Stand-in for ExoPlayer's MediaMetadata (R8 name): only the empty instance K.
package g6;

public class e1_2 {
    public static final e1_2 K = new e1_2();
}
