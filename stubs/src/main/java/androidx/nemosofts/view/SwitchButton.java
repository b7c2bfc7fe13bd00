// Stand-in for the nemosofts SwitchButton: a framework Switch whose changes go to an OnToggleListener.
package androidx.nemosofts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A click toggles the switch; the listener hears every change of state.
    public void setOnCheckedChangeListener(OnToggleListener listener) {
        super.setOnCheckedChangeListener((button, checked) -> listener.onToggle(checked));
    }
}
