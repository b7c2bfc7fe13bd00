package lists;

import java.util.Collection;

public final class ListSizes {
    private ListSizes() {
    }

    /** The size of a collection, or defaultSize for other iterables. */
    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection<?> c ? c.size() : defaultSize;
    }
}
