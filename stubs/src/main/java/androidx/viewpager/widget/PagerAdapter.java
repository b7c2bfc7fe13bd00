// Stand-in for androidx PagerAdapter: supplies the pages of a ViewPager.
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    final DataSetObservable observers = new DataSetObservable();

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Removes the view by default, unlike androidx, which throws unless overridden.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void notifyDataSetChanged() {
        observers.notifyChanged();
    }
}
