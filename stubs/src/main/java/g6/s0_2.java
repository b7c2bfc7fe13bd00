// Stand-in for ExoPlayer's MediaItem.ClippingConfiguration.Builder (R8 name): no clipping.
package g6;

public class s0_2 {
}
