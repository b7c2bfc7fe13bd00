// Stand-in for androidx ViewPager: instantiates every page of its adapter and shows only the current one.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private final List<Object> pages = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int current, offscreenLimit = 1, pageMargin;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
            setCurrentItem(current);
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.unregisterObserver(observer);
            destroyPages();
        }
        current = 0;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.registerObserver(observer);
        }
        rebuild();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    private void destroyPages() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            adapter.destroyItem(this, i, pages.remove(i));
        }
    }

    // Destroys the pages it holds and instantiates one per adapter position.
    private void rebuild() {
        destroyPages();
        // Instantiates every page at once, unlike androidx, which keeps only the pages within the
        // offscreen limit around the current one. The stored limit is never read here.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            pages.add(adapter.instantiateItem(this, i));
        }
        show();
    }

    private void show() {
        Object page = current < pages.size() ? pages.get(current) : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    // Clamps to the pages there are; listeners hear of a changed page.
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = pages.size();
        item = Math.max(0, Math.min(item, count - 1));
        if (item == current) {
            show();
            return;
        }
        current = item;
        show();
        // Switches page at once even when smoothScroll is true and never calls
        // onPageScrollStateChanged, unlike androidx, which can animate the change and reports the
        // scroll states.
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageSelected(item);
            l.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = limit;
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
    }

}
