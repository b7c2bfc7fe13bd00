// Stand-in for androidx RecyclerView: binds every row of its adapter into child views and keeps a scroll position for its listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

// VERTICAL (1) and HORIZONTAL (0) come from LinearLayout, with the real values.
public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION; // set while bound

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final DataSetObservable observers = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        // Every change rebinds all rows.
        public final void notifyDataSetChanged() {
            observers.notifyChanged();
        }

        /**
         * Rebinds every row, as notifyDataSetChanged does, unlike androidx, which removes just
         * that row and can animate the removal.
         */
        public final void notifyItemRemoved(int position) {
            observers.notifyChanged();
        }

    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    // Sees the rows through a window of VISIBLE_ROWS rows from the first visible position.
    public abstract static class LayoutManager {
        static final int VISIBLE_ROWS = 5;
        RecyclerView view;

        public int getItemCount() {
            return view == null || view.adapter == null ? 0 : view.adapter.getItemCount();
        }

        public int getChildCount() {
            // Caps the count at VISIBLE_ROWS from the first visible position, whatever actually
            // fits on screen, unlike androidx, which counts the views attached to the
            // RecyclerView.
            return view == null ? 0 : Math.min(VISIBLE_ROWS, getItemCount() - view.first);
        }
    }

    public abstract static class ItemAnimator {
    }

    private Adapter adapter;
    private LayoutManager layout;
    private ItemAnimator animator;
    private boolean fixedSize;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    int first; // first visible position
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bind();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.registerObserver(observer);
        }
        first = 0;
        bind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private void bind() {
        removeAllViews();
        for (ViewHolder h : holders) {
            h.position = NO_POSITION;
        }
        holders.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Creates and binds a new holder for every adapter row and adds each as a child, unlike
        // androidx, which binds only the rows on screen and recycles their holders.
        for (int p = 0; p < count; p++) {
            ViewHolder h = adapter.onCreateViewHolder(this, adapter.getItemViewType(p));
            h.position = p;
            adapter.onBindViewHolder(h, p);
            holders.add(h);
            addView(h.itemView);
        }
        first = Math.max(0, Math.min(first, count - 1));
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        layout.view = this;
        if (layout instanceof LinearLayoutManager l) {
            setOrientation(l.orientation);
        }
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // The animator is only stored. Rows here never animate, unlike androidx, where the item
        // animator runs on adapter changes.
        this.animator = animator;
    }

    public void setHasFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    // Scroll distances are rows times the first row's size (1 px per row before layout).
    private int rowSize() {
        View row = getChildAt(0);
        int size = row == null ? 0 : getOrientation() == VERTICAL ? row.getHeight() : row.getWidth();
        return Math.max(1, size);
    }

    public void scrollToPosition(int position) {
        int d = (clamp(position) - first) * rowSize();
        moveTo(position, SCROLL_STATE_IDLE, getOrientation() == VERTICAL ? 0 : d, getOrientation() == VERTICAL ? d : 0);
    }

    public void smoothScrollToPosition(int position) {
        int d = (clamp(position) - first) * rowSize();
        // Jumps at once and sends SETTLING, onScrolled and then IDLE before returning, unlike
        // androidx, which scrolls over several frames.
        moveTo(position, SCROLL_STATE_SETTLING, getOrientation() == VERTICAL ? 0 : d, getOrientation() == VERTICAL ? d : 0);
    }

    @Override
    public void scrollBy(int dx, int dy) {
        moveTo(first + (getOrientation() == VERTICAL ? dy : dx) / rowSize(), SCROLL_STATE_DRAGGING, dx, dy);
    }

    private int clamp(int position) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        return Math.max(0, Math.min(position, count - 1));
    }

    // Moves the first visible row and tells the listeners: state, onScrolled, then idle again.
    private void moveTo(int position, int state, int dx, int dy) {
        first = clamp(position);
        View row = getChildAt(first);
        if (row != null) {
            scrollTo(getOrientation() == VERTICAL ? 0 : row.getLeft(), getOrientation() == VERTICAL ? row.getTop() : 0);
        }
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) {
            if (state != SCROLL_STATE_IDLE) {
                l.onScrollStateChanged(this, state);
            }
            l.onScrolled(this, dx, dy);
            if (state != SCROLL_STATE_IDLE) {
                l.onScrollStateChanged(this, SCROLL_STATE_IDLE);
            }
        }
    }
}
