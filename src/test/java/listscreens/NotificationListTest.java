/*
 * Checks NotificationActivity against a local API server, with user 1 registered there and signed
 * in. The list loads ten items per page and keeps paging on scroll until an empty page ends it. A
 * row's close button removes that notification on the server and from the list. Opened offline,
 * the screen shows the empty state with the no-connection message until a retry succeeds. Removing
 * the only notification shows the no-notification message. The server's removedNotifications set
 * lasts for the whole test, so removals carry over into a reopened screen.
 */
package listscreens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.shoutcast.widgets.radio.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lantevik.voxradio.activity.NotificationActivity;
import prefs.SessionManager;
import server.ApiServer;
import testsupport.Host;

/**
 * The signed-in user's notifications, paged, removed one by one, and the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        // The same id 1 is both known to the server and stored in the session, so requests are
        // made for user 1.
        server.users.add(new JSONObject().put("id", "1").put("name", "Ann").put("email", "ann@example.com").put("password", "secret1"));
        new SessionManager(app).setLogin("1", "Ann", "ann@example.com", "", "Normal", "");
    }

    @After
    public void stop() {
        server.stop();
    }

    private NotificationActivity open() {
        return Robolectric.buildActivity(NotificationActivity.class, new Intent(app, NotificationActivity.class)).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesUntilAnEmptyPageAndRemovesARow() {
        NotificationActivity screen = open();
        // The first page holds 10 of the server's 12 notifications.
        Host.waitFor(() -> screen.items.size() == 10);
        View first = screen.recyclerView.getChildAt(0);
        assertEquals("Welcome", text(first, R.id.tv_not_title));
        assertEquals("Thanks for listening", text(first, R.id.tv_not_note));
        assertEquals("2026-01-01", text(first, R.id.tv_not_date));

        // Scrolling to the last row loads the next page with the remaining 2; scrolling to the end
        // again fetches an empty page, which sets isFinished.
        screen.recyclerView.scrollToPosition(9);
        Host.waitFor(() -> screen.items.size() == 12);
        screen.recyclerView.scrollToPosition(11);
        Host.waitFor(() -> screen.isFinished);
        // Once the list is finished, another scroll to the end starts no request, so isLoading
        // stays false and 12 rows remain.
        screen.recyclerView.scrollToPosition(11);
        assertFalse("no page is asked for after the empty one", screen.isLoading);
        assertEquals(12, screen.recyclerView.getChildCount());

        screen.recyclerView.getChildAt(0).findViewById(R.id.rl_not_close).performClick();
        Host.waitFor(() -> screen.items.size() == 11);
        // Removals are recorded on the server as userId/notificationId.
        assertTrue(server.removedNotifications.contains("1/1"));
        assertEquals("New stations", text(screen.recyclerView.getChildAt(0), R.id.tv_not_title));
        // Reopened, the server no longer sends it.
        NotificationActivity again = open();
        Host.waitFor(() -> again.items.size() == 10);
        assertEquals("New stations", text(again.recyclerView.getChildAt(0), R.id.tv_not_title));
    }

    @Test
    public void offlineShowsTheEmptyStateAndRetryLoads() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NotificationActivity screen = open();
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals(app.getString(R.string.err_internet_not_connected), text(screen.emptyLayout, R.id.tv_empty_msg));

        shadowOf(cm).setActiveNetworkInfo(network);
        screen.emptyLayout.findViewById(R.id.ll_empty_try).performClick();
        Host.waitFor(() -> screen.items.size() == 10);
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.recyclerView.getVisibility());
    }

    @Test
    public void removingTheLastNotificationShowsNoNotifications() {
        // Marking notifications 2 to 12 as removed leaves only notification 1.
        for (int i = 2; i <= 12; i++) {
            server.removedNotifications.add("1/" + i);
        }
        NotificationActivity screen = open();
        Host.waitFor(() -> screen.items.size() == 1);
        View close = screen.recyclerView.getChildAt(0).findViewById(R.id.rl_not_close);
        close.performClick();
        Host.waitFor(() -> screen.items.isEmpty());
        close.performClick(); // the removed row, tapped again, asks for nothing
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals(app.getString(R.string.no_notification), text(screen.emptyLayout, R.id.tv_empty_msg));
    }
}
