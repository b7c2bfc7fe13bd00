package sheets;

import android.view.View;
import android.view.Window;

import viewinsets.WindowInsetsData;

/** Lays a sheet out edge to edge: the window draws behind the system bars, the sheet pads below the status bar. */
public class EdgeInsetsCallback {
    private final View sheet;
    private final WindowInsetsData insets;

    public EdgeInsetsCallback(View sheet, WindowInsetsData insets) {
        this.sheet = sheet;
        this.insets = insets;
    }

    public void applyToWindow(Window window) {
        window.setDecorFitsSystemWindows(insets == null);
        int top = insets == null ? 0 : insets.top();
        sheet.setPadding(sheet.getPaddingLeft(), top, sheet.getPaddingRight(), sheet.getPaddingBottom());
    }
}
