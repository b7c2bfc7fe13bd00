package timing;

import java.util.concurrent.TimeUnit;
import java.util.function.LongSupplier;

/** Measures the time since it was made, in its unit, on a nanosecond clock. */
public class Timer {
    private final LongSupplier clock;
    private final TimeUnit unit;
    private final long start;

    public Timer(LongSupplier clock, TimeUnit unit) {
        this.clock = clock;
        this.unit = unit;
        start = clock.getAsLong();
    }

    public long elapsed() {
        return unit.convert(clock.getAsLong() - start, TimeUnit.NANOSECONDS);
    }
}
