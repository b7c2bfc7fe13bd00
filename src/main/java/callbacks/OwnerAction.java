package callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import app.dispatch.Dispatcher;

/** Dialog button action that closes the dialog and finishes the dispatcher's activity (kind 9). */
public class OwnerAction implements DialogInterface.OnClickListener {
    private final Dispatcher dispatcher;

    public OwnerAction(Dispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) dispatcher.target).finish();
    }
}
