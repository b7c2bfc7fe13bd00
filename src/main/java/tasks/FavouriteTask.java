package tasks;

import api.ApiTask;
import listeners.ResultListener;

/**
 * Sends a request whose reply is a status, a result code and a message (favourite, forgot
 * password, rating, report, suggestion, ...).
 */
public class FavouriteTask extends ApiTask {

    private final ResultListener listener;

    public FavouriteTask(ResultListener listener, Object request) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onResponse(status, reply.optString("success"), reply.optString("message"));
    }
}
