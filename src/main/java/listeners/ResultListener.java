package listeners;

import org.json.JSONObject;

/**
 * Receives a plain reply: the server status, the result code and the message.
 */
public interface ResultListener extends StartListener {
    void onResponse(String status, String isSoltLogin, String msg);

    /**
     * The whole reply, just before onResponse, for listeners that apply its values.
     */
    default void onReply(JSONObject reply) {
    }
}
