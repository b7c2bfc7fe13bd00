package api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import model.Post;

/**
 * Sends one request in the background; subclasses read {@link #reply} on the main thread. A
 * failed request leaves an empty reply and status "0".
 */
public abstract class ApiTask extends AsyncTask<String, String, String> {

    protected final FavouriteRequest request;
    protected JSONObject reply = new JSONObject();

    protected ApiTask(Object request) {
        this.request = (FavouriteRequest) request;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            reply = ApiClient.send(request);
            return reply.optString("status", "0");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * The posts of the reply's "items" array.
     */
    protected ArrayList<Object> posts() {
        ArrayList<Object> posts = new ArrayList<>();
        JSONArray items = reply.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            posts.add(Post.fromJson(items.optJSONObject(i)));
        }
        return posts;
    }
}
