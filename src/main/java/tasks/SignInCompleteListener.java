package tasks;

import toasts.ErrorToast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.shoutcast.widgets.radio.R;

import lantevik.voxradio.activity.SignInActivity;

/**
 * Firebase's answer to the Google sign-in (mode 13): success keeps a "Google" session and opens
 * the main screen, failure shows the Google sign-in error.
 */
public class SignInCompleteListener implements OnCompleteListener<Object> {

    private final SignInActivity activity;

    public SignInCompleteListener(SignInActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) {
            // The signed-in user stands as its id; the Google account gives no name or email here.
            activity.preferences.setLogin(String.valueOf(task.getResult()), "", "", "", "Google", "");
            activity.openMainActivity();
        } else {
            ErrorToast.show(activity, activity.getString(R.string.err_login_google));
        }
    }
}
