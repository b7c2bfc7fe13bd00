// Stand-in for appcompat's ActionBar over a Toolbar: up button, home clicks to onOptionsItemSelected, title.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;

public class ActionBar {
    private final Activity activity;
    private final Toolbar toolbar;
    private final MenuItem home;

    public ActionBar(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        // The item that navigation clicks report, as the framework's android.R.id.home.
        home = new PopupMenu(activity, toolbar).getMenu().add(0, android.R.id.home, 0, activity.getTitle());
        if (TextUtils.isEmpty(toolbar.getTitle())) {
            toolbar.setTitle(activity.getTitle());
        }
        toolbar.setOnMenuItemClickListener(activity::onOptionsItemSelected);
    }

    public void setDisplayHomeAsUpEnabled(boolean showUp) {
        if (!showUp) {
            toolbar.setNavigationIcon(null);
            return;
        }
        if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(upIndicator(activity));
        }
        setHomeButtonEnabled();
    }

    // Navigation clicks go to onOptionsItemSelected(home) until the app sets its own listener.
    public void setHomeButtonEnabled() {
        // appcompat's setHomeButtonEnabled takes a boolean, but this one takes none. It only ever
        // turns clicks on. Hiding the up icon through setDisplayHomeAsUpEnabled(false) leaves this
        // listener in place.
        toolbar.setNavigationOnClickListener(v -> activity.onOptionsItemSelected(home));
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    static Drawable upIndicator(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        Drawable icon = a.getDrawable(0);
        a.recycle();
        return icon != null ? icon : context.getDrawable(android.R.drawable.ic_menu_revert);
    }
}
