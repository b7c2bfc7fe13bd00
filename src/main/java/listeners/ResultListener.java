package listeners;

/**
 * Receives a plain reply: the server status, the result code and the message.
 */
public interface ResultListener {
    void onStart();

    void onResponse(String status, String isSoltLogin, String msg);
}
