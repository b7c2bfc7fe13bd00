/*
 * Exercises the station player panel of RadioByActivity together with PlayerService against a
 * local API server. Tests either fill AppConfig.playList directly through addPost or let the
 * latest-stations screen load it from the server. They then click panel controls and run the
 * started services, so that the service's ExoPlayer actually plays before anything is asserted.
 * AppConfig and the static PlayerService.exoPlayer are global state shared between tests, which is
 * why tearDown releases the player before it stops the server.
 */
package lantevik.voxradio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.shoutcast.widgets.radio.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import config.AppConfig;
import model.Post;
import prefs.SessionManager;
import server.ApiServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The Robolectric application, used for intents, preferences and the connectivity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        // exoPlayer is a static field, so it is released here before the server it streams from
        // goes away.
        if (PlayerService.exoPlayer != null) PlayerService.exoPlayer.release();
        server.stop();
    }

    private RadioByActivity openLatest() {
        // Opens RadioByActivity with the extras for the latest list; the id is left empty.
        Intent intent = new Intent(app, RadioByActivity.class).putExtra("type", "latest")
                .putExtra("id", "").putExtra("name", "Latest");
        return Robolectric.buildActivity(RadioByActivity.class, intent).setup().get();
    }

    // A station list as the home screen leaves it: chosen rows are played by the service.
    private RadioByActivity playRow(int row) throws Exception {
        RadioByActivity a = openLatest();
        // At least three stations are needed so that rows 0 to 2 exist and pressing next from row
        // 1 has a station to move to.
        Host.waitFor(() -> a.radioList.size() >= 3);
        a.recyclerView.getChildAt(row).findViewById(R.id.rl_radio_item).performClick();
        // The click starts PlayerService, and the services are run here so the player can begin
        // before the wait.
        Host.runServices();
        Host.waitFor(() -> PlayerService.exoPlayer.isPlaying());
        return a;
    }

    /**
     * Builds a station whose stream and image point at this test's server and appends it to the
     * shared play list under the list id test, marked as new. An empty releaseDate is used for
     * radio stations, while a date makes the post an episode, as anEpisodeSeeksAndShowsItsProgress
     * shows with isRadio false.
     */
    private void addPost(String id, String releaseDate) {
        Post p = new Post();
        p.id = id;
        p.title = "Title " + id;
        p.subtitle = "Sub " + id;
        p.streamUrl = server.base + "/stream/" + id;
        p.imageUrl = server.base + "/image/" + id + ".png";
        p.releaseDate = releaseDate;
        p.averageRating = "3";
        p.isFavourite = false;
        AppConfig.playList.add(p);
        AppConfig.currentListId = "test";
        AppConfig.isNewList = true;
    }

    /**
     * The rating dialog's custom view holds the RatingBar as its first child.
     */
    private static RatingBar stars(AlertDialog rate) {
        return (RatingBar) ((ViewGroup) shadowOf(rate).getView()).getChildAt(0);
    }

    /**
     * Clicks the view, then runs pending services, for controls that hand their work to
     * PlayerService.
     */
    private void tap(View v) throws Exception {
        v.performClick();
        Host.runServices();
    }

    @Test
    public void choosingAStationPlaysItInThePanel() throws Exception {
        // Row 1 is the second station, so the counter reads 2/size and the pager sits on item 1.
        RadioByActivity a = playRow(1);
        Post post = AppConfig.playList.get(1);
        assertEquals(post.title, a.musicTitleText.getText().toString());
        assertEquals(post.subtitle, a.musicArtistText.getText().toString());
        assertEquals("2/" + AppConfig.playList.size(), a.musicSongCountText.getText().toString());
        assertEquals(View.INVISIBLE, a.musicLoadingLayout.getVisibility());
        // isPlay() is false while a station is playing and becomes true once playback is paused.
        assertFalse(a.musicPlayPauseButton.isPlay());
        assertTrue(AppConfig.isPlayed && AppConfig.isRadio && AppConfig.playerActive);
        assertEquals(1, a.songViewPager.getCurrentItem());

        tap(a.musicPlayPauseButton);
        assertTrue(a.musicPlayPauseButton.isPlay());
        assertTrue(AppConfig.isPaused);
        assertFalse(PlayerService.exoPlayer.isPlaying());

        // Next from position 1 moves to the third station, so the counter becomes 3/size and the
        // pager moves to item 2.
        tap(a.minNextButton);
        Host.waitFor(() -> PlayerService.exoPlayer.isPlaying());
        assertEquals("3/" + AppConfig.playList.size(), a.musicSongCountText.getText().toString());
        assertEquals(AppConfig.playList.get(2).title, a.musicTitleText.getText().toString());
        assertEquals(2, a.songViewPager.getCurrentItem());

        // Clicking the mini header hides it.
        a.minHeaderLayout.performClick();
        assertEquals(View.INVISIBLE, a.minHeaderLayout.getVisibility());
    }

    @Test
    public void playerActionsWorkOnTheCurrentStation() throws Exception {
        // Favourites and ratings are only sent for a signed-in user, so user u1 is added to the
        // server and to the session.
        server.users.add(new JSONObject().put("id", "u1"));
        new SessionManager(app).setLogin("u1", "Ann", "ann@example.com", "555", "normal", "");
        RadioByActivity a = playRow(0);
        Post post = AppConfig.playList.get(0);

        a.favButton.performClick();
        Host.waitFor(() -> "Added to Favourite".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores favourites under userId/postId keys.
        assertTrue(server.favourites.contains("u1/" + post.id));
        assertTrue(post.isFavourite);
        assertEquals(R.drawable.ic_heart_fill, shadowOf(a.favButton.getDrawable()).getCreatedFromResId());

        // Rated 2, then 5: the server keeps the last and the panel shows its new average (4 and 5).
        assertEquals(4f, a.musicRatingBar.getRating(), 0);
        // Each round opens a new rating dialog, sets the stars and confirms, then waits until the
        // post's userRate holds the chosen value as a string before the next round starts.
        for (String stars : new String[]{"2", "5"}) {
            a.rateButton.performClick();
            AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
            stars(rate).setRating(Float.parseFloat(stars));
            rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.waitFor(() -> stars.equals(post.userRate));
        }
        assertEquals("Thanks for rating", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(5), server.ratings.get("u1/" + post.id));
        assertEquals(5f, a.musicRatingBar.getRating(), 0);
        assertEquals("2", post.totalRate);
        // Reopened, the dialog starts from the user's last rating of 5.
        a.rateButton.performClick();
        assertEquals(5f, stars(ShadowAlertDialog.getLatestAlertDialog()).getRating(), 0);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The text typed into the report dialog's EditText reaches the server's report list under
        // the key message.
        a.bugButton.performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(report).getView()).setText("No sound");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> server.reports.size() == 1);
        assertEquals("No sound", server.reports.get(0).getString("message"));

        // Sharing starts an ACTION_SEND intent whose text begins with the title, two newlines and
        // then the subtitle.
        a.shareButton.performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(post.title + "\n\n" + post.subtitle));

        a.optionButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the settings item, as if that menu entry
        // had been tapped.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.popup_settings));
        assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.equalizerButton.performClick();
        EqualizerActivity eq = Host.next(a);
        // The equalizer's content view holds its controls as children, and child 1 is the seek bar
        // that is saved as band_0 in the equalizer preferences: progress 20 is expected to be
        // stored there as 5.
        ViewGroup bands = (ViewGroup) ((ViewGroup) eq.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) bands.getChildAt(1)).setProgress(20);
        assertEquals(5, eq.getSharedPreferences("equalizer", Context.MODE_PRIVATE).getInt("band_0", 0));

        // The headset hook key is consumed by the activity while a station is playing.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
    }

    @Test
    public void styles2And3ShowTheArtwork() throws Exception {
        // playing_screen_id 2 shows a blurred background and 1 shows the open-player artwork; on
        // each screen the test waits until the image has loaded at its expected width.
        addPost("1", "");
        SharedPreferences prefs = app.getSharedPreferences("setting_app", Context.MODE_PRIVATE);
        prefs.edit().putInt("playing_screen_id", 2).commit();
        RadioByActivity a = openLatest();
        // Play on the mini player starts the service, and the artwork is fetched from there.
        tap(a.minPlayButton);
        ImageView blurred = a.findViewById(R.id.iv_bg_player_blur);
        Host.waitFor(() -> width(blurred) == 64);

        prefs.edit().putInt("playing_screen_id", 1).commit();
        ImageView art = openLatest().findViewById(R.id.iv_open_player);
        Host.waitFor(() -> width(art) == 100);
    }

    private static int width(ImageView view) {
        // Returns 0 until the view holds a BitmapDrawable, so a wait on a width passes only once a
        // bitmap is shown.
        return view.getDrawable() instanceof BitmapDrawable d ? d.getBitmap().getWidth() : 0;
    }

    @Test
    public void emptyListSaysNoRadioIsSelected() {
        RadioByActivity a = openLatest();
        for (View v : new View[]{a.minPlayButton, a.musicNextButton, a.musicPreviousButton, a.favButton, a.shareButton}) {
            v.performClick();
            assertEquals(a.getString(R.string.error_no_radio_selected), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void offlineTheButtonsSaySo() {
        addPost("1", "");
        RadioByActivity a = openLatest();
        // Clearing the active network makes the app see itself as offline before any play, next or
        // previous click.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (View v : new View[]{a.minPlayButton, a.minNextButton, a.minPreviousButton}) {
            v.performClick();
            assertEquals(a.getString(R.string.err_internet_not_connected), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() throws Exception {
        // With three stations, pressing previous from the start wraps to index 2, shown as 3/3,
        // and pressing next from index 2 wraps back to 0.
        addPost("1", "");
        addPost("2", "");
        addPost("3", "");
        RadioByActivity a = openLatest();
        tap(a.musicPreviousButton);
        assertEquals(2, AppConfig.playPosition);
        Host.waitFor(() -> PlayerService.exoPlayer.isPlaying());
        assertEquals("3/3", a.musicSongCountText.getText().toString());
        tap(a.musicNextButton);
        Host.waitFor(() -> PlayerService.exoPlayer.isPlaying());
        assertEquals(0, AppConfig.playPosition);
        assertEquals("Title 1", a.musicTitleText.getText().toString());
        // A premium station is passed over while no plan is bought.
        AppConfig.playList.get(1).premium = true;
        // With the station at index 1 marked premium, next from index 0 skips it and lands on
        // index 2.
        tap(a.musicNextButton);
        assertEquals(2, AppConfig.playPosition);
    }

    @Test
    public void favouriteSignedOutOpensSignIn() throws Exception {
        // Signed out, the favourite button opens sign-in and sends nothing to the server.
        new SessionManager(app).setLogout();
        RadioByActivity a = playRow(0);
        a.favButton.performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.favourites.isEmpty());
    }

    @Test
    public void anEpisodeSeeksAndShowsItsProgress() throws Exception {
        // A post with a release date plays as an episode, so isRadio is false, the seek bar row is
        // shown and the length reads 00:20.
        addPost("e1", "2024-05-01");
        RadioByActivity a = openLatest();
        tap(a.musicPlayPauseButton);
        Host.waitFor(() -> PlayerService.exoPlayer.isPlaying());
        assertFalse(AppConfig.isRadio);
        assertEquals(View.VISIBLE, a.mediaSeekBarView.getVisibility());
        assertEquals("00:20", a.musicTotalTimeText.getText().toString());

        // Progress is a percentage of the length, so 50 on a 20 second stream seeks to 10 seconds
        // once the stop-tracking callback fires and the services run.
        a.musicSeekBar.setProgress(50);
        shadowOf(a.musicSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.musicSeekBar);
        Host.runServices();
        assertEquals(10, PlayerService.exoPlayer.getCurrentPosition() / 1000);
        // The one-second tick moves the bar on from the seeked 50 %.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.musicSeekBar.getProgress() > 50);
        // One second past the 10 second mark, the time label reads 00:1 followed by a digit.
        assertTrue(a.musicTimeText.getText().toString().startsWith("00:1"));
    }
}
