package playcore;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.internal.e_2;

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
    public final e_2 logger = new e_2("PlayCore");
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
