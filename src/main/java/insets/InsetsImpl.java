/*
 * Wraps one set of inset sizes for a SystemInsets, which reads every side back through
 * systemWindowInsets.
 */
package insets;

import graphics.InsetValues;

/** The sizes behind a SystemInsets; consuming leaves no insets. */
public class InsetsImpl {
    private final InsetValues values;

    InsetsImpl(InsetValues values) {
        this.values = values;
    }

    public InsetValues systemWindowInsets() {
        return values;
    }

    /**
     * Consuming never changes this object; it hands back a fresh all-zero SystemInsets.
     */
    public SystemInsets consume() {
        return new SystemInsets(0, 0, 0, 0);
    }

    public boolean isConsumed() {
        return values.equals(InsetValues.NONE);
    }
}
