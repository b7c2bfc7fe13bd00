/*
 * Robolectric tests for recording the playing stream into the folder from RecorderTask.folder, and
 * for RecorderActivity, which lists that folder's files, plays one, and deletes through a popup
 * and a confirm dialog. setUp empties the folder and registers a MediaStore provider that matches
 * no row. tearDown stops StreamRecorder, tears down every controller in screens, and stops the
 * server. The main test plays a station and records once from an unreachable stream and once from
 * the real one, then lists, plays and deletes the file. The other two cover the empty folder's
 * retry and a delete whose file is already gone.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.shoutcast.widgets.radio.R;

import player.StreamRecorder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import lantevik.voxradio.activity.PlayerService;
import lantevik.voxradio.activity.RadioByActivity;
import lantevik.voxradio.activity.RecorderActivity;
import server.ApiServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of both activity types opened in a test, so tearDown can pause, stop and destroy
     * each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ApiServer server;
    private File folder;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        folder = RecorderTask.folder(app);
        // Leftover recordings are removed so each test starts from an empty folder. files()
        // returns an empty array when the folder does not exist.
        for (File f : files()) {
            f.delete();
        }
        // The host's MediaStore: app-private recordings have no rows in it, so a delete matches
        // none (Robolectric's own fake throws when nothing matches).
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @After
    public void tearDown() {
        // Any recording still running is stopped before the screens are torn down.
        StreamRecorder.stop();
        screens.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    @Test
    public void recordsThePlayingStationThenListsPlaysAndDeletesIt() throws Exception {
        ActivityController<RadioByActivity> c = Robolectric.buildActivity(RadioByActivity.class,
                new Intent(app, RadioByActivity.class).putExtra("type", "latest").putExtra("name", "Latest"));
        screens.add(c);
        RadioByActivity radio = c.setup().get();
        Host.waitFor(() -> !radio.radioList.isEmpty());
        // playRadio queues the player service, runServices runs it, and the wait holds until
        // ExoPlayer reports playing. The station title is kept to check the file name later.
        radio.playRadio(0);
        Host.runServices();
        Host.waitFor(() -> PlayerService.exoPlayer.isPlaying());
        String title = AppConfig.playList.get(0).title;

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        View mic = radio.findViewById(R.id.iv_radio_microphone);
        // With the stream unreachable the recording ends at once and the mic is idle again.
        String stream = AppConfig.playList.get(0).streamUrl;
        // The real stream URL is kept and put back after the failed attempt, so the second
        // recording reads the working stream.
        AppConfig.playList.get(0).streamUrl = "http://localhost:1/stream";
        mic.performClick();
        // isRecording turns true on the tap and false again once the attempt fails, leaving the
        // idle microphone icon.
        assertTrue(AppConfig.isRecording);
        Host.waitFor(() -> !AppConfig.isRecording);
        assertEquals(R.drawable.ic_microphone, shadowOf(radio.microphoneButton.getDrawable()).getCreatedFromResId());
        AppConfig.playList.get(0).streamUrl = stream;

        mic.performClick();
        assertTrue(AppConfig.isRecording);
        // Waits for exactly one file longer than 44 bytes, the size of a plain WAV header, so
        // audio data has been written past the header.
        Host.waitFor(() -> files().length == 1 && files()[0].length() > 44);
        // The second tap stops recording. The file is named after the station title plus "_" and
        // starts with the RIFF header.
        mic.performClick();
        assertFalse(AppConfig.isRecording);
        File file = files()[0];
        assertTrue(file.getName(), file.getName().startsWith(title + "_"));
        assertEquals("RIFF", new String(Files.readAllBytes(file.toPath()), 0, 4));

        // The list shows the one recording, with a title that starts with the same station prefix.
        RecorderActivity screen = open();
        assertEquals(1, screen.recyclerView.getChildCount());
        View row = screen.recyclerView.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tv_rec_title)).getText().toString().startsWith(title + "_"));
        // Playing starts recorder.App's ExoPlayer. The row is looked up again because its play and
        // pause icons swap once it is re-bound.
        row.findViewById(R.id.iv_rec_play).performClick();
        Host.waitFor(() -> recorder.App.exoPlayer.isPlaying());
        View playing = screen.recyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, playing.findViewById(R.id.iv_rec_pause).getVisibility());
        assertEquals(View.GONE, playing.findViewById(R.id.iv_rec_play).getVisibility());

        // After the delete, the file is gone, the list is empty, and the empty layout replaces the
        // list.
        delete(screen);
        assertFalse(file.exists());
        assertTrue(screen.recordingList.isEmpty());
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals(View.GONE, screen.recyclerView.getVisibility());

        // Back releases the recorder's player, leaving recorder.App.exoPlayer null.
        screen.onBackPressed();
        assertEquals(null, recorder.App.exoPlayer);
    }

    @Test
    public void anEmptyFolderShowsTheEmptyStateWhoseRetryFindsNewRecordings() throws Exception {
        // With no folder yet, the screen opens on the empty state.
        RecorderActivity screen = open();
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
        assertEquals(View.GONE, screen.recyclerView.getVisibility());

        folder.mkdirs();
        // A file added after the screen opened is found only through retry. The row title is the
        // file name without ".wav".
        Files.write(new File(folder, "Jazz Piano_20240101_120000.wav").toPath(), new byte[]{1});
        screen.emptyLayout.findViewById(R.id.ll_empty_try).performClick();
        Host.waitFor(() -> screen.recordingList.size() == 1);
        assertEquals(View.VISIBLE, screen.recyclerView.getVisibility());
        assertEquals("Jazz Piano_20240101_120000",
                ((TextView) screen.recyclerView.getChildAt(0).findViewById(R.id.tv_rec_title)).getText().toString());
    }

    @Test
    public void aFailedDeleteKeepsTheRow() throws Exception {
        folder.mkdirs();
        File gone = new File(folder, "Gone.wav");
        Files.write(gone.toPath(), new byte[]{1});
        RecorderActivity screen = open();
        assertEquals(1, screen.recyclerView.getChildCount());

        // The file is removed behind the screen, so the screen's own delete fails, the row stays,
        // and the failure toast is shown.
        assertTrue(gone.delete());
        delete(screen);
        assertEquals(1, screen.recordingList.size());
        assertEquals(1, screen.recyclerView.getChildCount());
        assertEquals(app.getString(R.string.file_deletion_failed), ShadowToast.getTextOfLatestToast());
    }

    private File[] files() {
        // listFiles returns null when the folder is missing, which is mapped to an empty array.
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    private RecorderActivity open() {
        ActivityController<RecorderActivity> c = Robolectric.buildActivity(RecorderActivity.class);
        screens.add(c);
        RecorderActivity screen = c.setup().get();
        // Waits until the adapter is set before callers read any rows.
        Host.waitFor(() -> screen.adapter != null);
        return screen;
    }

    // The first row's popup: delete, then yes in the dialog.
    private static void delete(RecorderActivity screen) {
        screen.recyclerView.getChildAt(0).findViewById(R.id.iv_rec_option).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the delete item, then the dialog's positive
        // button is pressed. Host.idle lets the deletion finish before the caller checks.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.popup_delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }
}
