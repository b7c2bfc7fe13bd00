package task;

import org.json.JSONObject;

import api.ApiTask;
import api.FavouriteRequest;
import listeners.ProfileListener;

/**
 * Loads the signed-in user's profile.
 */
public class ProfileTask extends ApiTask {

    private final ProfileListener listener;

    public ProfileTask(ProfileListener listener, FavouriteRequest request, int attempt) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void onPostExecute(String status) {
        JSONObject user = reply.optJSONObject("user");
        if (user == null) {
            user = new JSONObject();
        }
        listener.onProfileResult(status, reply.optString("success"), user.optString("name"),
                user.optString("email"), user.optString("phone"), user.optString("image"));
    }
}
