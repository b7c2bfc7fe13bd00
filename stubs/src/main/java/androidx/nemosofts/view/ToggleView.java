// Stand-in for the nemosofts ToggleView: a bottom-bar label that is active (selected, opaque) or not, with an optional badge.
package androidx.nemosofts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ToggleView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badge;

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        deactivate();
    }

    public boolean isActive() {
        return isSelected();
    }

    public void activate() {
        setSelected(true);
        setAlpha(1f);
    }

    public void deactivate() {
        setSelected(false);
        setAlpha(0.5f);
    }

    // "" shows a dot, other text a bubble with it, null hides the badge.
    public void setBadgeText(String text) {
        badge = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badge == null) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        float r = (badge.isEmpty() ? 3 : 8) * d;
        float x = getWidth() - r - 2 * d, y = r + 2 * d;
        paint.setColor(Color.RED);
        canvas.drawCircle(x, y, r, paint);
        if (!badge.isEmpty()) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(10 * d);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(badge, x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
