// Stand-in for androidx LinearLayoutManager: answers visible positions from its RecyclerView's first visible row and a window of 5 rows.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public int findFirstVisibleItemPosition() {
        return getItemCount() == 0 ? RecyclerView.NO_POSITION : view.first;
    }

    public int findLastVisibleItemPosition() {
        return getItemCount() == 0 ? RecyclerView.NO_POSITION : view.first + getChildCount() - 1;
    }
}
