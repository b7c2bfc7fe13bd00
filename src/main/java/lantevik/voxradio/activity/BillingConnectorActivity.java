package lantevik.voxradio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.android.billingclient.api.BillingClient;

import app.dispatch.Dispatcher;
import billing.BillingError;

/**
 * Buys the plan of the "plan_id" extra through the billing client. The answer that is not OK
 * reaches the user through Dispatcher.showBillingError and the screen closes; this screen never
 * grants premium.
 */
public class BillingConnectorActivity extends Activity implements BillingClient.StateListener {

    public BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        billingClient = new BillingClient(this);
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        if (responseCode != BillingClient.OK
                || billingClient.launchBillingFlow(this, getIntent().getStringExtra("plan_id")) != BillingClient.OK) {
            new Dispatcher(this, 0).showBillingError(new BillingError(BillingError.Type.BILLING_UNAVAILABLE));
        }
        finish();
    }
}
