// Stand-in for Play Billing's BillingClient: no Play Store here, so it connects but every purchase answers BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public class BillingClient {
    public static final int OK = 0, SERVICE_DISCONNECTED = -1, BILLING_UNAVAILABLE = 3;

    public interface StateListener {
        void onBillingSetupFinished(int responseCode);
    }

    private boolean ready;

    public BillingClient(Context context) {
    }

    public void startConnection(StateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(OK);
    }

    // The purchase answer: disconnected before a connection, unavailable after one.
    public int launchBillingFlow(Activity activity, String productId) {
        return ready ? BILLING_UNAVAILABLE : SERVICE_DISCONNECTED;
    }

    public void endConnection() {
        ready = false;
    }
}
