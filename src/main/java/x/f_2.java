package x;

/**
 * The now-playing screen codes: code n is screen n (1..7), stored and paged by its index n - 1.
 */
public final class f_2 {

    public static int[] f(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int e(int code) {
        return code - 1;
    }
}
