// Stand-in for the Snowfall library's snowflake (R8 name pc.c_2): a flake that drifts down each frame and, while i is set, starts again at the top.
package pc;

import java.util.Random;

public class c_2 {
    public boolean i = true;
    public float x, y, speed, size;

    public void reset(Random random, int width, float top) {
        x = random.nextInt(Math.max(width, 1));
        y = top;
        speed = 1 + random.nextInt(4);
        size = 2 + random.nextInt(4);
    }

    /** Moves one frame down; returns whether the flake is still on screen. */
    public boolean fall(Random random, int width, int height) {
        y += speed;
        if (y > height + size && i) reset(random, width, -size);
        return y <= height + size;
    }
}
