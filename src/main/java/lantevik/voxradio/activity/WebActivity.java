/*
 * Opens a screen with a toolbar and a WebView that loads the page named by the intent extras; the
 * toolbar's up arrow closes the screen.
 */
package lantevik.voxradio.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;

import com.shoutcast.widgets.radio.R;

import helpers.ActivityHelper;

/**
 * Shows the page of the "web_url" extra, titled by the "page_title" extra.
 */
public class WebActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applyThemeMode(this);
        ActivityHelper.applyWindowStyle(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // A missing "page_title" extra gives the toolbar a null title.
        toolbar.setTitle(getIntent().getStringExtra("page_title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen, returning to whichever screen opened it; every
        // other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
