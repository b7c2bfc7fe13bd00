package task;

import api.ApiTask;
import interfaces.PodcastsCallback;

/**
 * Loads one page of stations.
 */
public class RadioListTask extends ApiTask {

    private final PodcastsCallback listener;

    public RadioListTask(PodcastsCallback listener, Object request) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void onPostExecute(String status) {
        listener.onItemsLoaded(status, posts());
    }
}
