// Stand-in for Material CircularProgressIndicator: a determinate progress bar from 0 to 100.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar {

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        // Draws a horizontal bar, not Material's circular ring.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
