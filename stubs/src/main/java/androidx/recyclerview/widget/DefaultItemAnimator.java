// Stand-in for androidx DefaultItemAnimator: rows change at once, so there is nothing to animate.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
