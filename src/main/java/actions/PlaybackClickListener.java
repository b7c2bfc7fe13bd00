/*
 * Turns one click into one of several screen actions, picked by the mode fixed at construction.
 * Owner and view are untyped, and each branch casts them to the type it needs, so a mismatched
 * pair fails with ClassCastException on the click, not at construction. Playing an episode writes
 * the shared AppConfig playlist fields before it starts the player service.
 */
package actions;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

import app.callbacks.RecorderHolder;
import app.radio.list.PodcastsAdapter;
import config.AppConfig;
import lantevik.voxradio.activity.PlayerService;
import lantevik.voxradio.activity.PodcastsByActivity;
import lantevik.voxradio.activity.RadioByActivity;
import lantevik.voxradio.activity.RecorderActivity;
import lantevik.voxradio.activity.SignInActivity;

/**
 * The app's (mode, owner, view) click listener: 2 RadioByActivity retry, 3 RecorderActivity
 * retry, 4 SignInActivity's password eye, 7 a PodcastsAdapter row plays its episode.
 */
public final class PlaybackClickListener implements View.OnClickListener {

    private final int mode;
    private final Object owner;
    /**
     * The clicked eye icon for mode 4 and the row's ViewHolder for mode 7; the other modes ignore
     * it.
     */
    private final Object view;

    public PlaybackClickListener(int mode, Object owner, Object view) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The switch has no default, so a mode outside the listed cases makes the click do
        // nothing.
        switch (mode) {
            case 2 -> ((RadioByActivity) owner).loadRadios();
            case 3 -> new RecorderHolder((RecorderActivity) owner, 1).execute();
            case 4 -> togglePassword((SignInActivity) owner);
            // The position is read when the click happens, not when the row was bound, so rows
            // inserted since then are counted.
            case 7 -> playEpisode((PodcastsAdapter) owner, ((RecyclerView.ViewHolder) view).getAbsoluteAdapterPosition());
        }
    }

    private void togglePassword(SignInActivity activity) {
        // The flag is flipped first, so the transformation and the icon below both follow the new
        // state.
        activity.passwordVisible = !activity.passwordVisible;
        activity.passwordField.setTransformationMethod(activity.passwordVisible
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Swapping the transformation method can move the cursor; this puts it back after the last
        // character.
        activity.passwordField.setSelection(activity.passwordField.length());
        ((ImageView) view).setImageResource(activity.passwordVisible ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off);
    }

    /**
     * The player's list becomes the adapter's episodes when they differ from it (another
     * category, a search, or more pages loaded since), then the tapped one plays.
     */
    private void playEpisode(PodcastsAdapter adapter, int position) {
        PodcastsByActivity activity = adapter.activity;
        // List.equals compares the lists element by element in order, so tapping another row of
        // the list already playing only moves playPosition and leaves isNewList unchanged.
        if (!AppConfig.playList.equals(adapter.items)) {
            // The list is cleared and refilled in place, so the same AppConfig.playList object now
            // holds the adapter's episodes.
            AppConfig.playList.clear();
            AppConfig.playList.addAll(adapter.items);
            AppConfig.currentListId = activity.cacheKey;
            AppConfig.isNewList = true;
        }
        // After the copy above, playList matches adapter.items, so the row's position indexes the
        // tapped episode.
        AppConfig.playPosition = position;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
        // Rebinds every row now that the shared play state has changed.
        adapter.notifyDataSetChanged();
    }
}
