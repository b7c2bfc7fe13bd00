/*
 * Caches the views of one plan row: the name, price, currency and day labels, the radio button,
 * and the card layout that the adapter recolors for selection. Lookups happen once, at
 * construction, so binding only sets text and state on these final fields.
 */
package app.radio.list;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

public final class PlanViewHolder extends RecyclerView.ViewHolder {

    public final TextView packName;
    public final TextView price;
    public final TextView day;
    public final TextView currency;
    public final RadioButton radioButton;
    public final RelativeLayout planLayout;

    public PlanViewHolder(View plan) {
        super(plan);
        this.packName = plan.findViewById(R.id.textPackName);
        this.price = plan.findViewById(R.id.textPrice);
        this.day = plan.findViewById(R.id.textDay);
        this.currency = plan.findViewById(R.id.textCurrency);
        this.radioButton = plan.findViewById(R.id.radioButton);
        this.planLayout = plan.findViewById(R.id.lytPlan);
    }
}
