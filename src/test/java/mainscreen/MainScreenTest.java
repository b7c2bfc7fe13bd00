/*
 * Robolectric tests for MainActivity launched with no extras, against an ApiServer started for
 * each test. launch() records every controller, so stop() can halt the player and tear each
 * activity down before the server stops. The tests cover the home fragment's three server
 * sections, the drawer items and nav toggles that swap SectionFragments in, and the search
 * fragment that hides home. They also cover an offline start that uses the saved config, the order
 * in which back closes drawer, panel, sections and then the app, and the login menu item following
 * SessionManager. Fragments are looked up by tags that are the text of string resources.
 */
package mainscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import fragments.HomeFragment;
import fragments.SectionFragment;
import lantevik.voxradio.activity.MainActivity;
import lantevik.voxradio.activity.PlayerService;
import lantevik.voxradio.activity.RadioByActivity;
import lantevik.voxradio.activity.SignInActivity;
import prefs.SessionManager;
import search.SearchFragment;
import server.ApiServer;
import testsupport.Host;

/**
 * From the app's start: the home sections and drawer/toggle sections and the
 * search, with the offline start, back order and the login item.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller launched in the current test, so that teardown can pause, stop and destroy
     * each one.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() throws Exception {
        stopPlayer();
        for (ActivityController<MainActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    // Rows of a list are highlighted from the play list while the player plays, so no test may
    // start with a player left playing.
    private void stopPlayer() throws Exception {
        if (PlayerService.isPlaying()) {
            // The stop action is sent and then run through Host.runServices, so the player has
            // stopped before the next test begins.
            app.startService(new Intent(app, PlayerService.class).setAction("action.ACTION_STOP"));
            Host.runServices();
        }
    }

    /**
     * setup() brings the activity to the resumed, visible state before the controller is recorded.
     */
    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(screen);
        return screen;
    }

    /**
     * The home fragment is tagged with the text of nav_home.
     */
    private static HomeFragment home(MainActivity a) {
        return (HomeFragment) a.fragmentManager.findFragmentByTag(a.getString(R.string.nav_home));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Submits the query on the home fragment's own SearchView, which is what opens the search
     * fragment.
     */
    private static void search(MainActivity a, String query) {
        ((SearchView) home(a).getView().findViewById(R.id.sv_home)).setQuery(query, true);
    }

    @Test
    public void homeShowsTheServerSectionsAndPlaysATappedStation() throws Exception {
        MainActivity a = launch().get();
        // At start, only the home toggle is active.
        assertTrue(a.homeNavToggle.isActive());
        assertFalse(a.latestNavToggle.isActive() || a.mostNavToggle.isActive()
                || a.categoryNavToggle.isActive() || a.restoreNavToggle.isActive());
        HomeFragment home = home(a);
        // The server gives three sections: "Featured" with four items first, "Popular Jazz"
        // second, and a banner row third.
        Host.waitFor(() -> home.adapter.getItemCount() == 3);
        RecyclerView sections = home.getView().findViewById(R.id.rv);
        assertEquals("Featured", text(sections.getChildAt(0), R.id.tv_home_title));
        RecyclerView featured = sections.getChildAt(0).findViewById(R.id.rv_home_items);
        assertEquals(4, featured.getChildCount());
        assertEquals("Pop Hits One", text(featured.getChildAt(0), R.id.tv_home_item));
        assertEquals("Popular Jazz", text(sections.getChildAt(1), R.id.tv_home_title));
        // A banner opens its stations' list.
        ((RecyclerView) sections.getChildAt(2).findViewById(R.id.rv_home_items)).getChildAt(0).performClick();
        // The banner opens an activity with type set to the banner string and the banner's id "1".
        Intent banner = shadowOf(a).getNextStartedActivity();
        assertEquals(a.getString(R.string.banner), banner.getStringExtra("type"));
        assertEquals("1", banner.getStringExtra("id"));

        // A premium station waits for a rewarded ad, which never loads here.
        home.adapter.categories.get(0).items.get(0).premium = true;
        // The premium flag is set directly on the adapter's data. The "Display Failed" toast and
        // the absence of any started service show that the station is not played.
        featured.getChildAt(0).performClick();
        Host.idle();
        assertEquals("Display Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        RecyclerView jazz = sections.getChildAt(1).findViewById(R.id.rv_home_items);
        // A free station plays at once. A toast reports the credit, and AppConfig takes the
        // section's list id "home2", its three stations and position 1. Once the service runs, the
        // mini player title starts with the station's name.
        jazz.getChildAt(1).performClick();
        assertEquals("Your Total Credit (0)", ShadowToast.getTextOfLatestToast());
        assertEquals("home2", AppConfig.currentListId);
        assertEquals(3, AppConfig.playList.size());
        assertEquals(1, AppConfig.playPosition);
        Host.runServices();
        Host.waitFor(() -> a.minTitleView.getText().toString().startsWith("Jazz Standards"));

        // The played station is kept as recently played, the section of the restore toggle.
        a.restoreNavToggle.performClick();
        // The recently played section is a SectionFragment tagged with the "recently" string, and
        // the station just played is first in it. Opening it moves the active state from the home
        // toggle to the restore toggle.
        SectionFragment recent = (SectionFragment) a.fragmentManager.findFragmentByTag(a.getString(R.string.recently));
        assertEquals("Jazz Standards", recent.items.get(0).title);
        assertTrue(a.restoreNavToggle.isActive());
        assertFalse(a.homeNavToggle.isActive());
    }

    @Test
    public void drawerItemsOpenTheirSections() {
        MainActivity a = launch().get();
        // The drawer's latest item opens a section that loads 10 stations, activates its toggle
        // and sets the toolbar title.
        a.findViewById(R.id.nav_latest).performClick();
        SectionFragment latest = (SectionFragment) a.fragmentManager.findFragmentByTag(a.getString(R.string.latest));
        Host.waitFor(() -> latest.items.size() == 10);
        assertEquals("Metal Radio", latest.items.get(0).title);
        assertTrue(a.latestNavToggle.isActive());
        assertEquals("Latest", a.toolbar.getTitle().toString());

        a.findViewById(R.id.nav_countries).performClick();
        // Opening countries removes the latest fragment instead of keeping it, so only one section
        // is attached at a time.
        assertNull(a.fragmentManager.findFragmentByTag(a.getString(R.string.latest)));
        SectionFragment countries = (SectionFragment) a.fragmentManager.findFragmentByTag(a.getString(R.string.countries));
        Host.waitFor(() -> countries.items.size() == 3);
        RecyclerView rows = countries.getView().findViewById(R.id.rv);
        assertEquals("Japan", text(rows.getChildAt(1), R.id.tv_home_item));
        // A country row opens RadioByActivity with type "Countries" and that row's id and name.
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(RadioByActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Countries", opened.getStringExtra("type"));
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("Japan", opened.getStringExtra("name"));

        a.findViewById(R.id.nav_favourite).performClick();
        // The favourite item starts an activity with the favourite type instead of opening a
        // section.
        assertEquals(a.getString(R.string.favourite), shadowOf(a).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void searchListsTheStationsTheServerFinds() {
        MainActivity a = launch().get();
        // The query is kept in AppConfig.searchText. The search fragment is added with home
        // hidden, and the server finds five stations.
        search(a, "jazz");
        assertEquals("jazz", AppConfig.searchText);
        SearchFragment found = (SearchFragment) a.fragmentManager.findFragmentByTag(a.getString(R.string.search));
        Host.waitFor(() -> found.items.size() == 5);
        assertTrue(home(a).isHidden());
        RecyclerView rows = found.getView().findViewById(R.id.rv);
        assertEquals(5, rows.getChildCount());
        assertEquals("Smooth Jazz Lounge", text(rows.getChildAt(0), R.id.tv_radio_title));

        // The tap sets the play position and queues PlayerService with the play action. The
        // service is not run here, so its intent is still waiting to be read.
        rows.getChildAt(2).findViewById(R.id.rl_radio_item).performClick();
        assertEquals("Jazz Fusion", AppConfig.playList.get(AppConfig.playPosition).title);
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), play.getComponent().getClassName());
        assertEquals("action.ACTION_PLAY", play.getAction());

        // Back removes the search fragment and shows home again.
        a.onBackPressed();
        assertNull(a.fragmentManager.findFragmentByTag(a.getString(R.string.search)));
        assertFalse(home(a).isHidden());
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyStateAndSpacesReachTheServer() {
        MainActivity a = launch().get();
        search(a, "no such station");
        // Spaces are stored as %20 in AppConfig.searchText, while the empty-state message repeats
        // the query as it was typed.
        assertEquals("no%20such%20station", AppConfig.searchText);
        View none = a.fragmentManager.findFragmentByTag(a.getString(R.string.search)).getView();
        Host.waitFor(() -> none.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.rv).getVisibility());
        assertEquals("No station matches no such station", text(none, R.id.tv_empty_msg));

        // Back clears the first search, so the second query gets a new SearchFragment whose one
        // result is read here.
        a.onBackPressed();
        search(a, "Jazz Piano");
        SearchFragment one = (SearchFragment) a.fragmentManager.findFragmentByTag(a.getString(R.string.search));
        Host.waitFor(() -> one.items.size() == 1);
        assertEquals("Jazz Piano", one.items.get(0).title);
    }

    @Test
    public void offlineStartUsesTheSavedConfig() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back. Setting null makes the device
        // look offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline with no config saved yet, home shows the empty state with the no-connection
        // message.
        MainActivity first = launch().get();
        Host.idle();
        assertEquals(View.VISIBLE, home(first).getView().findViewById(R.id.fl_empty).getVisibility());
        assertEquals("No internet connection", text(home(first).getView(), R.id.tv_empty_msg));

        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, a launch loads the three sections, which the offline launch below relies on
        // finding saved.
        MainActivity second = launch().get();
        Host.waitFor(() -> home(second).adapter.getItemCount() == 3);

        // rewardCredit is zeroed before the third launch. That launch is offline, yet it shows the
        // saved sections and rewardCredit reads 1 again.
        AppConfig.rewardCredit = 0;
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity third = launch().get();
        Host.idle();
        assertEquals("Popular Jazz", home(third).adapter.categories.get(1).title);
        assertEquals(3, home(third).adapter.categories.get(1).items.size());
        assertEquals(1, AppConfig.rewardCredit);
    }

    @Test
    public void backStepsThroughDrawerPanelAndSectionsThenCloses() {
        MainActivity a = launch().get();
        // Each back press closes one layer at a time: first the open drawer, then the expanded
        // panel collapses.
        a.drawerLayout.openDrawer(Gravity.START);
        a.onBackPressed();
        assertFalse(DrawerLayout.isDrawerOpen(a.navigationView));
        a.slidingPanelLayout.setPanelState(PanelState.EXPANDED);
        a.onBackPressed();
        assertEquals(PanelState.COLLAPSED, a.slidingPanelLayout.getPanelState());

        // A toggle section goes onto the back stack. Back pops it and returns to home, its toggle
        // and the "Home" title, without finishing the activity.
        a.mostNavToggle.performClick();
        assertEquals(1, a.fragmentManager.getBackStackEntryCount());
        assertTrue(a.mostNavToggle.isActive());
        a.onBackPressed();
        assertEquals(0, a.fragmentManager.getBackStackEntryCount());
        assertTrue(a.homeNavToggle.isActive());
        assertEquals("Home", a.toolbar.getTitle().toString());
        assertFalse(a.isFinishing());

        // No Play Store: the review request failed, so back closes the app at once.
        assertNull(a.reviewInfo);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginItemFollowsTheSession() {
        ActivityController<MainActivity> screen = launch();
        MainActivity a = screen.get();
        // The MenuItem objects are held across the resume below, so the title and visibility
        // changes happen on these same items.
        MenuItem login = a.navigationView.getMenu().findItem(R.id.nav_login);
        MenuItem profile = a.navigationView.getMenu().findItem(R.id.nav_profile);
        assertEquals("Login", login.getTitle().toString());
        assertFalse(profile.isVisible());
        // While signed out, the login item opens SignInActivity.
        a.findViewById(R.id.nav_login).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A session written through SessionManager shows up after pause and resume: the item reads
        // "Logout" and the profile item becomes visible.
        new SessionManager(a).setLogin("5", "Ann", "ann@example.com", "", "Normal", "");
        screen.pause().resume();
        assertEquals("Logout", login.getTitle().toString());
        assertTrue(profile.isVisible());

        // While signed in, the same item logs out directly and puts the menu back to its
        // signed-out state.
        a.findViewById(R.id.nav_login).performClick();
        assertFalse(new SessionManager(a).isLoggedIn());
        assertEquals("Login", login.getTitle().toString());
        assertFalse(profile.isVisible());
    }
}
