package consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

/**
 * The screen that asks for consent and the consent state it asks about.
 */
public class ConsentManager {

    public Activity activity;
    public ConsentInformation consentInformation;
}
