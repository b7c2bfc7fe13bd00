// Stand-in for androidx RecyclerView.ViewHolder under its R8 name; every RecyclerView.ViewHolder is one.
package androidx.recyclerview.widget;

public abstract class b2_2 {
    int position = RecyclerView.NO_POSITION; // set while bound

    public final int getAbsoluteAdapterPosition() {
        return position;
    }
}
