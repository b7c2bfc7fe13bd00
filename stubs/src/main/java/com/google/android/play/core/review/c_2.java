// Stand-in for Play Core ReviewManager (R8 name c_2): holds the review service; a(..) = launchReviewFlow, which ends at once (nothing to show without the Play Store).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class c_2 {
    public final f_2 a;

    public c_2(f_2 service) {
        a = service;
    }

    public Task<Void> a(Activity activity, ReviewInfo info) {
        return Tasks.forResult(null);
    }
}
