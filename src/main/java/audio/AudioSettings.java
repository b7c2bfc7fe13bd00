package audio;

import android.media.AudioAttributes;

/** Audio attribute values, by default those of music playback. */
public class AudioSettings {
    public int contentType = AudioAttributes.CONTENT_TYPE_MUSIC;
    public int flags;
    public int usage = AudioAttributes.USAGE_MEDIA;
    public int allowedCapturePolicy = AudioAttributes.ALLOW_CAPTURE_BY_ALL;
    public int spatializationBehavior = AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO;
}
