/*
 * The request is built by the caller. onPostExecute turns the reply's items into NotificationItem
 * objects and hands them, with the status, to the PodcastsCallback.
 */
package asynctask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import api.ApiTask;
import interfaces.PodcastsCallback;
import model.NotificationItem;

/**
 * Loads one page of the user's notifications.
 */
public class LoadNotificationTask extends ApiTask {

    public LoadNotificationTask(PodcastsCallback listener, Object request) {
        super(request, listener);
    }

    @Override
    protected void onPostExecute(String status) {
        ArrayList<Object> items = new ArrayList<>();
        JSONArray array = reply.optJSONArray("items");
        // The null check in the loop condition turns a missing items array into an empty list; the
        // status is not checked first.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // A field missing from an item becomes an empty string.
            items.add(new NotificationItem(o.optString("id"), o.optString("title"), o.optString("note"), o.optString("date")));
        }
        ((PodcastsCallback) listener).onItemsLoaded(status, items);
    }
}
