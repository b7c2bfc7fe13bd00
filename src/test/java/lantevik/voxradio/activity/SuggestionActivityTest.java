/*
 * Covers the suggestion form against a local API server. A submission without a title is refused
 * with a field error before any request is sent. A titled one with a picked image is posted with
 * its text, message, user id and uploaded file, after which the activity finishes with a thanks
 * toast. The user is signed in first so the form has a user id to send.
 */
package lantevik.voxradio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.shoutcast.widgets.radio.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import prefs.SessionManager;
import server.ApiServer;
import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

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
    public void suggestionWithoutTitleIsRefusedAndAGoodOneIsStoredWithItsImage() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).setLogin("7", "Ann", "ann@example.com", "", "Normal", "");
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();

        activity.descriptionField.setText("More jazz stations");
        activity.findViewById(R.id.btn_sugg_submit).performClick();
        // Idling lets any submit work run, so an empty server list shows that nothing was sent.
        Host.idle();
        assertNotNull(activity.titleField.getError());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(server.suggestions.isEmpty());

        byte[] image = {1, 2, 3, 4, 5};
        File picked = new File(activity.getFilesDir(), "pick.png");
        Files.write(picked.toPath(), image);
        // With the image permission granted, the picker row starts the picker straight away, with
        // request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.ll_sugg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        // The returned file URI is turned into a path and kept in imagePath.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(picked.getAbsolutePath(), activity.imagePath);

        activity.titleField.setText("Jazz");
        activity.findViewById(R.id.btn_sugg_submit).performClick();
        Host.waitFor(activity::isFinishing);
        assertEquals(1, server.suggestions.size());
        JSONObject stored = server.suggestions.get(0);
        assertEquals("Jazz", stored.getString("text"));
        assertEquals("More jazz stations", stored.getString("message"));
        assertEquals("7", stored.getString("user_id"));
        // The stored image value ends with the uploaded file's name, which keys the bytes the
        // server received; these must match the five bytes written above.
        String file = stored.getString("image");
        assertArrayEquals(image, server.files.get(file.substring(file.lastIndexOf('/') + 1)));
        assertEquals("Suggestion sent, thank you", ShadowToast.getTextOfLatestToast());
    }
}
