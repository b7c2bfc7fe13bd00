/*
 * Robolectric tests for PodcastsByActivity opened on category id "1" and name "Technology", backed
 * by an ApiServer that Host starts before each test and stop() shuts after it. start() waits until
 * the first page of 10 episodes is in, so both tests begin from a loaded list. One test pages with
 * the down button until the server answers with an empty page, then taps an episode and checks the
 * play list shared through AppConfig and the play and pause icons. The other runs a matching
 * search, an unmatched one, and the empty state's retry.
 */
package listscreens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shoutcast.widgets.radio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import lantevik.voxradio.activity.PodcastsByActivity;
import server.ApiServer;
import testsupport.Host;

/**
 * A podcast category's episodes, paged with the scroll buttons, searched, and played.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastListTest {

    /**
     * Robolectric's application context, used to build the intent and to read string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private PodcastsByActivity screen;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        Intent intent = new Intent(app, PodcastsByActivity.class).putExtra("id", "1").putExtra("name", "Technology");
        screen = Robolectric.buildActivity(PodcastsByActivity.class, intent).setup().get();
        // Host.waitFor holds until the condition is true; without it the tests would read rows
        // before the first page has arrived.
        Host.waitFor(() -> screen.items.size() == 10);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the child view the RecyclerView has laid out at that index, so it only reaches rows
     * that are currently laid out.
     */
    private View row(int position) {
        return screen.recyclerView.getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesWithTheButtonsAndPlaysATappedEpisode() throws Exception {
        assertEquals("Chips and Boards", text(row(0), R.id.tv_podcast_title));
        assertEquals("2026-01-04", text(row(0), R.id.tv_podcast_date));

        // Each tap asks for the next page. The first tap brings the list from 10 to 12. The second
        // gets an empty page, so isLoading must still be false when the third tap comes.
        View down = screen.findViewById(R.id.fab_d);
        down.performClick();
        Host.waitFor(() -> screen.items.size() == 12);
        down.performClick();
        Host.waitFor(() -> !screen.isLoading);
        down.performClick();
        assertFalse("no page is asked for after the empty one", screen.isLoading);
        // All 12 rows are laid out, which the row(2) and row(3) lookups below rely on.
        assertEquals(12, screen.recyclerView.getChildCount());
        screen.fab.performClick();
        assertEquals(View.GONE, screen.fab.getVisibility());

        // The tap queues the player service and Host.runServices runs it. AppConfig then holds all
        // 12 episodes with position 2, and only the tapped row shows the pause icon.
        row(2).findViewById(R.id.ll_podcast_row).performClick();
        Host.runServices();
        assertEquals(12, AppConfig.playList.size());
        assertEquals(2, AppConfig.playPosition);
        assertEquals("Open Source Stories", AppConfig.playList.get(2).title);
        ImageView playing = row(2).findViewById(R.id.iv_podcast_play);
        assertEquals(R.drawable.ic_pause, shadowOf(playing.getDrawable()).getCreatedFromResId());
        ImageView other = row(3).findViewById(R.id.iv_podcast_play);
        assertEquals(R.drawable.ic_play, shadowOf(other.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchFindsMatchesOrShowsTheEmptyStateWithRetry() {
        // Submitting with true sends the search at once instead of waiting for a submit tap.
        screen.searchView.setQuery("robot", true);
        Host.waitFor(() -> !screen.isLoading && screen.items.size() == 1);
        assertEquals("Robots at Work", text(row(0), R.id.tv_podcast_title));

        // With no match, items stays empty and emptyLayout shows the no-data message instead of
        // the list.
        screen.searchView.setQuery("opera", true);
        Host.waitFor(() -> !screen.isLoading);
        assertTrue(screen.items.isEmpty());
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals(app.getString(R.string.err_no_data_found), text(screen.emptyLayout, R.id.tv_empty_msg));

        // Retry drops the search: isSearching turns false and the first page of 10 comes back into
        // the visible list.
        screen.emptyLayout.findViewById(R.id.ll_empty_try).performClick();
        Host.waitFor(() -> screen.items.size() == 10);
        assertFalse(screen.isSearching);
        assertEquals(View.VISIBLE, screen.recyclerView.getVisibility());
    }
}
