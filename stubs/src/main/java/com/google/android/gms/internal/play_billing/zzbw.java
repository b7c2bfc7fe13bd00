// Stand-in for Play Billing's internal immutable-list helper: zzk copies a list into an unmodifiable one.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class zzbw {

    public static List<?> zzk(List<?> list) {
        return List.copyOf(list);
    }
}
