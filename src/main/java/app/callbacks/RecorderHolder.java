/*
 * Scans the recordings folder on a background thread into a private list, then on the main thread
 * copies that list into the activity's recordingList and installs a new adapter. found is written
 * only in doInBackground and read only in onPostExecute, which AsyncTask runs in that order.
 */
package app.callbacks;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.callback.CallbackAdapter;
import app.radio.list.NotificationsAdapter;
import lantevik.voxradio.activity.RecorderActivity;
import model.PostSource;
import player.RecorderTask;
import recorder.App;

/**
 * Loads the recordings folder (mode 1) into RecorderActivity's list, newest first, and shows it.
 * The list's callback keeps this task, through which the rows reach the activity.
 */
public final class RecorderHolder extends AsyncTask<String, String, String> {

    public final Object activity;
    private final ArrayList<PostSource> found = new ArrayList<>();

    public RecorderHolder(RecorderActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only regular files are listed. listFiles returns null when the folder cannot be read,
        // which leaves the list empty.
        File[] files = RecorderTask.folder((RecorderActivity) activity).listFiles(File::isFile);
        if (files != null) {
            // Sorted by lastModified in reverse, so the newest recording comes first.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            for (File file : files) {
                String name = file.getName();
                // Only the last extension is dropped from the title: "show.mp3" becomes "show" and
                // "a.b.m4a" becomes "a.b", while a name with no dot stays whole.
                found.add(new PostSource(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name, file.getPath()));
            }
        }
        // Always "1"; onPostExecute does not read it.
        return "1";
    }

    @Override
    protected void onPostExecute(String status) {
        RecorderActivity screen = (RecorderActivity) activity;
        // recordingList is cleared and refilled in place, so its object stays the same.
        screen.recordingList.clear();
        screen.recordingList.addAll(found);
        screen.adapter = new NotificationsAdapter(screen, screen.recordingList, new CallbackAdapter(this, 20), new App(screen));
        screen.recyclerView.setAdapter(screen.adapter);
        screen.updateEmptyState();
    }
}
