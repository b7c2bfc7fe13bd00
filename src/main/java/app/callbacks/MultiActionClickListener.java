/*
 * A click listener whose three untyped values are cast according to the mode. Mode 0 is the submit
 * button of the now playing screen picker: it takes the activity, the one-element selection array
 * and the dialog, saves the chosen screen, closes the dialog and refreshes AppConfig. Any other
 * mode takes a notifications adapter, a row holder and an item, and opens a themed popup menu with
 * icons at the row's options button, sending menu clicks to RecordingMenuListener.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopup;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.nemosofts.theme.ThemeEngine;

import popup.RecordingMenuListener;
import com.shoutcast.widgets.radio.R;

import app.callback.CallbackAdapter;
import app.radio.list.ItemHolder;
import app.radio.list.NotificationsAdapter;
import config.AppConfig;
import model.PostSource;
import style.NowPlayingScreens;
import lantevik.voxradio.activity.SettingNowPlayingActivity;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Picks which casts and behaviour onClick uses. The three values must match that mode's types,
     * or the casts throw ClassCastException.
     */
    private final int mode;
    private final Object first;
    private final Object second;
    private final Object third;

    public MultiActionClickListener(int mode, Object fst, Object snd, Object trd) {
        this.mode = mode;
        this.first = fst;
        this.second = snd;
        this.third = trd;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0 -> {
                SettingNowPlayingActivity activity = (SettingNowPlayingActivity) first;
                int[] selectedScreenCode = (int[]) second;
                Dialog dialog = (Dialog) third;

                // The selected page index indexes the array from NowPlayingScreens.codes(7), and an index outside it
                // throws. A zero entry saves nothing, but the dialog still closes and the refresh
                // flag is still set.
                int selectScreenId = NowPlayingScreens.codes(7)[selectedScreenCode[0]];
                if (selectScreenId != 0) {
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.preferences.editor;
                    // The stored value is the index of the screen id, not the id itself.
                    editor.putInt("playing_screen_id", NowPlayingScreens.index(selectScreenId));
                    editor.apply();
                }
                dialog.dismiss();
                // AppConfig is set from activity.preferences, not from the selection made in this
                // dialog.
                AppConfig.playingScreenId = NowPlayingScreens.index(activity.preferences.getNowPlayingScreen());
                AppConfig.refreshRequired = true;
            }
            default -> {
                NotificationsAdapter notificationsAdapter = (NotificationsAdapter) first;
                ItemHolder holder = (ItemHolder) second;
                CallbackAdapter callback = (CallbackAdapter) notificationsAdapter.callback;
                PostSource dataObject = (PostSource) third;

                ImageView imageView = holder.optionsButton;
                // The position is taken at click time and passed to RecordingMenuListener with the adapter, callback
                // and item.
                int pos = holder.getAbsoluteAdapterPosition();

                // Boolean.TRUE.equals treats a null theme mode as false, so the light popup style
                // is used in that case.
                int theme = Boolean.TRUE.equals(new ThemeEngine(notificationsAdapter.context).getIsThemeMode()) ?
                        R.style.PopupMenuDark :
                        R.style.PopupMenuLight;

                ContextThemeWrapper wrapper = new ContextThemeWrapper(notificationsAdapter.context, theme);
                PopupMenu popupMenu = new PopupMenu(wrapper, imageView, 0);
                // The menu is inflated straight into the popup's internal MenuBuilder, and the
                // helper's fields are set directly, so icons are forced on for this popup.
                new MenuInflater(wrapper).inflate(R.menu.popup_song_off, (MenuBuilder) popupMenu.mMenu);
                MenuPopupHelper optionsMenuHelper = (MenuPopupHelper) popupMenu.mPopup;
                optionsMenuHelper.mForceShowIcon = true;
                MenuPopup help = optionsMenuHelper.mPopup;
                // The inner popup is told to show icons only if it already exists; otherwise only
                // the helper's flag is set.
                if (help != null) {
                    help.setForceShowIcon(true);
                }
                popupMenu.mMenuItemClickListener = new RecordingMenuListener(pos, notificationsAdapter, callback, dataObject);
                // The popup is shown only when it is not already open. Without an anchor view,
                // this throws instead of showing.
                if (!optionsMenuHelper.isShowing()) {
                    if (optionsMenuHelper.mAnchorView == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                    optionsMenuHelper.showPopup(0, 0, false, false);
                }
            }
        }
    }
}
