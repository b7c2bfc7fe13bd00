// Stand-in for Play Billing's BillingClient: no Play Store here, so it connects but every purchase answers BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public class BillingClient {
    public static final int OK = 0, BILLING_UNAVAILABLE = 3;

    public interface StateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public BillingClient(Context context) {
    }

    public void startConnection(StateListener listener) {
        listener.onBillingSetupFinished(OK);
    }

    // The purchase answer: there is no store to pay through.
    public int launchBillingFlow(Activity activity, String productId) {
        return BILLING_UNAVAILABLE;
    }
}
