package task;

import listeners.ResultListener;

/**
 * Sends a request on behalf of a list row (removing a notification).
 */
public class RequestTask extends tasks.FavouriteTask {

    public RequestTask(ResultListener listener, Object request) {
        super(listener, request);
    }
}
