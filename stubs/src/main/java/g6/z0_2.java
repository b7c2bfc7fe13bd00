// Stand-in for ExoPlayer's MediaItem.RequestMetadata (R8 name): only the empty instance d.
package g6;

public class z0_2 {
    public static final z0_2 d = new z0_2();
}
