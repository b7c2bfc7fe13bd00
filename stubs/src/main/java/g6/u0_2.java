// Stand-in for ExoPlayer's MediaItem.ClippingProperties (R8 name), built from s0_2: no clipping.
package g6;

public class u0_2 {
    public u0_2(s0_2 builder) {
    }
}
