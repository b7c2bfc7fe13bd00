package listeners;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the selected page index in holder[0]. Mode 2 (the now-playing chooser) is the only mode.
 */
public final class SelectedPageListener implements ViewPager.OnPageChangeListener {

    private final int[] holder;

    public SelectedPageListener(int[] holder, int mode) {
        this.holder = holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        holder[0] = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
