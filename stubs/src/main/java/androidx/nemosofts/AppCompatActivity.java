// Stand-in for the nemosofts AppCompatActivity: a framework Activity with a layout hook, a toolbar action bar and a fragment manager.
package androidx.nemosofts;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * Sets the layout from getLayoutResId when it is nonzero, fills the toolbar's options menu after
 * onCreate, makes the fragment manager on first use and tells it of resume and pause, and pops its
 * back stack before leaving on back.
 */
public class AppCompatActivity extends Activity {
    private Toolbar toolbar;
    private ActionBar actionBar;
    private FragmentManager fragments;

    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutResId();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    // The options menu lives in the toolbar: built once the subclass's onCreate has set it.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            menu.clear();
            onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return (featureId != Window.FEATURE_OPTIONS_PANEL || toolbar == null) && super.onCreatePanelMenu(featureId, menu);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
        actionBar = toolbar == null ? null : new ActionBar(this, toolbar);
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) {
            fragments = new FragmentManager(this);
        }
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().setResumed(true);
    }

    @Override
    protected void onPause() {
        getSupportFragmentManager().setResumed(false);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (fragments != null && fragments.getBackStackEntryCount() > 0) {
            fragments.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }
}
