/*
 * Lists subscription plans as selectable cards on the subscribe screen and highlights at most one
 * of them. Each bind fills in the plan's text, attaches click listeners to the card and to its
 * radio button, and styles the row from selectedPosition. That field is public, so other code can
 * change the choice before the list is redrawn.
 */
package app.radio.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import billing.PlanListener;
import model.SubscriptionPlan;

import helpers.RowInflater;
import com.shoutcast.widgets.radio.R;

import java.util.ArrayList;

import lantevik.voxradio.activity.BillingSubscribeActivity;

public final class PlanAdapter extends RecyclerView.Adapter {

    public PlanListener selectionListener;
    /**
     * Starts at NO_POSITION, which is -1, so no card is highlighted until a position is stored.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public final ArrayList plans;
    public final BillingSubscribeActivity activity;

    public PlanAdapter(BillingSubscribeActivity activity, ArrayList plans) {
        this.plans = plans;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null plan list shows as empty instead of failing.
        return plans != null ? plans.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanViewHolder planViewHolder = (PlanViewHolder) holder;
        SubscriptionPlan plan = (SubscriptionPlan) plans.get(position);
        planViewHolder.packName.setText( plan.name);
        planViewHolder.price.setText( plan.price );
        planViewHolder.currency.setText( plan.currency );
        // plan.days fills the format argument of plan_day_for, and " Days" is then appended to the
        // result.
        String day = activity.getString( R.string.plan_day_for, plan.days);
        day += " Days";
        planViewHolder.day.setText( day );

        // The card and the radio button get separate listeners, told apart by the last argument, 0
        // or 1.
        planViewHolder.planLayout.setOnClickListener(new PlanClickListener(this, position, 0));
        planViewHolder.radioButton.setOnClickListener(new PlanClickListener(this, position, 1));

        // Both branches set the background and the check state because a recycled holder keeps
        // whatever an earlier row left. For example, with selectedPosition 2, row 2 gets
        // bg_card_select and a checked button, and every other row gets bg_card and an unchecked
        // one.
        if(selectedPosition > -1){
            if (selectedPosition == position) {
                planViewHolder.planLayout.setBackgroundResource(R.drawable.bg_card_select);
                planViewHolder.radioButton.setChecked(true);
            } else {
                planViewHolder.planLayout.setBackgroundResource(R.drawable.bg_card);
                planViewHolder.radioButton.setChecked(false);
            }
        } else {
            planViewHolder.planLayout.setBackgroundResource(R.drawable.bg_card);
            planViewHolder.radioButton.setChecked(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.row_select_plan, parent, false);
        return new PlanViewHolder(view);
    }

}
