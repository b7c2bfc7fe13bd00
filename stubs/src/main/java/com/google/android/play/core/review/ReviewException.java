// Stand-in for Play Core ReviewException: an exception made from a Status.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.Status;

public class ReviewException extends Exception {

    public ReviewException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
    }
}
