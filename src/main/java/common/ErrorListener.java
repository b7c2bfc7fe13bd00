package common;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * A consent refresh that failed: logged, and the screen goes on without it.
 */
public class ErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public ErrorListener(int mode) {
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Log.w("Consent", error.getErrorCode() + ": " + error.getMessage());
    }
}
