// Stand-in for Play Core's internal review service (no public name): the app's package name and the Play Store connector, which stays null because no Play Store is installed here.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.review.internal.PlayCoreLogger;

public class ReviewService {
    public static final PlayCoreLogger logger = new PlayCoreLogger("PlayCore");
    public final String packageName;
    public playcore.ServiceConnector connector;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
    }
}
