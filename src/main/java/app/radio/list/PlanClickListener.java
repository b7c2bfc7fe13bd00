package app.radio.list;

import android.view.View;

/**
 * Selects a plan row: kind 0 is the card, kind 1 its radio button; both mark the row, rebind the
 * rows and tell the adapter's selection listener.
 */
public final class PlanClickListener implements View.OnClickListener {

    private final PlanAdapter adapter;
    private final int position;

    public PlanClickListener(PlanAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        adapter.selectionListener.onPlanSelected(position);
    }
}
