package layout;

import android.widget.FrameLayout;

import insets.InsetsListener;

/** Layout params of a CoordinatorLayout child, with its optional behaviour, which is offered the window insets. */
public class ChildParams extends FrameLayout.LayoutParams {
    public InsetsListener behavior;

    public ChildParams(int width, int height) {
        super(width, height);
    }
}
