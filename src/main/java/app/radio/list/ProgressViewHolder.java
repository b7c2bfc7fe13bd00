package app.radio.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The loading row of a list.
 */
public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressViewHolder(View v) {
        super(v);
    }
}
