// Stand-in for Play Core's internal review request runnable (no public name): mode 1 runs the wrapped runnable, mode 0 answers the request with a ReviewInfo.
package com.google.android.play.core.review;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewRequestRunnable implements Runnable {
    private final TaskCompletionSource<ReviewInfo> source;
    private final Object inner;
    private final int mode;

    @SuppressWarnings("unchecked")
    public ReviewRequestRunnable(Object owner, TaskCompletionSource source, Object inner, int mode) {
        this.source = source;
        this.inner = inner;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) ((Runnable) inner).run();
        else source.trySetResult(new ReviewInfo());
    }
}
