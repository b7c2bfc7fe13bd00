package app.callback;

import java.util.ArrayList;

import interfaces.PodcastsCallback;
import listeners.ResultListener;

/**
 * Multi-purpose callback: kind selects the behaviour and target holds the object it acts on.
 * 15 rating reply (NSoftsPlayerActivity), 19 radio list page (RadioByActivity); the recordings
 * list keeps its RecorderHolder here.
 */
public class CallbackAdapter implements ResultListener, PodcastsCallback {

    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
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
}
