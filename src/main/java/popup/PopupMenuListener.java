/*
 * Maps a clicked item of the player's options popup to the screen it opens and starts that screen
 * from the player activity; any other item is left unhandled.
 */
package popup;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.shoutcast.widgets.radio.R;

import lantevik.voxradio.activity.NSoftsPlayerActivity;
import lantevik.voxradio.activity.RecorderActivity;
import lantevik.voxradio.activity.SettingActivity;
import lantevik.voxradio.activity.SuggestionActivity;

/**
 * Mode 10, the player's options popup (menu popup_player_option): each item opens the screen it
 * names, recordings, settings or suggestion.
 */
public class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final NSoftsPlayerActivity activity;

    /**
     * The mode argument is accepted but not stored; only the activity is kept.
     */
    public PopupMenuListener(NSoftsPlayerActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        Class<?> screen = id == R.id.popup_recordings ? RecorderActivity.class
                : id == R.id.popup_settings ? SettingActivity.class
                : id == R.id.popup_suggestion ? SuggestionActivity.class : null;
        // Returning false for an unknown item id leaves the click unconsumed, so the menu's
        // default handling still applies.
        if (screen == null) return false;
        activity.startActivity(new Intent(activity, screen));
        return true;
    }
}
