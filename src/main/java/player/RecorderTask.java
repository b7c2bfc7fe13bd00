package player;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.shoutcast.widgets.radio.R;

import player.StreamRecorder;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import config.AppConfig;
import lantevik.voxradio.activity.NSoftsPlayerActivity;
import model.Post;

/**
 * Starts recording the playing station (mode 3): opens its stream and hands it to the recorder
 * with a file named after the title and the time, in the recordings folder.
 */
public final class RecorderTask extends AsyncTask<String, String, String> {

    private final StreamRecorder recorder;
    // Taken when the task is made, on the main thread that owns the play list.
    private final Post post = AppConfig.playList.get(AppConfig.playPosition);

    public RecorderTask(StreamRecorder recorder, int mode) {
        this.recorder = recorder;
    }

    public static File folder(Context context) {
        File music = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        return new File(music != null ? music : context.getFilesDir(), "recordings");
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            URLConnection connection = new URL(post.streamUrl).openConnection();
            String type = String.valueOf(connection.getContentType());
            File dir = folder(recorder.context);
            dir.mkdirs();
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File file = new File(dir, post.title.replaceAll("[^\\w -]", "_") + "_" + stamp
                    + (type.contains("wav") ? ".wav" : ".mp3"));
            recorder.start(connection.getInputStream(), file);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A stream that could not be opened ends the recording at once and the mic icon is idle again.
     */
    @Override
    protected void onPostExecute(String path) {
        if (path == null) {
            StreamRecorder.stop();
            ((NSoftsPlayerActivity) recorder.context).updateMicIcon();
            Toast.makeText(recorder.context, R.string.not_start_fm, Toast.LENGTH_SHORT).show();
        }
    }
}
