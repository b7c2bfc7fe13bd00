package player;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import config.AppConfig;

/**
 * The stream recorder (mode 18): one recording at a time. A RecorderTask hands it the open stream
 * and the file; it copies on a thread of its own until stop() stops it or the stream ends.
 */
public class StreamRecorder {

    private static StreamRecorder current;

    // The player screen that started the recording.
    public final Context context;
    private volatile boolean stopped;
    private volatile Thread thread;

    public StreamRecorder(Context context, int mode) {
        this.context = context;
        current = this;
    }

    public void start(InputStream in, File file) throws IOException {
        if (stopped) {
            // Stopped before the stream was open: nothing is written.
            in.close();
            return;
        }
        thread = new Thread(() -> {
            try (in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            complete(file);
        });
        thread.start();
    }

    /**
     * Stops the recording in progress and waits (up to 2 s) until its file is closed and complete.
     */
    public static void stop() {
        StreamRecorder recorder = current;
        current = null;
        AppConfig.isRecording = false;
        if (recorder != null) {
            recorder.stopped = true;
            Thread t = recorder.thread;
            try {
                if (t != null) {
                    t.join(2000);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * A WAV stream cut short still announces its full length: its RIFF and data sizes are set to
     * what was written.
     */
    private static void complete(File file) {
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            byte[] head = new byte[4];
            if (f.length() > 44 && f.read(head) == 4 && "RIFF".equals(new String(head))) {
                f.seek(4);
                f.writeInt(Integer.reverseBytes((int) f.length() - 8));
                f.seek(40);
                f.writeInt(Integer.reverseBytes((int) f.length() - 44));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
