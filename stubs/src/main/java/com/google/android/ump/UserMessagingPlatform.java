// Stand-in for UMP UserMessagingPlatform: no consent form applies here, so each update succeeds on the main thread with status NOT_REQUIRED.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static int status = ConsentInformation.ConsentStatus.UNKNOWN;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                // Ignores the parameters and never calls onFailure; the real SDK queries Google's
                // servers and can report REQUIRED or an error.
                new Handler(Looper.getMainLooper()).post(() -> {
                    status = ConsentStatus.NOT_REQUIRED;
                    onSuccess.onConsentInfoUpdateSuccess();
                });
            }

            @Override
            public int getConsentStatus() {
                return status;
            }

            @Override
            public boolean canRequestAds() {
                return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
            }
        };
    }
}
