package http;

/** An HTTP response and its converted body (null when there is none). */
public class Response {
    public final RawResponse raw;
    public final Object body;

    public Response(RawResponse raw, Object body) {
        this.raw = raw;
        this.body = body;
    }
}
