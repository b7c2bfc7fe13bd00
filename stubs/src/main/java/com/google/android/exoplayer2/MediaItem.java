// Stand-in for ExoPlayer's MediaItem and its nested configuration classes: localConfiguration holds the uri.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;

public class MediaItem {
    public static final MediaItem EMPTY = new MediaItem("", new ClippingProperties(new ClippingConfiguration.Builder()), null, null, MediaMetadata.EMPTY, RequestMetadata.EMPTY);
    public final LocalConfiguration localConfiguration;

    public MediaItem(String mediaId, ClippingProperties clipping, LocalConfiguration localConfiguration, LiveConfiguration liveConfiguration, MediaMetadata metadata, RequestMetadata requestMetadata) {
        this.localConfiguration = localConfiguration;
    }

    // Stand-in for MediaItem.ClippingConfiguration: only its Builder.
    public static class ClippingConfiguration {
        // Stand-in for MediaItem.ClippingConfiguration.Builder: no clipping.
        public static class Builder {
        }
    }

    // Stand-in for MediaItem.ClippingProperties, built from a ClippingConfiguration.Builder: no clipping.
    public static class ClippingProperties {
        public ClippingProperties(ClippingConfiguration.Builder builder) {
        }
    }

    // Stand-in for MediaItem.DrmConfiguration, built from its Builder.
    public static class DrmConfiguration {
        public DrmConfiguration(Builder builder) {
        }

        // Stand-in for MediaItem.DrmConfiguration.Builder: scheme, license uri, license request headers, forced session track types.
        public static class Builder {
            public Object scheme, licenseUri;
            public ImmutableMap<String, String> licenseRequestHeaders;
            public ImmutableList<Integer> forcedSessionTrackTypes;
        }
    }

    // Stand-in for MediaItem.LiveConfiguration: live offsets and speeds, unused by the stand-in player.
    public static class LiveConfiguration {
        public LiveConfiguration(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed, float maxPlaybackSpeed) {
        }
    }

    // Stand-in for MediaItem.LocalConfiguration: uri is what the player reads, drmConfiguration the DRM configuration.
    public static class LocalConfiguration {
        public final Uri uri;
        public final DrmConfiguration drmConfiguration;

        public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drmConfiguration, Object adsConfiguration, List streamKeys, String customCacheKey, ImmutableList subtitleConfigurations) {
            this.uri = uri;
            this.drmConfiguration = drmConfiguration;
        }
    }

    // Stand-in for MediaItem.RequestMetadata: only the empty instance EMPTY.
    public static class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();
    }
}
