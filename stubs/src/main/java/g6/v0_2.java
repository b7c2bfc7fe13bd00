// Stand-in for ExoPlayer's MediaItem.DrmConfiguration.Builder (R8 name): a scheme, b license uri, c request headers, g forced track types.
package g6;

public class v0_2 {
    public Object a, b;
    public com.google.common.collect.ImmutableMap<String, String> c;
    public com.google.common.collect.ImmutableList<Integer> g;
}
