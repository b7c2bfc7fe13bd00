// Stand-in for ExoPlayer's MediaItem.DrmConfiguration.Builder (R8 name): a scheme, b license uri, c request headers, g forced track types.
package g6;

public class v0_2 {
    public Object a, b;
    public o9.z0_2 c;
    public o9.u0_2 g;
}
