package interfaces;

import java.util.ArrayList;

import listeners.StartListener;

/**
 * Receives one page of a list from the server (posts or notifications); an empty page means the
 * list has no more.
 */
public interface PodcastsCallback extends StartListener {
    void onItemsLoaded(String status, ArrayList<Object> items);
}
