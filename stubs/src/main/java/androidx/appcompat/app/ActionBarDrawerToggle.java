// Stand-in for appcompat's ActionBarDrawerToggle: a toolbar navigation icon that opens and closes a DrawerLayout.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    // Gives the theme's up indicator.
    public static class Delegate {
        private final Context context;

        Delegate(Context context) {
            this.context = context;
        }

        public Drawable getThemeUpIndicator() {
            return ActionBar.upIndicator(context);
        }
    }

    public Delegate mActivityImpl;
    public DrawerLayout mDrawerLayout;
    public Drawable mSlider; // drawer indicator; its level follows the slide position (0..10000)
    public Drawable mHomeAsUpIndicator;
    public boolean mDrawerIndicatorEnabled = true;
    public int mOpenDrawerContentDescRes;
    public int mCloseDrawerContentDescRes;
    public View.OnClickListener mToolbarNavigationClickListener; // navigation click while the drawer indicator is off
    private final Toolbar toolbar;

    /**
     * appcompat's constructor also takes the open and close description string ids. This one takes
     * neither, so both stay 0 until assigned, and setActionBarUpIndicator then skips setting a
     * description.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        this.toolbar = toolbar;
        mActivityImpl = new Delegate(activity);
        mDrawerLayout = drawer;
        // appcompat uses a DrawerArrowDrawable here and moves its arrow progress. Here the slider
        // is the theme's up indicator, and setPosition only changes its level, which that drawable
        // may not draw.
        mSlider = mActivityImpl.getThemeUpIndicator().mutate();
        mHomeAsUpIndicator = mActivityImpl.getThemeUpIndicator();
        toolbar.setNavigationOnClickListener(v -> {
            if (mDrawerIndicatorEnabled) {
                View start = mDrawerLayout.findDrawerWithGravity(Gravity.START);
                if (start != null && DrawerLayout.isDrawerOpen(start)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            } else if (mToolbarNavigationClickListener != null) {
                mToolbarNavigationClickListener.onClick(v);
            }
        });
    }

    // Sets the navigation icon and, when contentDescRes != 0, its description.
    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        if (contentDescRes != 0) {
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    // Slide position, 0 closed .. 1 open.
    public void setPosition(float position) {
        mSlider.setLevel(Math.round(Math.max(0f, Math.min(1f, position)) * 10000));
    }

    @Override
    public void onDrawerSlide(View drawer, float offset) {
        setPosition(offset);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        setPosition(1f);
        if (mDrawerIndicatorEnabled) {
            setActionBarUpIndicator(mSlider, mCloseDrawerContentDescRes);
        }
    }

    @Override
    public void onDrawerClosed(View drawer) {
        setPosition(0f);
        if (mDrawerIndicatorEnabled) {
            setActionBarUpIndicator(mSlider, mOpenDrawerContentDescRes);
        }
    }
}
