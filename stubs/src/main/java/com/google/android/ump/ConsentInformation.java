// Stand-in for UMP ConsentInformation: this app's consent state and the request that refreshes it.
package com.google.android.ump;

import android.app.Activity;

/**
 * Lacks UMP's reset, isConsentFormAvailable and privacy-options methods; only these three exist
 * here.
 */
public interface ConsentInformation {

    @interface ConsentStatus {
        int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    int getConsentStatus();

    boolean canRequestAds();
}
