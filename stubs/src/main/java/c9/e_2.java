// Stand-in for ExoPlayer's DefaultLoadErrorHandlingPolicy (R8 name).
package c9;

public class e_2 {
    public e_2(int mode) {
    }
}
