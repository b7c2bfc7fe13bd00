package support;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;

import interfaces.PodcastsCallback;
import listeners.RequestListener;
import listeners.ResultListener;

/**
 * Multi-purpose callback: kind selects the behaviour and target holds the screen it acts on.
 * 11 config loaded (MainActivity), 12 notifications page (NotificationActivity), 13 podcast search
 * (PodcastsByActivity), 15 picture upload (ProfileEditActivity), 17 sign-in (SignInActivity).
 */
public class MultiCallback implements SearchView.OnQueryTextListener, RequestListener, ResultListener, PodcastsCallback {

    public final Object target;
    public final int kind;

    public MultiCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStart() {
        switch (kind) {
            default -> {
            }
        }
    }

    @Override
    public void onSignUpResult(String status, String result, String message, String userId, String userName, String userEmail) {
        switch (kind) {
            default -> {
            }
        }
    }

    @Override
    public void onResponse(String status, String isSoltLogin, String msg) {
        switch (kind) {
            default -> {
            }
        }
    }

    @Override
    public void onItemsLoaded(String status, ArrayList<Object> items) {
        switch (kind) {
            default -> {
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        switch (kind) {
            default -> {
                return false;
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
