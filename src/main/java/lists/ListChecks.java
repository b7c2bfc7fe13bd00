/*
 * Static list helpers: one always throws ArithmeticException, the other gives size minus one, so
 * an empty list yields -1.
 */
package lists;

import java.util.List;

public final class ListChecks {
    private ListChecks() {
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }
}
