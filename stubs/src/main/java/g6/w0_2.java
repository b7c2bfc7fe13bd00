// Stand-in for ExoPlayer's MediaItem.DrmConfiguration (R8 name), built from v0_2.
package g6;

public class w0_2 {
    public w0_2(v0_2 builder) {
    }
}
