/*
 * Sends each NotificationActivity click to one action, chosen by the mode given at construction;
 * any mode other than 0 acts as retry.
 */
package app.callbacks;

import android.view.View;

import lantevik.voxradio.activity.NotificationActivity;

/**
 * NotificationActivity's clicks: 0 toolbar back, 1 retry from the empty state.
 */
public final class NotificationViewListener implements View.OnClickListener {

    private final NotificationActivity activity;
    private final int mode;

    public NotificationViewListener(NotificationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            activity.onBackPressed();
        } else {
            // Clearing isFinished first lets paging continue afterwards, since the scroll listener
            // does not page while it is set.
            activity.isFinished = false;
            activity.loadNotifications();
        }
    }
}
