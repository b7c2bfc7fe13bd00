/*
 * Drives the subscription screen end to end against a local API server started fresh for each
 * test. The plan list is filled from the server, and subscribing with no plan chosen is refused
 * with a toast and starts nothing. Choosing a plan and subscribing hands its id to
 * BillingConnectorActivity, which closes with a billing error and leaves the user without premium.
 * setUp starts the server and tearDown stops it, so no state carries from one test into the next.
 */
package lantevik.voxradio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.shoutcast.widgets.radio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import server.ApiServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class BillingSubscribeActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void plansComeFromTheServerAndSubscribingEndsInTheBillingError() throws Exception {
        // setup() takes the activity through create, start and resume, so the plan request is
        // already under way when the waiting begins.
        BillingSubscribeActivity activity = Robolectric.buildActivity(BillingSubscribeActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.rv_plans);
        // Rows arrive asynchronously, and a count of two means both server plans are bound:
        // Monthly at index 0 and the yearly plan at index 1, priced 39.99.
        Host.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Monthly", ((TextView) rows.getChildAt(0).findViewById(R.id.textPackName)).getText().toString());
        assertEquals("39.99", ((TextView) rows.getChildAt(1).findViewById(R.id.textPrice)).getText().toString());

        // With no plan chosen, the button only shows a toast and starts no activity.
        activity.findViewById(R.id.btn_subscribe).performClick();
        assertEquals("Please select a plan", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clicking the second row's radio button selects that plan and unchecks the first row, so
        // only one plan is checked at a time.
        rows.getChildAt(1).findViewById(R.id.radioButton).performClick();
        assertEquals("yearly", activity.selectedPlan.id);
        assertTrue(((RadioButton) rows.getChildAt(1).findViewById(R.id.radioButton)).isChecked());
        assertFalse(((RadioButton) rows.getChildAt(0).findViewById(R.id.radioButton)).isChecked());

        activity.findViewById(R.id.btn_subscribe).performClick();
        BillingConnectorActivity connector = Host.next(activity);
        assertEquals("yearly", connector.getIntent().getStringExtra("plan_id"));
        // The connector shows this toast and finishes, and the premium flag stays false.
        assertEquals("Billing is unavailable at the moment.", ShadowToast.getTextOfLatestToast());
        assertTrue(connector.isFinishing());
        assertFalse(AppConfig.isPremium);
    }
}
