// Stand-in for ExoPlayer's MediaItem.LocalConfiguration (R8 name): a is the uri the player reads, d the DRM configuration.
package g6;

import android.net.Uri;

import java.util.List;

public class y0_2 {
    public final Uri a;
    public final w0_2 d;

    public y0_2(Uri uri, String mimeType, w0_2 drm, Object ads, List streamKeys, String customCacheKey, com.google.common.collect.ImmutableList subtitles) {
        a = uri;
        d = drm;
    }
}
