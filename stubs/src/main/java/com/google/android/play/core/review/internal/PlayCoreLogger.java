// Stand-in for Play Core's internal logger (no public name): tag is its log tag.
package com.google.android.play.core.review.internal;

import android.util.Log;

import java.util.Locale;

public class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable(tag, Log.INFO)) Log.i(tag, String.format(Locale.US, format, args));
    }

    public static String format(String tag, String format, Object[] args) {
        return tag + ": " + String.format(Locale.US, format, args);
    }
}
