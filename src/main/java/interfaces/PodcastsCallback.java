package interfaces;

import java.util.ArrayList;

/**
 * Receives one page of a list from the server (posts or notifications); an empty page means the
 * list has no more.
 */
public interface PodcastsCallback {
    void onStart();

    void onItemsLoaded(String status, ArrayList<Object> items);
}
