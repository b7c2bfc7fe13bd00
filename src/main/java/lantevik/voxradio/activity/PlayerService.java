package lantevik.voxradio.activity;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayer;
import com.shoutcast.widgets.radio.R;

import org.greenrobot.eventbus.EventBus;

import config.AppConfig;
import events.BufferEvent;
import events.EqualizerEvent;
import model.PageEvent;
import model.Post;

/**
 * Plays AppConfig.playList[playPosition] on the player and tells the screens through sticky
 * events: the Post, BufferEvent "buffering" while loading and "play" with the playing state, and
 * EqualizerEvent when playing changes.
 */
public class PlayerService extends Service implements ExoPlayer.Listener {

    public static ExoPlayer exoPlayer;
    private static PlayerService instance;

    public static PlayerService getInstance() {
        return instance;
    }

    /** True while an item is meant to play: playing, or loading to play. */
    public static boolean isPlaying() {
        if (exoPlayer == null || !exoPlayer.getPlayWhenReady()) return false;
        int state = exoPlayer.getPlaybackState();
        return state == ExoPlayer.STATE_BUFFERING || state == ExoPlayer.STATE_READY;
    }

    /** The current item's length in ms, 0 while it is unknown (radio). */
    public long getDuration() {
        return Math.max(0, exoPlayer.getDuration());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        exoPlayer = new ExoPlayer();
        exoPlayer.addListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        switch (String.valueOf(intent.getAction())) {
            case "action.ACTION_PLAY" -> play();
            case "action.ACTION_TOGGLE" -> toggle();
            case "action.ACTION_NEXT" -> move(1);
            case "action.ACTION_PREVIOUS" -> move(-1);
            case "action.ACTION_SEEKTO" -> exoPlayer.seekTo(intent.getLongExtra("seekto", 0));
            case "action.ACTION_STOP" -> {
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.stop();
                stopped();
                stopSelf();
            }
            default -> {
            }
        }
        return START_NOT_STICKY;
    }

    // A premium item stays locked until a plan is bought, wherever the request comes from.
    private static boolean locked(Post post) {
        return Boolean.TRUE.equals(post.premium) && !Boolean.TRUE.equals(AppConfig.isPremium);
    }

    private void play() {
        if (AppConfig.playList.isEmpty()) return;
        AppConfig.playPosition = Math.min(AppConfig.playPosition, AppConfig.playList.size() - 1);
        Post post = AppConfig.playList.get(AppConfig.playPosition);
        if (locked(post)) return;
        AppConfig.isPlayed = true;
        AppConfig.isPaused = false;
        AppConfig.playerActive = true;
        // A podcast episode has a release date; a station has none.
        AppConfig.isRadio = post.releaseDate == null || post.releaseDate.isEmpty();
        // The panel clears isNewList when it takes the Post; the pages then follow the new list.
        boolean newList = AppConfig.isNewList;
        EventBus bus = EventBus.getDefault();
        bus.postSticky(post);
        if (newList) bus.postSticky(new PageEvent());
        exoPlayer.setMediaUri(Uri.parse(post.streamUrl));
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare();
        bus.postSticky(new EqualizerEvent());
    }

    private void toggle() {
        int state = exoPlayer.getPlaybackState();
        if (state == ExoPlayer.STATE_IDLE || state == ExoPlayer.STATE_ENDED) {
            play();
            return;
        }
        exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
        AppConfig.isPaused = !exoPlayer.getPlayWhenReady();
        EventBus.getDefault().postSticky(new BufferEvent("play", exoPlayer.getPlayWhenReady()));
    }

    // Next and previous wrap around the list and pass over locked items.
    private void move(int step) {
        int n = AppConfig.playList.size();
        for (int i = 0; i < n; i++) {
            AppConfig.playPosition = ((AppConfig.playPosition + step) % n + n) % n;
            if (!locked(AppConfig.playList.get(AppConfig.playPosition))) {
                play();
                return;
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == ExoPlayer.STATE_BUFFERING || state == ExoPlayer.STATE_READY) {
            EventBus.getDefault().postSticky(new BufferEvent("buffering", state == ExoPlayer.STATE_BUFFERING));
        }
        if (state == ExoPlayer.STATE_READY && !exoPlayer.isPlaying()) {
            EventBus.getDefault().postSticky(new BufferEvent("play", false));
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        EventBus.getDefault().postSticky(new BufferEvent("play", isPlaying));
        EventBus.getDefault().postSticky(new EqualizerEvent());
    }

    @Override
    public void onPlayerError(Exception error) {
        Toast.makeText(this, R.string.err_server_not_connected, Toast.LENGTH_SHORT).show();
        stopped();
    }

    // Nothing plays any more: the panel leaves the loading state and shows play.
    private void stopped() {
        AppConfig.isPlayed = false;
        AppConfig.playerActive = false;
        EventBus.getDefault().postSticky(new BufferEvent("buffering", false));
        EventBus.getDefault().postSticky(new BufferEvent("play", false));
    }

    @Override
    public void onDestroy() {
        exoPlayer.release();
        exoPlayer = null;
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
