/*
 * Shows the user's notifications in a vertical list, loaded page by page. onCreate sets up the
 * toolbar, the list with an endless scroll listener and a banner, then calls loadNotifications.
 * That method starts a request for the current page or, when offline, shows the no-connection
 * message. updateEmptyView switches between the list and an empty row whose retry button goes to
 * NotificationViewListener.
 */
package lantevik.voxradio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

import support.MultiCallback;

import app.callbacks.EndlessScrollListener;
import app.callbacks.NotificationViewListener;

import java.util.ArrayList;

import app.radio.list.NotificationsAdapter;

import asynctask.LoadNotificationTask;

import prefs.SessionManager;

import api.ApiClient;

import helpers.ActivityHelper;

public class NotificationActivity extends AppCompatActivity {

    public static final int START_INDEX = 0;

    /**
     * Page number sent with get_notification, starting at 1.
     */
    public int page =1;
    public Boolean isLoading = false, isFinished = false;

    public FrameLayout emptyLayout;
    public ProgressBar progressBar;

    public ArrayList items;
    public NotificationsAdapter adapter;
    public SessionManager userManager;
    public ApiClient apiHelper;
    public RecyclerView recyclerView;
    public String emptyMessage;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_notification;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.applyThemeMode(this);
        ActivityHelper.applyWindowStyle(this);

        Toolbar mToolbar = findViewById(com.wortise.ads.R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled();
        }
        // Toolbar navigation uses NotificationViewListener mode 0; the empty row's retry uses mode
        // 1.
        mToolbar.setNavigationOnClickListener(new NotificationViewListener(this, 0));

        apiHelper = new ApiClient(NotificationActivity.this);
        userManager = new SessionManager(NotificationActivity.this);

        items = new ArrayList<>();

        // Default empty text. It is set before the first load because the offline path overwrites
        // it.
        emptyMessage = getString(R.string.no_notification);
        emptyLayout = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.pb);

        LinearLayoutManager layoutManager = new LinearLayoutManager(NotificationActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(this, layoutManager, 0));

        loadNotifications();

        LinearLayout adLayout = findViewById(R.id.ll_adView);
        apiHelper.loadBanner(adLayout, "");
    }

    public final void loadNotifications() {

        // Results arrive through MultiCallback with id 12. The request carries the page and the
        // session user id; every other field is empty.
        if (apiHelper.isNetworkAvailable()){
            new LoadNotificationTask(new MultiCallback(NotificationActivity.this,12), apiHelper.getApiRequest(
                            "get_notification", page, "","","", "", userManager.getUserId(), "", "", "","", "", "", "", null))
                            .execute();
        } else{
            emptyMessage = getString(R.string.err_internet_not_connected);
            updateEmptyView();
        }
    }

    /**
     * With items present the list is shown. Otherwise the empty row is rebuilt with the current
     * emptyMessage, and removeAllViews keeps repeated calls from stacking several empty rows.
     */
    public final void updateEmptyView(){
        if (!items.isEmpty()){
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else {
            progressBar.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) NotificationActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.row_empty, null);

            TextView tv_empty_msg = v.findViewById(R.id.tv_empty_msg);
            tv_empty_msg.setText(emptyMessage);

            v.findViewById(R.id.ll_empty_try).setOnClickListener(new NotificationViewListener(this, 1));

            emptyLayout.addView(v);
        }
    }
}
