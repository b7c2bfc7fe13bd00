/*
 * When a review task completes, removes its completion source from the connector's pending set
 * while holding the connector's lock.
 */
package handlers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import playcore.ServiceConnector;

/**
 * A review request finished: it no longer waits on the connector.
 */
public class TaskCompletionHandler implements OnCompleteListener {

    private final ServiceConnector connector;
    private final TaskCompletionSource source;

    public TaskCompletionHandler(int mode, ServiceConnector connector, TaskCompletionSource source) {
        this.connector = connector;
        this.source = source;
    }

    /**
     * Runs for success, failure and cancellation alike, so the source leaves the set whatever the
     * outcome.
     */
    @Override
    public void onComplete(Task task) {
        // Other code that touches pendingSources under the same lock cannot run at the same time
        // as this removal.
        synchronized (connector.lock) {
            connector.pendingSources.remove(source);
        }
    }
}
