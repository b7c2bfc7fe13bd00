/*
 * Carries a window's left, top, right and bottom inset sizes by storing them in an InsetsImpl and
 * reading each side back through it. Equality and hashing both come from those sizes alone, so two
 * instances with the same four sizes match in sets and maps.
 */
package insets;

import graphics.InsetValues;

/** System window insets; equal when their sizes are equal. */
public class SystemInsets {
    public final InsetsImpl impl;

    public SystemInsets(int left, int top, int right, int bottom) {
        impl = new InsetsImpl(new InsetValues(left, top, right, bottom));
    }

    public int left() {
        return impl.systemWindowInsets().left();
    }

    public int top() {
        return impl.systemWindowInsets().top();
    }

    public int right() {
        return impl.systemWindowInsets().right();
    }

    public int bottom() {
        return impl.systemWindowInsets().bottom();
    }

    @Override
    public boolean equals(Object o) {
        // Only the sizes are compared, so the result of InsetsImpl.consume equals a new
        // SystemInsets(0, 0, 0, 0).
        return o instanceof SystemInsets s && s.impl.systemWindowInsets().equals(impl.systemWindowInsets());
    }

    @Override
    public int hashCode() {
        return impl.systemWindowInsets().hashCode();
    }
}
