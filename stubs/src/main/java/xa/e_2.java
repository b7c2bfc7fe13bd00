// Stand-in for ExoPlayer's DrmSessionManagerProvider helper (R8 name): a session manager for a DRM configuration.
package xa;

import com.google.android.exoplayer2.drm.b_2;

public class e_2 {
    public static b_2 e(com.google.android.exoplayer2.MediaItem.DrmConfiguration drmConfiguration) {
        return new b_2();
    }
}
