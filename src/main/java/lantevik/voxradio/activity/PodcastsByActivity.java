/*
 * Lists the podcasts of one category, named by the id and name intent extras, inside the base
 * player activity with the drawer locked and bottom navigation hidden. onCreate sets up a
 * dedicated toolbar, a banner, and a vertical list with endless scroll and a scroll-aware fab,
 * then calls loadPodcasts. Search in the options menu is handled by searchListener, and
 * loadPodcasts sends the query only while isSearching is true. Results come back through a
 * Dispatcher with id 9, and updateEmptyView shows either the list or a retry row.
 */
package lantevik.voxradio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.shoutcast.widgets.radio.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import support.MultiCallback;

import app.dispatch.Dispatcher;

import app.callbacks.ApiClientListener;
import app.callbacks.PodcastsClickListener;
import app.callbacks.FabScrollListener;
import app.callbacks.EndlessScrollListener;

import java.util.ArrayList;

import app.radio.list.PodcastsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import crypto.EncryptionHelper;

import events.EqualizerEvent;


import prefs.SessionManager;

import api.ApiClient;

import asynctask.LoadPodcastsTask;

public class PodcastsByActivity extends NSoftsPlayerActivity {

	/**
	 * Page number sent with get_podcasts_by, starting at 1.
	 */
	public int page = 1;
	public Boolean isLoading = false,isFirstLoad = false, isSearching =false;
	public FrameLayout emptyLayout;
	public FloatingActionButton fab;
	public ProgressBar progressBar;
	public SearchView searchView;
	public PodcastsAdapter adapter;
	public RecyclerView recyclerView;
	public final Boolean fromHome = false;
	/**
	 * cacheKey is "podcasts" followed by the category name, for example podcastsJazz for the name
	 * Jazz. A missing name gives podcastsnull.
	 */
	public String emptyMessage, cacheKey = "",categoryId = "",categoryName = "";
	public ArrayList items;
	public static final int START_INDEX = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.activity_podcasts_by, contentFrameLayout);

		// The drawer is locked closed and the base toolbar hidden; toolbar_audio below takes its
		// place as the action bar.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		bottomNavLayout.setVisibility(View.GONE);
		adViewLayout.setVisibility(View.VISIBLE);
		toolbar.setVisibility(View.GONE);

		// Either extra is null if absent. categoryName is then used as the toolbar title and in
		// cacheKey.
		categoryId = getIntent().getStringExtra("id");
		categoryName = getIntent().getStringExtra("name");
		cacheKey = "podcasts" + categoryName;

		Toolbar toolbar_audio = findViewById(R.id.toolbar_audio);
		toolbar_audio.setTitle(categoryName);
		setSupportActionBar(toolbar_audio);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled();
		}

		prefManager = new SessionManager(this);

		// apiHelper is created with an ApiClientListener for this activity before the banner and
		// the first load use it.
		apiHelper = new ApiClient(PodcastsByActivity.this, new ApiClientListener(this));

		apiHelper.loadBanner(adViewLayout, "");

		items = new ArrayList<>();
		emptyLayout = findViewById(R.id.fl_empty);
		fab = findViewById(R.id.fab);
		progressBar = findViewById(R.id.pb);
		recyclerView = findViewById(R.id.rv);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager gridLayoutManager = new LinearLayoutManager(PodcastsByActivity.this, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);

		// Two scroll listeners share one layout manager: one loads further pages in mode 1, the
		// other reacts to scrolling for the fab.
		recyclerView.addOnScrollListener(new EndlessScrollListener(this, gridLayoutManager, 1));

		recyclerView.addOnScrollListener(new FabScrollListener(PodcastsByActivity.this,gridLayoutManager));

		// PodcastsClickListener modes: 0 for the fab, 1 for fab_d, and 2 for the empty row's
		// retry.
		fab.setOnClickListener(new PodcastsClickListener(this, 0));

		loadPodcasts();

		findViewById(R.id.fab_d).setOnClickListener(new PodcastsClickListener(this, 1));
	}

	/**
	 * Collapses an expanded player panel first. Otherwise, since fromHome is false, back goes to
	 * the base handling.
	 */
	@Override
	public final void onBackPressed() {
		if(slidingPanelLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)){
			slidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else if(Boolean.TRUE.equals(fromHome)){
			Intent intent = new Intent(PodcastsByActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Home is routed through onBackPressed, and the item is then still passed to the base handler.
	 */
	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The search item shows in the bar when there is room and collapses its view. The SearchView
	 * is kept in searchView so loadPodcasts can read the query.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		menu.findItem(R.id.menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
		if (null!=searchView) {
			searchView.setOnQueryTextListener(searchListener);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Initialised when the activity object is built, so it exists before onCreateOptionsMenu
	 * attaches it to the SearchView.
	 */
	public final MultiCallback searchListener = new MultiCallback(this,13);

	/**
	 * Takes a sticky equalizer event on the main thread and redraws all rows when the adapter
	 * exists. It then removes the sticky event so it is not delivered again to later subscribers.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEquilizerChange(EqualizerEvent playerStop) {
		if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}
		EventBus.getDefault().removeStickyEvent(playerStop);
	}

	/**
	 * Online, requests get_podcasts_by for the current page and categoryId, with the search text
	 * while searching, and the stored uid decrypted; an absent uid passes "" to decrypt. Offline, the no-connection message is shown
	 * instead.
	 */
	public final void loadPodcasts(){
		if (apiHelper.isNetworkAvailable()){
			// cacheKey is rebuilt from the current categoryName on every online load.
			cacheKey = "podcasts" + categoryName;
			EncryptionHelper encryptionHelper = new EncryptionHelper(PodcastsByActivity.this);
			SharedPreferences sharedPreferences = getSharedPreferences("setting_app", Activity.MODE_PRIVATE);
			sharedPreferences.edit();
			// isSearching may only be true once searchView is set, since the query is read from it
			// here. Responses go to the Dispatcher with id 9.
			new LoadPodcastsTask(new Dispatcher(PodcastsByActivity.this,9), apiHelper.getApiRequest(
							"get_podcasts_by", page, categoryId, "", Boolean.TRUE.equals(isSearching) ? searchView.getQuery().toString() : "", "",
							encryptionHelper.decrypt(sharedPreferences.getString("uid", "")),
							"", "", "", "", "", "", "", null)
			).execute();
		} else{
			// updateEmptyView still shows the list if items already exist; the no-connection row
			// appears only when the list is empty.
			emptyMessage = PodcastsByActivity.this.getString(R.string.err_internet_not_connected);
			updateEmptyView();
		}
	}

	/**
	 * Shows the list when items exist. Otherwise it rebuilds one empty row with emptyMessage and a
	 * retry that goes to PodcastsClickListener mode 2, clearing earlier rows first so repeated
	 * calls do not stack them.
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
			LayoutInflater inflater = (LayoutInflater) PodcastsByActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			@SuppressLint("InflateParams") View v = inflater.inflate(R.layout.row_empty, null);

			TextView tv_empty_msg = v.findViewById(R.id.tv_empty_msg);
			tv_empty_msg.setText(emptyMessage);

			v.findViewById(R.id.ll_empty_try).setOnClickListener(new PodcastsClickListener(this, 2));

			emptyLayout.addView(v);
		}
	}

}
