/*
 * Runs the app without a device. main runs the show test through JUnit under Robolectric, which
 * starts the local API server and brings MainActivity up and visible. It then waits for the home
 * list to fill, prints every visible text in the window and stops the server. The process exit
 * code reports whether the run passed.
 */
package lantevik.voxradio.run;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.nemosofts.view.ToggleView;

import com.shoutcast.widgets.radio.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fragments.HomeFragment;
import lantevik.voxradio.activity.MainActivity;
import server.ApiServer;
import testsupport.Host;

/**
 * The app's start: runs the API stand-in on a free local port, opens MainActivity under
 * Robolectric as the host and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // Pre-instrumented jars are turned off unless the caller already set the property, and
        // this is done before the run starts.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status is 0 on success and 1 on failure, and each failure's trace is printed to
        // stderr first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        ApiServer server = Host.startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The home fragment is found under the tag equal to the nav_home string.
        HomeFragment home = (HomeFragment) activity.fragmentManager.findFragmentByTag(activity.getString(R.string.nav_home));
        Host.waitFor(() -> home.adapter.getItemCount() > 0);
        System.out.println("=== " + activity.getTitle() + " (API stand-in at " + server.base + ") ===");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A selected ToggleView is marked (active).
            System.out.println(((TextView) view).getText() + (view instanceof ToggleView && view.isSelected() ? " (active)" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
