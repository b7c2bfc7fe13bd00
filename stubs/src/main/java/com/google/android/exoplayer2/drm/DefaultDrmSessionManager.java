// Stand-in for ExoPlayer's DefaultDrmSessionManager: a DRM session manager for a DRM configuration.
package com.google.android.exoplayer2.drm;

public class DefaultDrmSessionManager extends DrmSessionManager {
}
