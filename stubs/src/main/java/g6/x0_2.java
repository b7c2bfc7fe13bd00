// Stand-in for ExoPlayer's MediaItem.LiveConfiguration (R8 name): live offsets and speeds, unused by the stand-in player.
package g6;

public class x0_2 {
    public x0_2(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minSpeed, float maxSpeed) {
    }
}
