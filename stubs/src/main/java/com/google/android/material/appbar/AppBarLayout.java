// Stand-in for Material AppBarLayout: a vertical LinearLayout keeping its window insets (lastInsets) and status-bar foreground (statusBarForeground).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import viewinsets.WindowInsetsData;

public class AppBarLayout extends LinearLayout {
    public WindowInsetsData lastInsets;
    public Object statusBarForeground;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public int getTopInset() {
        return lastInsets == null ? 0 : lastInsets.top();
    }
}
