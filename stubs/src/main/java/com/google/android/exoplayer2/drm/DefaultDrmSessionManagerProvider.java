// Stand-in for ExoPlayer's DefaultDrmSessionManagerProvider: createManager makes a session manager for a DRM configuration.
package com.google.android.exoplayer2.drm;

public class DefaultDrmSessionManagerProvider {
    public static DefaultDrmSessionManager createManager(com.google.android.exoplayer2.MediaItem.DrmConfiguration drmConfiguration) {
        return new DefaultDrmSessionManager();
    }
}
