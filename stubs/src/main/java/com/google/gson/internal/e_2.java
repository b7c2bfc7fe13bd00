// Stand-in for Play Core's logger (R8 put it in a gson package as e_2): c is its log tag.
package com.google.gson.internal;

import android.util.Log;

import java.util.Locale;

public class e_2 {
    public final String c;

    public e_2(String tag) {
        c = tag;
    }

    public void b(String format, Object... args) {
        if (Log.isLoggable(c, Log.INFO)) Log.i(c, String.format(Locale.US, format, args));
    }

    public static String c(String tag, String format, Object[] args) {
        return tag + ": " + String.format(Locale.US, format, args);
    }
}
