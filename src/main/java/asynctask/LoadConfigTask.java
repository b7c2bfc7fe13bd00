/*
 * The constructor builds an "app_config" request that carries the user id from SessionManager and
 * passes it to ApiTask. On status "1", onPostExecute stores the raw reply through AppUtils before
 * parsing it with apply. apply is static and takes any reply object, writing AppConfig's global
 * fields as a side effect.
 */
package asynctask;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import adapters.HomeAdapter;
import api.ApiClient;
import api.ApiTask;
import config.AppConfig;
import model.Post;
import prefs.SessionManager;
import support.MultiCallback;
import utils.AppUtils;

/**
 * Loads the app config and the home sections (app_config). A good reply sets AppConfig and is
 * saved for starts without a network; the sections go to the listener (MultiCallback kind 11).
 */
public class LoadConfigTask extends ApiTask {

    private final Context context;

    public LoadConfigTask(Context context, MultiCallback listener) {
        // Only the action name and the user id carry values; the other text arguments are empty
        // and no file is sent.
        super(new ApiClient(context).getApiRequest("app_config", 0, "", "", "", "",
                new SessionManager(context).getUserId(), "", "", "", "", "", "", "", null), listener);
        this.context = context;
    }

    @Override
    protected void onPostExecute(String status) {
        // Starts empty, so a failed status still reaches the listener with an empty list rather
        // than null.
        ArrayList<Object> sections = new ArrayList<>();
        if ("1".equals(status)) {
            new AppUtils(context).saveConfig(reply);
            sections = apply(reply);
        }
        ((MultiCallback) listener).onItemsLoaded(status, sections);
    }

    /**
     * Sets AppConfig from the reply's config and returns its sections (HomeAdapter.Section).
     */
    public static ArrayList<Object> apply(JSONObject reply) {
        // The reply must carry a config object; optJSONObject gives null when it is absent, and
        // the next line would then throw.
        JSONObject config = reply.optJSONObject("config");
        AppConfig.googleLoginEnabled = config.optBoolean("google_login");
        AppConfig.adNetwork = config.optString("ad_network");
        AppConfig.nativeAdsEnabled = config.optBoolean("native_ad");
        // A missing key falls back to the opt defaults: false for the flags, 0 for reward_credit,
        // and 5 for native_interval.
        AppConfig.nativeAdInterval = config.optInt("native_interval", 5);
        AppConfig.rewardCredit = config.optInt("reward_credit");
        ArrayList<Object> sections = new ArrayList<>();
        JSONArray list = reply.optJSONArray("sections");
        // The reply must hold a sections array, and each section an items array; sections keep
        // their reply order.
        for (int i = 0; i < list.length(); i++) {
            JSONObject section = list.optJSONObject(i);
            JSONArray posts = section.optJSONArray("items");
            ArrayList<Post> items = new ArrayList<>();
            for (int j = 0; j < posts.length(); j++) {
                items.add(Post.fromJson(posts.optJSONObject(j)));
            }
            sections.add(new HomeAdapter.Section(section.optString("id"), section.optString("title"), items));
        }
        return sections;
    }
}
