// Stand-in for the nemosofts switch listener: told the new state after a toggle.
package androidx.nemosofts.view;

public interface OnToggleListener {
    void onToggle(boolean isChecked);
}
