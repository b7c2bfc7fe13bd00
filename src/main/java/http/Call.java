package http;

/** An HTTP call; request() is what it sends. */
public interface Call {
    Request request();
}
