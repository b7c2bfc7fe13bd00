/*
 * Shows one list of radio stations, chosen by the intent's "type" extra: a category, country,
 * banner, favourites or the latest list. It reuses NSoftsPlayerActivity's frame, inflating its own
 * layout into content_frame and hiding the parent's drawer, bottom navigation and toolbar.
 * loadRadios picks the API method and a listTag for the type and runs RadioListTask with a
 * CallbackAdapter; showEmptyState switches between the list and an empty view carrying
 * errorMessage. playRadio hands the list to the shared AppConfig playlist and starts
 * PlayerService. A sticky EqualizerEvent refreshes the adapter, and back first collapses an
 * expanded player panel.
 */
package lantevik.voxradio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.FavouriteRequest;
import prefs.SessionManager;

import callbacks.ActivityClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.shoutcast.widgets.radio.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.callback.CallbackAdapter;

import actions.PlaybackClickListener;

import app.callbacks.ApiClientListener;
import app.callbacks.EndlessScrollListener;
import app.callbacks.FabScrollListener;
import listener.SearchQueryListener;

import java.util.ArrayList;

import app.radio.list.PostAdapter;

import task.RadioListTask;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.EqualizerEvent;

public class RadioByActivity extends NSoftsPlayerActivity {

    public PostAdapter adapter;
    public ArrayList radioList;
    /**
     * Boxed Booleans; isPush comes from the intent and decides where back leads.
     */
    public Boolean isCached = false, isLoading = false, isPlaying = false, isPush = false;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Sent as the page argument of every list request.
     */
    public int pageNumber = 1;
    /**
     * listTag names the list being shown and is compared with AppConfig.currentListId to tell
     * whether playback switches lists.
     */
    public String listTag = "", radioId = "", radioName = "", listType = "", errorMessage;
    public FrameLayout emptyLayout;
    public FloatingActionButton fab;
    public SearchView searchView;

    public static final int requestCode = 0;

