// Stand-in for an R8-merged exception: an HTTP error response (like Retrofit's HttpException), or an error code.
package http;

public class HttpException extends RuntimeException {
    public HttpException(Response response) {
        super("HTTP " + response.raw.code() + " " + response.raw.message());
    }

    public HttpException(int code) {
        super("Error " + code);
    }
}
