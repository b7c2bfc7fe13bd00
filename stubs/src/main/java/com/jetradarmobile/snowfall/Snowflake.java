// Stand-in for the Snowfall library's Snowflake: a flake that drifts down each frame and, while shouldRecycleFalling is set, starts again at the top.
package com.jetradarmobile.snowfall;

import java.util.Random;

public class Snowflake {
    public boolean shouldRecycleFalling = true;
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
        if (y > height + size && shouldRecycleFalling) reset(random, width, -size);
        return y <= height + size;
    }
}
