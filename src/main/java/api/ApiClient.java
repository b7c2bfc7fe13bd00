/*
 * Gathers the app's dealings with its backend and host: a connectivity check, building a
 * FavouriteRequest from a fixed run of form values, a blocking HTTP POST whose reply is parsed as
 * JSON, copying a picked Uri to a file, opening sign-in and filling a banner slot. The instance
 * methods use the Context passed in. send is static and does network I/O on the calling thread, so
 * it has to run off the main thread, as ApiTask does in doInBackground.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.shoutcast.widgets.radio.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import lantevik.voxradio.activity.SignInActivity;

/**
 * The app's link to its backend: network check, request building and sending, the path of a
 * picked file, the sign-in prompt and the banner slot.
 */
public class ApiClient {

    /**
     * Told whether the banner of the screen filled.
     */
    public interface BannerListener {
        void onBannerResult(boolean loaded);
    }

    public final Context context;
    public final BannerListener bannerListener;

    public ApiClient(Context context) {
        // With no listener, a banner that fails to load hides its layout.
        this(context, null);
    }

    public ApiClient(Context context, BannerListener bannerListener) {
        this.context = context;
        this.bannerListener = bannerListener;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The backend's URL: the server_url setting, or the app.server system property when set.
     */
    public static String serverUrl(Context context) {
        // A set app.server property takes precedence; otherwise the server_url resource is used.
        return System.getProperty("app.server", context.getString(R.string.server_url));
    }

    public FavouriteRequest getApiRequest(String method, int page, String id, String catId, String text,
                                          String message, String userId, String name, String email,
                                          String phone, String gender, String password, String rate,
                                          String type, File file) {
        // The order of these values must match FavouriteRequest.FIELDS. page is always turned into
        // a string, so it is never empty and is always sent.
        return new FavouriteRequest(serverUrl(context), new String[]{method, String.valueOf(page), id, catId,
                text, message, userId, name, email, phone, gender, password, rate, type}, file);
    }

    /**
     * POSTs the request (multipart when it carries a file) and returns the JSON reply.
     */
    public static JSONObject send(FavouriteRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        // nanoTime makes the boundary differ from one request to the next.
        String boundary = "----radio" + System.nanoTime();
        connection.setRequestProperty("Content-Type", request.file == null
                ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=" + boundary);
        // The body stream is closed before the reply is read.
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            if (request.file == null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> field : request.fields.entrySet()) {
                    // Every field except the first is preceded by "&": method=a and page=1 become
                    // "method=a&page=1". Only the values are URL-encoded, not the keys.
                    body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                            .append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
                out.write(body.toString().getBytes("UTF-8"));
            } else {
                // In multipart mode the values are written as they are, without URL-encoding.
                for (Map.Entry<String, String> field : request.fields.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                            + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes("UTF-8"));
                }
                // The file part is always named "image", whatever the file is called.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\""
                        + request.file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(java.nio.file.Files.readAllBytes(request.file.toPath()));
                // The final boundary ends with "--" to close the multipart body.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
        }
        // For an error status, HttpURLConnection throws here, and a reply that is not JSON throws
        // JSONException; both reach the caller.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Disconnects even when reading or parsing fails.
            connection.disconnect();
        }
    }

    /**
     * A file path for a picked Uri: the file itself for file:// Uris, otherwise a copy of the
     * content in the cache directory.
     */
    public String getRealPathFromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A name stamped with the current time, in the cache directory.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            in.transferTo(out);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives an empty string rather than null or an exception.
            return "";
        }
    }

    public void openLogin() {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("from", "app");
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Puts a banner into the slot and loads it; when none fills, the slot is hidden, or the
     * screen's listener is told.
     */
    public void loadBanner(LinearLayout layout, String placement) {
        // Removes any earlier banner so that loading again does not stack ad views.
        layout.removeAllViews();
        AdView adView = new AdView(context);
        adView.setAdListener(new AdView.AdListener() {
            @Override
            public void onAdFailedToLoad() {
                // When there is a listener it decides what to show and the layout is left as it
                // is; otherwise the slot is hidden.
                if (bannerListener != null) {
                    bannerListener.onBannerResult(false);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        });
        layout.addView(adView);
        // The ad is loaded only after it is in the layout.
        adView.loadAd();
    }
}
