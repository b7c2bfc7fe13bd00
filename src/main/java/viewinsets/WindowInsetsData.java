package viewinsets;

/** Window insets in pixels. */
public record WindowInsetsData(int left, int top, int right, int bottom) {
}
