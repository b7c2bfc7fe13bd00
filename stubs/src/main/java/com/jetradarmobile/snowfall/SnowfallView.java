// Stand-in for the Snowfall library's SnowfallView: white flakes fall and wrap to the top; a() lets them fall out and stop.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

import pc.c_2;

public class SnowfallView extends View {
    public c_2[] o = new c_2[20];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public SnowfallView(Context context) {
        this(context, null);
    }

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < o.length; i++) o[i] = new c_2();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (c_2 flake : o) flake.reset(random, w, random.nextInt(Math.max(h, 1)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean falling = false;
        for (c_2 flake : o) {
            if (flake.fall(random, getWidth(), getHeight())) {
                falling = true;
                canvas.drawCircle(flake.x, flake.y, flake.size, paint);
            }
        }
        if (falling) postInvalidateOnAnimation();
    }

    /** Stops the snowfall: flakes on screen finish their fall and are not sent back to the top. */
    public void a() {
        for (c_2 flake : o) flake.i = false;
    }
}
