package style;

/**
 * The now-playing screen codes: code n is screen n (1..7), stored and paged by its index n - 1.
 */
public final class NowPlayingScreens {

    public static int[] codes(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    public static int index(int code) {
        return code - 1;
    }
}
