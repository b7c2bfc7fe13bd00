/*
 * A self-rescheduling Runnable advances a phase counter every 150 ms while running is set. onDraw
 * turns the phase into three bar heights. animateBars starts the chain and stopBars cancels it,
 * leaving the bars flat at their lowest height.
 */
package app.radio.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import theme.ThemeColors;

/**
 * Three bars in the accent colour that rise and fall while the row's station plays.
 */
public class EqualizerBarsView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One shared Runnable instance, so removeCallbacks in stopBars cancels exactly the posted
     * tick.
     */
    private final Runnable tick = this::step;
    private boolean running;
    private int phase;

    public EqualizerBarsView(Context context) {
        this(context, null);
    }

    public EqualizerBarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ThemeColors.getAccentColor(context));
    }

    public void animateBars() {
        // The guard keeps a second call from starting a second chain of ticks, which would double
        // the speed.
        if (!running) {
            running = true;
            step();
        }
    }

    public void stopBars() {
        running = false;
        removeCallbacks(tick);
        invalidate();
    }

    private void step() {
        phase++;
        invalidate();
        postDelayed(tick, 150);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is cut into five equal slots; bars fill slots 0, 2 and 4. For a width of 100:
        // w is 20, and the bars span 0–20, 40–60 and 80–100.
        float w = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            // The level ranges from 0.3 to 1.0; for phase 0 and bar 1, sin(2.1) ≈ 0.863 gives ≈
            // 0.904. When stopped, every bar sits at 0.3.
            float level = running ? 0.3f + 0.7f * Math.abs((float) Math.sin(phase * 0.9 + i * 2.1)) : 0.3f;
            canvas.drawRect(2 * i * w, getHeight() * (1 - level), (2 * i + 1) * w, getHeight(), paint);
        }
    }
}
