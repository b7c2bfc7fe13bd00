// Stand-in for appcompat's ActionBarDrawerToggle (R8 name): a toolbar navigation icon that opens and closes a DrawerLayout.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class d_2 implements DrawerLayout.DrawerListener {
    // Gives the theme's up indicator.
    public static class Delegate {
        private final Context context;

        Delegate(Context context) {
            this.context = context;
        }

        public Drawable n() {
            return ActionBar.upIndicator(context);
        }
    }

    public Delegate a;
    public DrawerLayout b;
    public Drawable c; // drawer indicator; its level follows the slide position (0..10000)
    public Drawable d; // home-as-up indicator
    public boolean e = true; // drawer indicator enabled
    public int f; // "open drawer" description
    public int g; // "close drawer" description
    public View.OnClickListener h; // navigation click while the drawer indicator is off
    private final Toolbar toolbar;

    public d_2(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        this.toolbar = toolbar;
        a = new Delegate(activity);
        b = drawer;
        c = a.n().mutate();
        d = a.n();
        toolbar.setNavigationOnClickListener(v -> {
            if (e) {
                View start = b.findDrawerWithGravity(Gravity.START);
                if (start != null && DrawerLayout.isDrawerOpen(start)) {
                    b.closeDrawer(Gravity.START);
                } else {
                    b.openDrawer(Gravity.START);
                }
            } else if (h != null) {
                h.onClick(v);
            }
        });
    }

    // Sets the navigation icon and, when res != 0, its description.
    public void d(Drawable icon, int res) {
        toolbar.setNavigationIcon(icon);
        if (res != 0) {
            toolbar.setNavigationContentDescription(res);
        }
    }

    // Slide position, 0 closed .. 1 open.
    public void e(float position) {
        c.setLevel(Math.round(Math.max(0f, Math.min(1f, position)) * 10000));
    }

    @Override
    public void onDrawerSlide(View drawer, float offset) {
        e(offset);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        e(1f);
        if (e) {
            d(c, g);
        }
    }

    @Override
    public void onDrawerClosed(View drawer) {
        e(0f);
        if (e) {
            d(c, f);
        }
    }
}
