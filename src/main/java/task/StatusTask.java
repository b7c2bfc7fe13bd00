package task;

import listeners.ResultListener;

/**
 * Sends a row's favourite toggle.
 */
public class StatusTask extends tasks.FavouriteTask {

    public StatusTask(ResultListener listener, Object request) {
        super(listener, request);
    }
}
