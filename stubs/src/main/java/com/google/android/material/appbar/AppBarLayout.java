// Stand-in for Material AppBarLayout: a vertical LinearLayout keeping its window insets (i) and status-bar foreground (w).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import viewinsets.WindowInsetsData;

public class AppBarLayout extends LinearLayout {
    public WindowInsetsData i;
    public Object w;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public int getTopInset() {
        return i == null ? 0 : i.top();
    }
}
