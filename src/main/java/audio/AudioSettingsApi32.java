/*
 * Calls setSpatializationBehavior, a builder method present only from API 32; callers need a
 * version check.
 */
package audio;

import android.media.AudioAttributes;

/** Setters that exist from API 32. */
public final class AudioSettingsApi32 {
    private AudioSettingsApi32() {
    }

    public static void setSpatializationBehavior(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