    public RadioByActivity() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_radio_by, frameLayout);

        // The parent's drawer is locked closed and its chrome hidden, because this screen uses its
        // own toolbar_audio with the station or list name as title.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        bottomNavLayout.setVisibility(View.GONE);
        adViewLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);

        isPush = getIntent().getBooleanExtra("isPush", false);
        // listType is matched against the localized text of string resources, such as
        // getString(R.string.categories), not against fixed keys.
        listType = getIntent().getStringExtra("type");
        radioId = getIntent().getStringExtra("id");
        radioName = getIntent().getStringExtra("name");

        Toolbar toolbar = findViewById(R.id.toolbar_audio);
        toolbar.setTitle(radioName);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled();
        }

        prefManager = new SessionManager(RadioByActivity.this);
        apiHelper = new ApiClient(RadioByActivity.this, new ApiClientListener(RadioByActivity.this));
        apiHelper.loadBanner(adViewLayout, "category_details");

        radioList = new ArrayList<>();
        emptyLayout = findViewById(R.id.fl_empty);
        fab = findViewById(R.id.fab);
        progressBar = findViewById(R.id.pb);
        recyclerView = findViewById(R.id.rv);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(RadioByActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Both scroll listeners share the same layout manager so they read the same visible
        // positions.
        recyclerView.addOnScrollListener(new EndlessScrollListener(this, mLayoutManager, 2));
        recyclerView.addOnScrollListener(new FabScrollListener(this, mLayoutManager));

        fab.setOnClickListener(new ActivityClickListener(RadioByActivity.this, 15));

        // Favourites need a session; without one, errorMessage is set and the empty state shows
        // with no request sent.
        if(listType.equals(getString(R.string.favourite))) {
            if (prefManager.isLoggedIn()) {
                loadRadios();
            } else {
                errorMessage = getString(R.string.err_login_required);
                showEmptyState();
            }
        }else {
            loadRadios();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        if (searchView != null){
            searchView.setOnQueryTextListener(searchListener);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A field initializer, so the listener exists before onCreateOptionsMenu attaches it to the
     * search view.
     */
    public final SearchQueryListener searchListener = new SearchQueryListener(RadioByActivity.this);

    /**
     * Sticky delivery hands over an event posted before this subscriber registered; removing it
     * afterwards keeps it from being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(EqualizerEvent event) {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home goes through onBackPressed so the panel and isPush rules apply here too.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // With the player panel expanded, back only collapses it; a second back leaves the screen.
        if(slidingPanelLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // When started with isPush true, back opens MainActivity and finishes this screen
            // instead of returning to what lies below.
            if(Boolean.TRUE.equals(isPush)){
                final Intent i = new Intent(RadioByActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    public final void loadRadios() {
        if (apiHelper.isNetworkAvailable()) {
            FavouriteRequest request;
            // listTag is a type prefix plus the name, e.g. categories named "Jazz" give "catJazz".
            // Category and country send radioId as the fourth argument, banner as the third.
            if (listType.equals(getString(R.string.categories))) {
                listTag = "cat" + radioName;
                request = apiHelper.getApiRequest("cat_radio", pageNumber, "", radioId, "", "", prefManager.getUserId(), "", "", "" , "","", "", "", null);
            } else if (listType.equals(getString(R.string.countries))) {
                listTag = "cun" + radioName;
                request = apiHelper.getApiRequest("cou_radio", pageNumber, "", radioId, "", "", prefManager.getUserId(), "", "", "" , "","", "", "", null);
            } else if (listType.equals(getString(R.string.banner))) {
                listTag = "banner" + radioName;
                request = apiHelper.getApiRequest("banner_radio", pageNumber, radioId, "", "", "", prefManager.getUserId(), "", "", "" , "","", "", "", null);
            } else if (listType.equals(getString(R.string.favourite))) {
                listTag = "favourite" + radioName;
                // Favourites send no id but pass "radio" as the second-to-last argument.
                request = apiHelper.getApiRequest("get_favourite", pageNumber, "", "", "", "", prefManager.getUserId(), "", "", "" , "","", "", "radio", null);
            } else {
                // Any other type falls back to the latest list, with a fixed tag of "latest"
                // whatever the name.
                listTag = "latest";
                request = apiHelper.getApiRequest("get_latest", pageNumber, "", "", "", "", prefManager.getUserId(), "", "", "" , "","", "", "", null);
            }

            new RadioListTask(new CallbackAdapter(this, 19), request).execute(new String[0]);
        } else {
            // Offline, the message only appears if the list is still empty; with items already
            // loaded, showEmptyState keeps the list visible.
            errorMessage = getString(R.string.err_internet_not_connected);
            showEmptyState();
        }
    }

    public final void playRadio(int position) {
        AppConfig.isPlayed = true;
        // The shared playlist is replaced only when another list starts playing
        if (!AppConfig.currentListId.equals(listTag)) {
            AppConfig.playList.clear();
            AppConfig.playList.addAll(radioList);
            AppConfig.currentListId = listTag;
            // Raised only when the playlist was replaced above.
            AppConfig.isNewList = true;
        }
        AppConfig.playPosition = position;

        // The service is started with the play action and reads the position and playlist from
        // AppConfig.
        final Intent intent = new Intent(RadioByActivity.this, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        startService(intent);
    }

    public final void showEmptyState() {
        // A non-empty list always wins, so errorMessage is shown only when nothing is loaded.
        if (!radioList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // Old children are removed first so repeated calls don't stack empty views.
            emptyLayout.removeAllViews();
            final View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_empty, null);
            final TextView text = view.findViewById(R.id.tv_empty_msg);
            text.setText(errorMessage);

            // For favourites without a session, the title and icon change to a login prompt.
            if(listType.equals(getString(R.string.favourite))) {
                if (!prefManager.isLoggedIn()) {
                    ((TextView) view.findViewById(R.id.tv_empty)).setText(getString(R.string.login));
                    ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(R.drawable.ic_login);
                }
            }
            // The try-again area gets a PlaybackClickListener with code 2 and the inflated view.
            view.findViewById(R.id.ll_empty_try).setOnClickListener(new PlaybackClickListener(2, this, view));
            emptyLayout.addView(view);
        }
    }
}
