// Stand-in for ExoPlayer's player: reads the stream of its media source so buffering and ready are real, keeps play/pause state, position, duration; it plays no sound.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class ExoPlayer {
    public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;
    public static final long TIME_UNSET = -9223372036854775807L;

    // Hears state changes on the main looper.
    public interface Listener {
        default void onPlaybackStateChanged(int state) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayerError(Exception error) {
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private Uri uri;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration = TIME_UNSET, position, since = -1;
    private volatile long buffered;
    private volatile int generation;
    private final Runnable end = () -> change(STATE_ENDED, playWhenReady);

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    // setMediaSources: plays the first source's uri.
    public void setMediaSources(List<ProgressiveMediaSource> sources) {
        setMediaUri(sources.get(0).mediaItem.localConfiguration.uri);
    }

    // setMediaItem: stops what plays and starts the new item from 0.
    public void setMediaUri(Uri uri) {
        stop();
        this.uri = uri;
        position = 0;
        duration = TIME_UNSET;
    }

    // prepare: reads the header on a background thread (buffering), then ready; the rest is read to count what is buffered.
    public void prepare() {
        if (uri == null || state != STATE_IDLE && state != STATE_ENDED) return;
        int gen = ++generation;
        buffered = 0;
        Uri source = uri;
        new Thread(() -> load(source, gen)).start();
        change(STATE_BUFFERING, playWhenReady);
    }

    private void load(Uri source, int gen) {
        try (InputStream in = open(source)) {
            long[] wav = header(in);
            long rate = wav[0], size = wav[1], got = 0;
            main.post(() -> {
                if (gen != generation) return;
                duration = rate > 0 && size > 0 ? size * 1000 / rate : TIME_UNSET;
                change(STATE_READY, playWhenReady);
            });
            byte[] buf = new byte[8192];
            for (int n; gen == generation && (n = in.read(buf)) > 0; ) {
                got += n;
                buffered = rate > 0 ? got * 1000 / rate : 0;
            }
        } catch (IOException e) {
            main.post(() -> {
                if (gen != generation) return;
                change(STATE_IDLE, playWhenReady);
                for (Listener l : new ArrayList<>(listeners)) l.onPlayerError(e);
            });
        }
    }

    private static InputStream open(Uri source) throws IOException {
        String s = source.getScheme();
        if ("http".equals(s) || "https".equals(s)) {
            HttpURLConnection c = (HttpURLConnection) new URL(source.toString()).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(20000);
            if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode() + " for " + source);
            return c.getInputStream();
        }
        return new FileInputStream(source.getPath());
    }

    // {byte rate, data size} of a WAV header, read up to the samples; {0, 0} for anything else.
    private static long[] header(InputStream in) throws IOException {
        byte[] h = in.readNBytes(12);
        if (h.length < 12 || !new String(h, 0, 4).equals("RIFF") || !new String(h, 8, 4).equals("WAVE")) return new long[2];
        long rate = 0;
        for (byte[] c; (c = in.readNBytes(8)).length == 8; ) {
            long size = ByteBuffer.wrap(c, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
            if (new String(c, 0, 4).equals("data")) return new long[]{rate, size};
            byte[] body = in.readNBytes((int) size);
            if (new String(c, 0, 4).equals("fmt ") && body.length >= 12) {
                rate = ByteBuffer.wrap(body, 8, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            }
        }
        return new long[2];
    }

    // Moves to a state and play-when-ready value; keeps the clock and tells the listeners what changed.
    private void change(int newState, boolean play) {
        boolean was = isPlaying();
        int old = state;
        position = getCurrentPosition();
        state = newState;
        playWhenReady = play;
        main.removeCallbacks(end);
        since = isPlaying() ? SystemClock.elapsedRealtime() : -1;
        if (isPlaying() && duration != TIME_UNSET) main.postDelayed(end, Math.max(0, duration - position));
        if (state == STATE_ENDED) position = duration;
        for (Listener l : new ArrayList<>(listeners)) {
            if (old != state) l.onPlaybackStateChanged(state);
            if (was != isPlaying()) l.onIsPlayingChanged(isPlaying());
        }
    }

    // setPlayWhenReady
    public void setPlayWhenReady(boolean play) {
        change(state, play);
    }

    // getPlayWhenReady
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public int getPlaybackState() {
        return state;
    }

    // currentPosition in ms
    public long getCurrentPosition() {
        long p = since < 0 ? position : position + SystemClock.elapsedRealtime() - since;
        return duration == TIME_UNSET ? p : Math.min(p, duration);
    }

    // duration in ms, TIME_UNSET when not known
    public long getDuration() {
        return duration;
    }

    // bufferedPosition in ms
    public long getBufferedPosition() {
        return Math.max(getCurrentPosition(), buffered);
    }

    public void seekTo(long ms) {
        position = duration == TIME_UNSET ? Math.max(0, ms) : Math.max(0, Math.min(ms, duration));
        if (since >= 0) since = SystemClock.elapsedRealtime();
        change(state == STATE_ENDED ? STATE_READY : state, playWhenReady);
    }

    // stop: stops loading, back to idle; the media item stays.
    public void stop() {
        generation++;
        change(STATE_IDLE, playWhenReady);
    }

    public void release() {
        stop();
        listeners.clear();
    }
}
