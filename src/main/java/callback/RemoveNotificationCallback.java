package callback;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.shoutcast.widgets.radio.R;

import app.radio.list.NotificationsAdapter;
import lantevik.voxradio.activity.NotificationActivity;
import listeners.ResultListener;

/**
 * Reply of removing one notification: the progress dialog covers the request; once the server
 * has removed it, its row goes and the screen shows its empty state if it was the last one.
 */
public final class RemoveNotificationCallback implements ResultListener {

    private final NotificationsAdapter adapter;
    private final ProgressDialog dialog;
    private final int position;

    public RemoveNotificationCallback(NotificationsAdapter adapter, ProgressDialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onResponse(String status, String isSoltLogin, String msg) {
        dialog.dismiss();
        if ("1".equals(status) && "1".equals(isSoltLogin)) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
            ((NotificationActivity) adapter.activity).updateEmptyView();
        } else {
            Toast.makeText(adapter.activity, msg.isEmpty() ? adapter.activity.getString(R.string.err_server_not_connected) : msg, Toast.LENGTH_SHORT).show();
        }
    }
}
