package sheets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A dialog showing its content in a bottom sheet container. */
public class SheetDialog extends android.app.Dialog {
    public final SheetBehavior behavior = new SheetBehavior();
    public final View sheetContainer;
    public EdgeInsetsCallback insetsCallback;

    public SheetDialog(Context context) {
        super(context);
        sheetContainer = new FrameLayout(context);
        setContentView(sheetContainer);
    }
}
