// Stand-in for Material BottomSheetDialog (R8 name m8.d_2): a Dialog shown at the bottom of the screen, full width.
package m8;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class d_2 extends Dialog {

    public d_2(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
