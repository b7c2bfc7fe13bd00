// Stand-in for androidx ViewPager2: shows its current child page; mUserInputEnabled, and setCurrentItemInternal(item, smooth) to move to a page.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager2 extends FrameLayout {
    public boolean mUserInputEnabled = true;
    private int current;

    public ViewPager2(Context context) {
        super(context);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItemInternal(int item, boolean smooth) {
        current = Math.max(0, Math.min(item, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
    }
}
