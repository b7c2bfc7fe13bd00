// Stand-in for an R8-merged exception: an HTTP error response, or an error code.
package androidx.fragment.app;

import http.Response;

public class z_2 extends RuntimeException {
    public z_2(Response response) {
        super("HTTP " + response.raw.code() + " " + response.raw.message());
    }

    public z_2(int code) {
        super("Error " + code);
    }
}
