package callbacks;

import android.content.DialogInterface;

/** Dialog button action that only closes the dialog. */
public class IndexedAction implements DialogInterface.OnClickListener {
    public IndexedAction(int kind) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
