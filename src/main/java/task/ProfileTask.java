/*
 * Loads the signed-in user's profile. It hands the listener the request status, the reply's
 * success field, and the name, email, phone and image read from user().
 */
package task;

import org.json.JSONObject;

import api.ApiTask;
import api.FavouriteRequest;
import listeners.ProfileListener;

/**
 * Loads the signed-in user's profile.
 */
public class ProfileTask extends ApiTask {

    public ProfileTask(ProfileListener listener, FavouriteRequest request, int attempt) {
        super(request, listener);
    }

    @Override
    protected void onPostExecute(String status) {
        // optString gives an empty string for any field missing from the user object.
        JSONObject user = user();
        ((ProfileListener) listener).onProfileResult(status, reply.optString("success"), user.optString("name"),
                user.optString("email"), user.optString("phone"), user.optString("image"));
    }
}
