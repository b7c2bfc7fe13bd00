/*
 * Handles the confirm button of a delete dialog for one recorded file. It removes the file's
 * MediaStore entry and the file itself, then drops the matching row from the adapter, refreshes
 * the activity's empty view and reports the result in a toast.
 */
package app.radio.list;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.shoutcast.widgets.radio.R;

import java.io.File;

import app.callback.CallbackAdapter;
import app.callbacks.RecorderHolder;
import lantevik.voxradio.activity.RecorderActivity;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final NotificationsAdapter adapter;
    public final File file;
    /**
     * Index of this file's row in adapter.items, captured when the listener is built; it must
     * still point at the same file when the button is pressed, because onClick removes exactly
     * this index.
     */
    public final int position;
    public final CallbackAdapter controller;

    public DeleteClickListener(NotificationsAdapter adapter, File file, int position, CallbackAdapter controller) {
        this.adapter = adapter;
        this.file = file;
        this.position = position;
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int pos = this.position;
        CallbackAdapter ctrl = this.controller;
        NotificationsAdapter adp = this.adapter;
        String[] where = new String[]{this.file.getAbsolutePath()};
        ContentResolver con = adp.context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");

        try {
            // The MediaStore row is matched on its _data column by absolute path. The count of
            // deleted rows is not checked, so only the later file delete decides which toast is
            // shown.
            con.delete(uri, "_data=?", where);
            // The list row is removed and the empty state refreshed only when the file delete
            // succeeds.
            if (this.file.delete()) {
                adp.items.remove(pos);
                adp.notifyItemRemoved(pos);
                ((RecorderActivity)((RecorderHolder)ctrl.target).activity).updateEmptyState();
                Toast.makeText(adp.context, adp.context.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adp.context, adp.context.getString(R.string.file_deletion_failed), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // An exception from either delete, or from the list and activity update, ends here and
            // shows the same failure toast as a file delete that returns false.
            e.printStackTrace();
            Toast.makeText(adp.context, adp.context.getString(R.string.file_deletion_failed), Toast.LENGTH_SHORT).show();
        }

    }
}
