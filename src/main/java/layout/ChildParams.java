package layout;

import android.widget.FrameLayout;

/** Layout params of a CoordinatorLayout child, with its optional behaviour. */
public class ChildParams extends FrameLayout.LayoutParams {
    public Object behavior;

    public ChildParams(int width, int height) {
        super(width, height);
    }
}
