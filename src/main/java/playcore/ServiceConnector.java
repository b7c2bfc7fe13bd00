package playcore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.review.internal.PlayCoreLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The connection to the Play Store's review service: the requests waiting for it, how many were
 * made, and the thread they run on.
 */
public class ServiceConnector {

    public final Object lock = new Object();
    public final List<Object> pendingSources = new ArrayList<>();
    public final AtomicInteger bindCount = new AtomicInteger();
    public final PlayCoreLogger logger = new PlayCoreLogger("PlayCore");
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
