// Stand-in for Play Core ReviewException (R8 name a_2): an exception made from a Status.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.Status;

public class a_2 extends Exception {

    public a_2(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
    }
}
