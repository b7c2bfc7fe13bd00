package viewinsets;

import android.view.View;

/** Told of the window insets a view receives; returns the insets left for other listeners. */
public interface InsetsListener {
    WindowInsetsData onApplyInsets(View view, WindowInsetsData insets);
}
