// Stand-in for Play Core's review service (R8 name f_2): the app's package name and the Play Store connector, which stays null because no Play Store is installed here.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.gson.internal.e_2;

public class f_2 {
    public static final e_2 c = new e_2("PlayCore");
    public final String b;
    public playcore.ServiceConnector a;

    public f_2(Context context) {
        b = context.getPackageName();
    }
}
