package tasks;

import api.FavouriteRequest;
import listeners.RequestListener;

/**
 * Sends the email and password sign-in.
 */
public class LoginTask extends RequestTask {

    public LoginTask(RequestListener listener, FavouriteRequest request) {
        super(listener, request, 0);
    }
}
