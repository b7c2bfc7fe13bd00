package api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import listeners.StartListener;
import model.Post;

/**
 * Sends one request in the background, telling the listener when it starts; subclasses read
 * {@link #reply} on the main thread and hand it to the listener. A failed request leaves an
 * empty reply and status "0".
 */
public abstract class ApiTask extends AsyncTask<String, String, String> {

    protected final FavouriteRequest request;
    protected final StartListener listener;
    protected JSONObject reply = new JSONObject();

    protected ApiTask(Object request, StartListener listener) {
        this.request = (FavouriteRequest) request;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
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
     * The reply's user, empty when it names none.
     */
    protected JSONObject user() {
        JSONObject user = reply.optJSONObject("user");
        return user == null ? new JSONObject() : user;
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
