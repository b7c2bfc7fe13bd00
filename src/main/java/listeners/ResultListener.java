package listeners;

/**
 * Receives a plain reply: the server status, the result code and the message.
 */
public interface ResultListener extends StartListener {
    void onResponse(String status, String isSoltLogin, String msg);
}
