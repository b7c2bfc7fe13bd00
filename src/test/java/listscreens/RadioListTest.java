/*
 * Robolectric tests for RadioByActivity, each opened through open() with a "type" extra, an id and
 * a name, against an ApiServer started for each test. The latest list is paged by scrolling until
 * an empty page sets isCached, and a tapped row is played through the play list shared in
 * AppConfig. A premium row in a category opens BillingSubscribeActivity instead of playing, and a
 * local search filters the loaded category. The favourite list is checked before and after a
 * session exists. Each test waits through Host for server results before it reads any row.
 */
package listscreens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.shoutcast.widgets.radio.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import lantevik.voxradio.activity.BillingSubscribeActivity;
import lantevik.voxradio.activity.RadioByActivity;
import model.Post;
import prefs.SessionManager;
import server.ApiServer;
import testsupport.Host;

/**
 * RadioByActivity's lists as the app opens them (type, id, name): paging, playing,
 * premium lock, search, favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioListTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The type extra carries the text of the given string resource, not the resource id.
     */
    private RadioByActivity open(int type, String id, String name) {
        Intent intent = new Intent(app, RadioByActivity.class).putExtra("type", app.getString(type))
                .putExtra("id", id).putExtra("name", name);
        return Robolectric.buildActivity(RadioByActivity.class, intent).setup().get();
    }

    private static View row(RadioByActivity screen, int position) {
        return screen.recyclerView.getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The query is set without submitting, and the callers read the rows right after with no wait.
     */
    private static void search(RadioByActivity screen, String text) {
        screen.searchView.setQuery(text, false);
    }

    @Test
    public void latestPagesToTheEndAndPlaysATappedStation() throws Exception {
        RadioByActivity screen = open(R.string.latest, "", "Latest");
        // The first page holds 10 rows. The row texts check formatting: the rank is padded to two
        // digits ("01") and the view count is shortened ("5.8k").
        Host.waitFor(() -> screen.radioList.size() == 10);
        assertEquals("no banner fills", View.GONE, screen.adViewLayout.getVisibility());
        View first = row(screen, 0);
        assertEquals("Metal Radio", text(first, R.id.tv_radio_title));
        assertEquals("Rock", text(first, R.id.tv_radio_cat));
        assertEquals("5.8k", text(first, R.id.tv_radio_views));
        assertEquals("4", text(first, R.id.tv_radio_rating));
        assertEquals("01", text(first, R.id.tv_radio_rank));

        // Scrolling to the last loaded row fetches the next page: 10 becomes 20, then 24. The page
        // after 24 is empty and sets isCached, and after that a further scroll to row 23 must not
        // start a load.
        screen.recyclerView.scrollToPosition(9);
        Host.waitFor(() -> screen.radioList.size() == 20);
        screen.recyclerView.scrollToPosition(19);
        Host.waitFor(() -> screen.radioList.size() == 24);
        screen.recyclerView.scrollToPosition(23);
        Host.waitFor(() -> screen.isCached);
        screen.recyclerView.scrollToPosition(23);
        assertFalse("no page is asked for after the empty one", screen.isLoading);
        // The fab shows once the list is scrolled down. Tapping it brings position 0 back to the
        // top and hides it.
        assertEquals(View.VISIBLE, screen.fab.getVisibility());
        screen.fab.performClick();
        assertEquals(0, ((LinearLayoutManager) screen.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, screen.fab.getVisibility());

        // Playing row 1 puts all 24 loaded stations into AppConfig.playList with position 1. Only
        // the playing row shows eq_radio.
        row(screen, 1).findViewById(R.id.rl_radio_item).performClick();
        Host.runServices();
        assertEquals(24, AppConfig.playList.size());
        assertEquals(1, AppConfig.playPosition);
        assertEquals("Weather Radio", AppConfig.playList.get(1).title);
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.eq_radio).getVisibility());
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.eq_radio).getVisibility());
    }

    @Test
    public void premiumRowStaysLockedAndSearchFiltersTheCategory() {
        // The "2" category loads six stations. Its row 1 is locked, so tapping it must not play.
        RadioByActivity screen = open(R.string.categories, "2", "Jazz");
        Host.waitFor(() -> screen.radioList.size() == 6);
        assertEquals("Bossa Radio", text(row(screen, 1), R.id.tv_radio_title));
        row(screen, 1).findViewById(R.id.rl_radio_item).performClick();
        // The locked row starts the billing screen and no service, so nothing is played.
        Intent plans = shadowOf(screen).getNextStartedActivity();
        assertEquals(BillingSubscribeActivity.class.getName(), plans.getComponent().getClassName());
        assertNull(shadowOf(screen.getApplication()).getNextStartedService());

        // The upper-case "JAZZ" still matches five of the six rows. Tapping filtered row 1 sets
        // playPosition 2 over the full six-item list, so a filtered index is mapped back into the
        // whole list.
        search(screen, "JAZZ");
        assertEquals(5, screen.recyclerView.getChildCount());
        assertEquals("Jazz Standards", text(row(screen, 1), R.id.tv_radio_title));
        row(screen, 1).findViewById(R.id.rl_radio_item).performClick();
        assertEquals("a filtered row plays its place in the whole list", 2, AppConfig.playPosition);
        assertEquals(6, AppConfig.playList.size());

        // No match leaves zero rows, and an empty query brings back all six.
        search(screen, "opera");
        assertEquals(0, screen.recyclerView.getChildCount());
        search(screen, "");
        assertEquals(6, screen.recyclerView.getChildCount());
    }

    @Test
    public void favouritesNeedASignInThenListWhatWasLiked() throws Exception {
        // Without a session, the favourite screen creates no adapter and shows a login prompt with
        // the login-required message.
        RadioByActivity signedOut = open(R.string.favourite, "", "Favourite");
        Host.idle();
        assertNull(signedOut.adapter);
        assertEquals(View.VISIBLE, signedOut.emptyLayout.getVisibility());
        assertEquals(app.getString(R.string.login), text(signedOut.emptyLayout, R.id.tv_empty));
        assertEquals(app.getString(R.string.err_login_required), text(signedOut.emptyLayout, R.id.tv_empty_msg));

        // A user with id "1" is added on the server, and the same id is written as logged in
        // through SessionManager, so the favourite calls below have a signed-in user.
        server.users.add(new JSONObject().put("id", "1").put("name", "Ann").put("email", "ann@example.com").put("password", "secret1"));
        new SessionManager(app).setLogin("1", "Ann", "ann@example.com", "", "Normal", "");
        RadioByActivity jazz = open(R.string.categories, "2", "Jazz");
        Host.waitFor(() -> jazz.radioList.size() == 6);
        Post lounge = (Post) jazz.radioList.get(0);
        // The like is stored on the server as the entry "1/2". The row's Post only shows
        // isFavourite true once the response has arrived, hence the wait.
        row(jazz, 0).findViewById(R.id.like_radio).performClick();
        Host.waitFor(() -> Boolean.TRUE.equals(lounge.isFavourite));
        assertTrue(server.favourites.contains("1/2"));
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());

        // A fresh favourite screen now lists just that one liked station.
        RadioByActivity favourites = open(R.string.favourite, "", "Favourite");
        Host.waitFor(() -> favourites.radioList.size() == 1);
        assertEquals("Smooth Jazz Lounge", text(row(favourites, 0), R.id.tv_radio_title));
    }
}
