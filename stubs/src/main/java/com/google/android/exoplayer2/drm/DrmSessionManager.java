// Stand-in for ExoPlayer's DrmSessionManager: DRM_UNSUPPORTED is the "DRM unsupported" manager.
package com.google.android.exoplayer2.drm;

public class DrmSessionManager {
    public static final DrmSessionManager DRM_UNSUPPORTED = new DrmSessionManager();
}
