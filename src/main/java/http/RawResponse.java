package http;

/** Status line of an HTTP response. */
public record RawResponse(int code, String message) {
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
