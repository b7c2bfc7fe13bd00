/*
 * Calls setAllowedCapturePolicy, a builder method present only from API 29; callers need a version
 * check.
 */
package audio;

import android.media.AudioAttributes;

/** Setters that exist from API 29. */
public final class AudioSettingsApi29 {
    private AudioSettingsApi29() {
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }
}
