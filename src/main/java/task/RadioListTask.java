/*
 * Loads one page of stations and passes the request status and the posts read from the reply to
 * the listener's onItemsLoaded.
 */
package task;

import api.ApiTask;
import interfaces.PodcastsCallback;

/**
 * Loads one page of stations.
 */
public class RadioListTask extends ApiTask {

    public RadioListTask(PodcastsCallback listener, Object request) {
        super(request, listener);
    }

    @Override
    protected void onPostExecute(String status) {
        ((PodcastsCallback) listener).onItemsLoaded(status, posts());
    }
}
