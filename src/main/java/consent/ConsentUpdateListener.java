package consent;

import android.util.Log;

import com.google.android.ump.ConsentInformation;

/**
 * The consent state was refreshed; it is logged, and ads may be requested when consent is not
 * required or was given.
 */
public class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    private final ConsentManager manager;

    public ConsentUpdateListener(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Log.i("Consent", "status " + manager.consentInformation.getConsentStatus()
                + ", ads allowed: " + manager.consentInformation.canRequestAds());
    }
}
