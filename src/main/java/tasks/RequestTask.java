package tasks;

import org.json.JSONObject;

import api.ApiTask;
import api.FavouriteRequest;
import listeners.RequestListener;

/**
 * Sends a sign-up or sign-in request and hands on the result with the user it names.
 */
public class RequestTask extends ApiTask {

    public RequestTask(RequestListener listener, FavouriteRequest request, int attempt) {
        super(request, listener);
    }

    @Override
    protected void onPostExecute(String status) {
        JSONObject user = user();
        ((RequestListener) listener).onSignUpResult(status, reply.optString("success"), reply.optString("message"),
                user.optString("id"), user.optString("name"), user.optString("email"));
    }
}
