// Stand-in for ExoPlayer's DefaultDrmSessionManager (R8 name): a DRM session manager for a DRM configuration.
package com.google.android.exoplayer2.drm;

public class b_2 extends l6.l_2 {
}
