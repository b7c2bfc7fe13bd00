/*
 * The constructor used decides the mode: the notifications constructor leaves playerManager null,
 * while the recordings constructor sets it. onCreateViewHolder reads that field to choose the row
 * layout. onBindViewHolder then branches on the holder class it gets back. In recording mode the
 * adapter also registers on App.exoPlayer, so every row is rebound whenever playback starts or
 * stops. That keeps the single pause button on the row that is playing.
 */
package app.radio.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.shoutcast.widgets.radio.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.callback.CallbackAdapter;
import app.callbacks.MultiActionClickListener;
import config.AppConfig;
import model.NotificationItem;
import model.PostSource;
import prefs.SessionManager;
import recorder.App;

/**
 * One adapter for two lists: notifications (items of NotificationItem, rows with a close area)
 * and recordings (items of PostSource, rows that play on recorder.App's player, with a popup).
 */
public final class NotificationsAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final Activity activity;
    public final List items;
    /**
     * Each constructor fills only its own subset of these fields; the rest stay null.
     */
    public Object callback, listener, playerManager, apiClient, sessionManager;

    public NotificationsAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.context = activity;
        this.items = items;
        apiClient = new ApiClient(activity);
        sessionManager = new SessionManager(activity);
    }

    public NotificationsAdapter(Activity activity, ArrayList items, CallbackAdapter callback, App playerManager) {
        this.activity = activity;
        this.context = activity;
        this.items = items;
        this.callback = callback;
        this.listener = callback;
        this.playerManager = playerManager;
        // The playing row follows the player.
        App.exoPlayer.addListener(new ExoPlayer.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored; every row of one adapter uses the same layout.
        if (playerManager != null) {
            return new ItemHolder(inflater.inflate(R.layout.row_recording, parent, false));
        }
        return new NotificationViewHolder(inflater.inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemHolder holder) {
            PostSource post = (PostSource) items.get(position);
            holder.title.setText(post.name);
            // A row counts as playing only if its index equals AppConfig.recordingPlayPos and the
            // player reports playing. With recordingPlayPos 2, row 2 shows pause and the other
            // rows show play.
            boolean playing = position == AppConfig.recordingPlayPos && App.exoPlayer != null && App.exoPlayer.isPlaying();
            holder.playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
            holder.pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
            holder.playButton.setOnClickListener(new PlayClickListener(this, post, position, post.path, holder));
            // This only clears playWhenReady; the player listener above then rebinds the rows to
            // swap the buttons back.
            holder.pauseButton.setOnClickListener(v -> App.exoPlayer.setPlayWhenReady(false));
            holder.optionsButton.setOnClickListener(new MultiActionClickListener(1, this, holder, post));
        } else {
            NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
            NotificationItem item = (NotificationItem) items.get(position);
            holder.textTitle.setText(item.title);
            holder.textNote.setText(item.note);
            holder.textDate.setText(item.date);
            // The position is captured at bind time and passed on to the close action.
            holder.rlClose.setOnClickListener(new RowClickListener(this, position, holder));
        }
    }
}
