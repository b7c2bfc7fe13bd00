/*
 * Fills a list with the plans from the server's "get_plans" reply, records the row the user taps
 * and starts BillingConnectorActivity with that plan's id. The activity and its adapter share the
 * plans list: the request task appends to it and then tells the adapter, and onPlanSelected reads
 * from it by the adapter's position. The selected plan stays null until a row is tapped, and the
 * subscribe button will not go on before then.
 */
package lantevik.voxradio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import api.ApiClient;
import api.ApiTask;
import app.radio.list.PlanAdapter;
import billing.PlanListener;
import helpers.ActivityHelper;
import model.SubscriptionPlan;

/**
 * Lists the server's subscription plans; the subscribe button buys the selected one through
 * BillingConnectorActivity.
 */
public class BillingSubscribeActivity extends AppCompatActivity implements PlanListener {

    /**
     * onPlanSelected casts entries back to SubscriptionPlan, so only SubscriptionPlan objects may
     * be added here.
     */
    public final ArrayList<Object> plans = new ArrayList<>();
    public PlanAdapter adapter;
    public SubscriptionPlan selectedPlan;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_billing_subscribe;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applyThemeMode(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new PlanAdapter(this, plans);
        // Set before the list is shown so that a tap on a row reaches onPlanSelected.
        adapter.selectionListener = this;
        RecyclerView planList = findViewById(R.id.rv_plans);
        planList.setLayoutManager(new LinearLayoutManager(this));
        planList.setAdapter(adapter);

        findViewById(R.id.btn_subscribe).setOnClickListener(v -> {
            if (selectedPlan == null) {
                Toast.makeText(this, "Please select a plan", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(this, BillingConnectorActivity.class).putExtra("plan_id", selectedPlan.id));
        });

        // Asks for "get_plans" with every other request field empty; onPostExecute reads the
        // parsed answer from the task's reply object and ignores the status.
        new ApiTask(new ApiClient(this).getApiRequest("get_plans", 0, "", "", "", "", "", "", "", "", "", "", "", "", null), null) {
            @Override
            protected void onPostExecute(String status) {
                JSONArray items = reply.optJSONArray("items");
                // A missing "items" array adds nothing and ends in the no-data toast; a key
                // missing from a plan comes back as an empty string from optString.
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject plan = items.optJSONObject(i);
                    plans.add(new SubscriptionPlan(plan.optString("id"), plan.optString("name"), plan.optString("price"),
                            plan.optString("currency"), plan.optString("days")));
                }
                if (plans.isEmpty()) {
                    Toast.makeText(BillingSubscribeActivity.this, getString(R.string.err_no_data_found), Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not anything was added, so the list redraws once the load ends.
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public void onPlanSelected(int position) {
        // The position indexes plans directly, so the adapter's rows must follow this list in the
        // same order.
        selectedPlan = (SubscriptionPlan) plans.get(position);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
