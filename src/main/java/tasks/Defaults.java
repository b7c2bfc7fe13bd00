package tasks;

import java.util.function.LongSupplier;

public final class Defaults {
    /** The default clock, in nanoseconds. */
    public static final LongSupplier runner = System::nanoTime;

    private Defaults() {
    }
}
