// Stand-in for the Snowfall library's SnowfallView: white flakes fall and wrap to the top; stopFalling() lets them fall out and stop.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowfallView extends View {
    public Snowflake[] snowflakes = new Snowflake[20];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public SnowfallView(Context context) {
        this(context, null);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < snowflakes.length; i++) snowflakes[i] = new Snowflake();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (Snowflake flake : snowflakes) flake.reset(random, w, random.nextInt(Math.max(h, 1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean falling = false;
        for (Snowflake flake : snowflakes) {
            if (flake.fall(random, getWidth(), getHeight())) {
                falling = true;
                canvas.drawCircle(flake.x, flake.y, flake.size, paint);
            }
        }
        if (falling) postInvalidateOnAnimation();
    }

    /** Stops the snowfall: flakes on screen finish their fall and are not sent back to the top. */
    public void stopFalling() {
        for (Snowflake flake : snowflakes) flake.shouldRecycleFalling = false;
    }
}
