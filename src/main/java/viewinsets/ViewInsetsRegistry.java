package viewinsets;

import android.view.View;

import java.util.WeakHashMap;

/** The last insets seen per view. */
public final class ViewInsetsRegistry {
    public static final WeakHashMap<View, WindowInsetsData> viewMap = new WeakHashMap<>();

    private ViewInsetsRegistry() {
    }
}
