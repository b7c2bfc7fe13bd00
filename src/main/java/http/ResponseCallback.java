package http;

/** Told how a call ended. */
public interface ResponseCallback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, Throwable throwable);
}
