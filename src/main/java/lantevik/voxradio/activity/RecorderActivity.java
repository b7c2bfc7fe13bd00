/*
 * Shows the list of recordings with a toolbar, a RecyclerView and a banner ad. onCreate sets up
 * the views and starts a RecorderHolder task with code 1, logging any exception so setup still
 * completes. recordingList starts empty here; updateEmptyState picks between the list and an empty
 * view by its size. App.release() runs both on back and in onDestroy, each wrapped so a failure is
 * logged and leaving the screen still proceeds.
 */
package lantevik.voxradio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ActivityClickListener;
import com.shoutcast.widgets.radio.R;

import actions.PlaybackClickListener;

import app.callbacks.RecorderHolder;

import java.util.ArrayList;

import app.radio.list.NotificationsAdapter;

import media.App;

import helpers.ActivityHelper;

import api.ApiClient;

public class RecorderActivity extends AppCompatActivity {

    public ArrayList recordingList;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public NotificationsAdapter adapter;
    public FrameLayout emptyLayout;

    public static final int requestCode = 0;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_recorder;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.applyThemeMode(this);
        ActivityHelper.applyWindowStyle(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled();
        }
        // The toolbar navigation goes through an ActivityClickListener with code 16, not through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new ActivityClickListener(RecorderActivity.this, 16));

        recordingList = new ArrayList<>();
        progressBar = findViewById(R.id.pb);
        emptyLayout = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(RecorderActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setHasFixedSize(true);

        // An exception while starting the task is logged, so the banner below still loads and the
        // screen stays usable.
        try {
            new RecorderHolder(RecorderActivity.this, 1).execute();
        }catch (Exception e){
            e.printStackTrace();
        }
        LinearLayout adLayout = findViewById(R.id.ll_adView);
        ApiClient appHelper = new ApiClient(RecorderActivity.this);
        appHelper.loadBanner(adLayout, "");
    }

    @Override
    public final void onBackPressed() {
        try {
            // A failing release is only logged, so super.onBackPressed still runs.
            App.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        try {
            // Release also runs here, covering exits that don't pass through back, such as finish
            // or system teardown.
            App.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public final void updateEmptyState() {
        boolean isNotEmpty = !recordingList.isEmpty();
        // With items the spinner is GONE; in the empty branch it is INVISIBLE, which still keeps
        // its layout space.
        if (isNotEmpty) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // Old children are removed first so repeated calls don't stack empty views.
            emptyLayout.removeAllViews();
            final View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_empty, null);
            // The try-again area gets a PlaybackClickListener with code 3 and the inflated view.
            view.findViewById(R.id.ll_empty_try).setOnClickListener(new PlaybackClickListener(3, this, view));
            emptyLayout.addView(view);
        }
    }
}
