package asynctask;

import interfaces.PodcastsCallback;
import task.RadioListTask;

/**
 * Loads one page of a category's podcast episodes.
 */
public class LoadPodcastsTask extends RadioListTask {

    public LoadPodcastsTask(PodcastsCallback listener, Object request) {
        super(listener, request);
    }
}
