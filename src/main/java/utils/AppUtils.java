package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import asynctask.LoadConfigTask;
import model.Post;
import support.MultiCallback;

/**
 * The app's local data ("app_data" preferences): the last config reply, for starts without a
 * network, and the stations played recently, newest first. While it is registered on the event
 * bus (HomeFragment registers it, close() ends that), each station the player announces is kept.
 */
public class AppUtils {

    private static final int RECENT_MAX = 20;
    private final Context context;
    private final SharedPreferences prefs;

    public AppUtils(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public void saveConfig(JSONObject reply) {
        prefs.edit().putString("config", reply.toString()).apply();
    }

    /**
     * Applies the saved config and hands its sections to the home screen (MultiCallback kind 11)
     * once the screen is built; with nothing saved the home shows its empty state.
     */
    public void loadOfflineData() throws JSONException {
        String saved = prefs.getString("config", null);
        ArrayList<Object> sections = saved == null ? new ArrayList<>() : LoadConfigTask.apply(new JSONObject(saved));
        new Handler(Looper.getMainLooper()).post(() ->
                new MultiCallback(context, 11).onItemsLoaded(saved == null ? "0" : "1", sections));
    }

    public void close() {
        EventBus.getDefault().unregister(this);
    }

    public ArrayList<Post> getRecent() {
        ArrayList<Post> posts = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(prefs.getString("recent", "[]"));
            for (int i = 0; i < list.length(); i++) {
                posts.add(Post.fromJson(list.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return posts;
    }

    /**
     * Puts the station first among the recently played, once, keeping the newest RECENT_MAX.
     */
    @Subscribe
    public void addRecent(Post post) throws JSONException {
        ArrayList<Post> posts = getRecent();
        posts.removeIf(p -> p.id.equals(post.id));
        posts.add(0, post);
        JSONArray list = new JSONArray();
        for (Post p : posts.subList(0, Math.min(posts.size(), RECENT_MAX))) {
            list.put(new JSONObject().put("id", p.id).put("title", p.title).put("subtitle", p.subtitle)
                    .put("image", p.imageUrl).put("url", p.streamUrl).put("category_name", p.categoryName)
                    .put("views", p.views).put("average_rating", p.averageRating).put("total_rate", p.totalRate)
                    .put("user_rate", p.userRate).put("premium", p.premium).put("badge", p.badgeVisible)
                    .put("favourite", p.isFavourite));
        }
        prefs.edit().putString("recent", list.toString()).apply();
    }
}
