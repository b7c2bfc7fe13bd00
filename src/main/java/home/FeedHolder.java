package home;

import android.view.View;

/**
 * A row of a group list (FeedAdapter).
 */
public class FeedHolder extends SectionHolder {

    public FeedHolder(View view) {
        super(view);
    }
}
