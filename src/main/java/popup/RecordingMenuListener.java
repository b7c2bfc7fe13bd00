/*
 * Handles the options popup of one recording row. Choosing delete opens a confirmation dialog that
 * shows the recording's name, and its positive button hands the adapter, the recording's file, the
 * row position and the callback to DeleteClickListener. Cancel only closes the dialog.
 */
package popup;

import android.app.AlertDialog;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.shoutcast.widgets.radio.R;

import java.io.File;

import app.callback.CallbackAdapter;
import app.radio.list.DeleteClickListener;
import app.radio.list.NotificationsAdapter;
import model.PostSource;

/**
 * The options popup of a recording row (menu popup_song_off): delete asks first.
 */
public final class RecordingMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final int position;
    private final NotificationsAdapter adapter;
    private final CallbackAdapter callback;
    private final PostSource post;

    public RecordingMenuListener(int position, NotificationsAdapter adapter, CallbackAdapter callback, PostSource post) {
        this.position = position;
        this.adapter = adapter;
        this.callback = callback;
        this.post = post;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the delete item is handled; other ids return false so they stay unconsumed.
        if (item.getItemId() == R.id.popup_delete) {
            // Nothing is deleted here; deletion happens only if the user presses the positive
            // button.
            new AlertDialog.Builder(adapter.activity)
                    .setTitle(R.string.delete)
                    .setMessage(post.name)
                    .setPositiveButton(R.string.delete, new DeleteClickListener(adapter, new File(post.path), position, callback))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        return false;
    }
}
