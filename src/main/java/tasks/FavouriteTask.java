package tasks;

import api.ApiTask;
import listeners.ResultListener;

/**
 * Sends a request whose reply is a status, a result code and a message (favourite, forgot
 * password, rating, report, suggestion, ...).
 */
public class FavouriteTask extends ApiTask {

    public FavouriteTask(ResultListener listener, Object request) {
        super(request, listener);
    }

    @Override
    protected void onPostExecute(String status) {
        ((ResultListener) listener).onReply(reply);
        ((ResultListener) listener).onResponse(status, reply.optString("success"), reply.optString("message"));
    }
}
