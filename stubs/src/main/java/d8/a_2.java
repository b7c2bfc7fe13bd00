// Stand-in for ExoPlayer's Assertions (R8 name): i = checkState.
package d8;

public class a_2 {
    public static void i(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
