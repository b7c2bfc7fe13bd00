// Stand-in for ExoPlayer's DefaultDataSourceFactory (the data source factory made from a context and a user agent).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
