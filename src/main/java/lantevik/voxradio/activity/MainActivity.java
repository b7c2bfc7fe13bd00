/*
 * Hosts the app's main screen. It inflates its content into the base player activity's frame,
 * starts the consent check, and loads remote config when online or stored data when offline. It
 * also requests review info through the Play review library and shows the dashboard fragment.
 * Sections open from the drawer or the five bottom toggles: updateBadges keeps the toggles in step
 * with the section on top, and onBackPressed uses the top fragment's tag to restore the drawer
 * check, toggle and title. Login state is shown in the drawer through updateLoginMenu, which runs
 * on create and on every resume.
 */
package lantevik.voxradio.activity;

import theme.ThemeColors;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import text.TextUtil;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewRequestRunnable;
import com.google.android.play.core.review.ReviewService;
import com.google.android.play.core.review.internal.PlayCoreLogger;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.shoutcast.widgets.radio.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import support.MultiCallback;

import app.callbacks.NavItem;
import app.callbacks.NavToggleClickListener;
import app.callbacks.ReviewTaskListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import handlers.TaskCompletionHandler;

import consent.ConsentManager;
import consent.ConsentUpdateListener;

import helpers.ActivityHelper;

import config.AppConfig;

import api.ApiClient;

import asynctask.LoadConfigTask;

import fragments.DashboardFragment;

import common.ErrorListener;

import playcore.ReviewErrorCodes;
import playcore.ServiceConnector;
import player.StreamRecorder;

public class MainActivity extends NSoftsPlayerActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Index of the first grant result, read in onRequestPermissionsResult.
     */
    public static final int START_POSITION = 0;

    /**
     * Drawer items looked up in onCreate; until then they are null, which updateLoginMenu checks
     * before touching them.
     */
    public MenuItem loginMenuItem, profileMenuItem;
    public FragmentManager fragmentManager;

    /**
     * Built in onCreate. In onBackPressed a non-null reviewInfo makes back on an empty stack
     * launch the review flow instead of closing the app.
     */
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;

    /**
     * Back is handled in a fixed order. An open start drawer closes first, then an expanded player
     * panel collapses, then the top section is popped. Only with an empty back stack does back
     * show the review flow, or close the app when no review info was obtained.
     */
    @Override
    public final void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        View drawerView = drawer.findDrawerWithGravity(Gravity.START);
        if (drawerView != null && DrawerLayout.isDrawerOpen(drawerView)) {
            drawer.closeDrawers();
        } else if(slidingPanelLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)){
            slidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // When getBackStackEntryCount() is zero there is nothing to step back to, so back ends with the review flow
            // or with closing the app.
            if ( fragmentManager.getBackStackEntryCount() != 0){
                // The tag of the entry at index getBackStackEntryCount() - 1 tells which section is on top. A null tag
                // skips the drawer and toggle update.
                String fragmentName = ((Fragment) fragmentManager.mFragmentStore.getFragments().get(fragmentManager.getBackStackEntryCount() - 1)).getTag();
                if (fragmentName != null){
                    // Maps each section tag to its drawer item and bottom toggle index. Index 5
                    // matches no toggle, so for countries, podcasts and search updateBadges turns
                    // every toggle off; search checks the home drawer item. Example: tag latest
                    // checks nav_latest and activates toggle 1.
                    Map<String, NavItem> callbacks = new HashMap<>();
                    callbacks.put(getString(R.string.dashboard), new NavItem(R.id.nav_home, 0));
                    callbacks.put(getString(R.string.nav_home), new NavItem(R.id.nav_home, 0));
                    callbacks.put(getString(R.string.latest), new NavItem(R.id.nav_latest, 1));
                    callbacks.put(getString(R.string.trending), new NavItem(R.id.nav_trending, 2));
                    callbacks.put(getString(R.string.categories), new NavItem(R.id.nav_categories, 3));
                    callbacks.put(getString(R.string.recently), new NavItem(R.id.nav_recently, 4));
                    callbacks.put(getString(R.string.countries), new NavItem(R.id.nav_countries, 5));
                    callbacks.put(getString(R.string.podcasts), new NavItem(R.id.nav_podcasts, 5));
                    callbacks.put(getString(R.string.search), new NavItem(R.id.nav_home, 5));

                    // A tag not in the map leaves the drawer check and toggles as they were.
                    NavItem result = callbacks.get(fragmentName);
                    if (result != null) {
                        navigationView.setCheckedItem(result.menuId);
                        updateBadges(result.toggleIndex);
                    }
                }
                if (getSupportActionBar() != null) {
                    // The dashboard tag is shown as the home title, so returning to it reads the
                    // same as opening home. Any other tag, even a null one, is used as the title
                    // as it is.
                    getSupportActionBar().setTitle(Objects.equals(fragmentName, getString(R.string.dashboard)) ? getString(R.string.nav_home) : fragmentName);
                }
                super.onBackPressed();
            } else {
                if (reviewInfo != null) {
                    // Passes 1 to ReviewTaskListener, where the review request in onCreate passes
                    // 0.
                    reviewManager.launchReviewFlow(MainActivity.this, reviewInfo).addOnCompleteListener(new ReviewTaskListener(this, 1));
                } else {
                    ThemeColors.closeApp(MainActivity.this);
                }
            }
        }
    }

    /**
     * The content layout is inflated into the base frame first. fragmentManager is set before
     * replaceFragment and onBackPressed use it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout =findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.content_main, contentFrameLayout);

        ActivityHelper.applyThemeMode(this);
        ActivityHelper.applyWindowStyle(this);

        // Global flag, cleared again in onDestroy.
        AppConfig.isAppOpen = true;

        apiHelper  = new ApiClient(MainActivity.this);

        fragmentManager = getSupportFragmentManager();

        navigationView.setNavigationItemSelectedListener(this);

        Menu nav_Menu = navigationView.getMenu();
        loginMenuItem    = nav_Menu.findItem(R.id.nav_login);
        profileMenuItem    = nav_Menu.findItem(R.id.nav_profile);

        // The holder carries the activity and consent information to ConsentUpdateListener, which
        // receives the update result. Failures go to ErrorListener with id 13.
        ConsentManager consentHolder = new ConsentManager();
        consentHolder.activity = MainActivity.this;
        consentHolder.consentInformation = UserMessagingPlatform.getConsentInformation(MainActivity.this);

        // Requests are not tagged as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentHolder.consentInformation.requestConsentInfoUpdate(
                MainActivity.this,
                params,
                new ConsentUpdateListener(consentHolder),
                new ErrorListener(13));

        // Sets the login item's title and icon and the profile item's visibility from the stored
        // login state.
        updateLoginMenu();

        // Online, the remote config is fetched asynchronously with callback id 11. Offline, stored
        // data is loaded instead; a failure there is only printed, so the screen still opens.
        if (apiHelper.isNetworkAvailable()){
            new LoadConfigTask(MainActivity.this, new MultiCallback(MainActivity.this, 11)).execute();
        } else {
            try {
                appUtils.loadOfflineData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The review manager prefers the application context and falls back to this activity only
        // when that is null.
        Context context = getApplicationContext();
        if (context == null) {
            context = this;
        }
        reviewManager = new ReviewManager(new ReviewService(context));

        // Request the in-app review flow
        ReviewService reviewService = reviewManager.service;
        // If reviewService.connector is null, the review task fails at once with status code -1. Otherwise
        // the request is queued on the connector.
        PlayCoreLogger logger = ReviewService.logger;
        logger.info("requestInAppReview (%s)", reviewService.packageName);
        Task task;
        if (reviewService.connector == null) {
            Object[] logArgs = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag,
                        "Play Store app is either not installed or not the official version", logArgs));
            }
            Locale locale = Locale.getDefault();
            // Key -1 is looked up in the error name table. When it is absent the message ends
            // after the colon with an empty description, as in Review Error(-1): ; when present,
            // the name and a reference anchor are appended.
            Integer errorCode = -1;
            HashMap errorNames = ReviewErrorCodes.errorNames;
            Integer errorKey = -1;
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !errorNames.containsKey(errorKey) ? ""
                    : TextUtil.concat((String) errorNames.get(errorKey),
                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                    (String) ReviewErrorCodes.errorAnchors.get(errorKey), ")"));
            Status status = new Status(-1, message);
            // The returned task has already failed, so its listener runs with the ReviewException
            // carrying status -1.
            task = Tasks.forException(new ReviewException(status));
        } else {
            // The completion source stands for the pending request. It is added to pendingSources
            // under the connector lock together with a completion handler, so the connector holds
            // it until it finishes.
            TaskCompletionSource source = new TaskCompletionSource<>();
            ServiceConnector connector = reviewService.connector;
            ReviewRequestRunnable requestRunnable = new ReviewRequestRunnable(reviewService, source, source, 0);
            synchronized (connector.lock) {
                connector.pendingSources.add(source);
                source.getTask().addOnCompleteListener(new TaskCompletionHandler(16, connector, source));
            }
            synchronized (connector.lock) {
                // bindCount counts requests. A previous value above zero only logs that the
                // service is already connected; the request is still posted below.
                if (connector.bindCount.getAndIncrement() > 0) {
                    PlayCoreLogger connectorLogger = connector.logger;
                    Object[] logArgs = new Object[0];
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", PlayCoreLogger.format(connectorLogger.tag,
                                "Already connected to the service.", logArgs));
                    }
                }
            }
            // The request runnable is wrapped and posted to the connector's handler, so the
            // request runs on that handler's looper and not here. The returned task completes
            // later.
            ReviewRequestRunnable postRunnable = new ReviewRequestRunnable(connector, source, requestRunnable, 1);
            connector.getHandler().post(postRunnable);
            task = source.getTask();
        }
        // Both branches end with one task, so the listener sees either the immediate failure or
        // the later service result.
        task.addOnCompleteListener(new ReviewTaskListener(this, 0));

        // Each bottom toggle gets a listener with its index 0 to 4, the same indices updateBadges
        // uses.
        homeNavToggle.setOnClickListener(new NavToggleClickListener(this, 0));
        latestNavToggle.setOnClickListener(new NavToggleClickListener(this, 1));
        mostNavToggle.setOnClickListener(new NavToggleClickListener(this, 2));
        categoryNavToggle.setOnClickListener(new NavToggleClickListener(this, 3));
        restoreNavToggle.setOnClickListener(new NavToggleClickListener(this, 4));

        // The dashboard title takes the replace path in replaceFragment. The home item and toggle
        // 0 are then marked to match.
        replaceFragment(new DashboardFragment(), getResources().getString(R.string.dashboard), fragmentManager);

        navigationView.setCheckedItem(R.id.nav_home);
        updateBadges(0);

        // On Android 13 and later the notification permission is asked at runtime with request
        // code 1, which onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }

    }

    /**
     * Clears the open flag, stops the recorder and closes appUtils before the base class is torn
     * down. A failure in close is only printed and does not block super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        AppConfig.isAppOpen = false;

        // The stop action is sent only when a player exists and is not playing; a playing stream
        // is not stopped here.
        if (PlayerService.exoPlayer!=null && !PlayerService.exoPlayer.isPlaying()){
            Intent serviceIntent = new Intent(getApplicationContext(), PlayerService.class);
            serviceIntent.setAction("action.ACTION_STOP");
            startService(serviceIntent);
        }

        StreamRecorder.stop();

        try {
            appUtils.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Opens what the drawer item stands for: a section (as its bottom toggle does), the
     * favourites, sign-in or, when signed in, sign-out, or another screen. The drawer closes afterwards.
     */
    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Every item id goes here first; the checks below add the actions for login, favourites,
        // profile and settings.
        NavToggleClickListener.open(this, id);
        if (id == R.id.nav_login) {
            // The same item logs in or out. When signed in it logs out and refreshes the menu at
            // once; otherwise the login screen opens.
            if (prefManager.isLoggedIn()) {
                prefManager.setLogout();
                updateLoginMenu();
            } else {
                apiHelper.openLogin();
            }
        }
        if (id == R.id.nav_favourite) {
            // Favourites reuse RadioByActivity, passing the favourite label as both type and name.
            startActivity(new Intent(this, RadioByActivity.class).putExtra("type", getString(R.string.favourite))
                    .putExtra("name", getString(R.string.favourite)));
        }
        // Profile and settings map to their screens. Any other id leaves screen null and starts
        // nothing.
        Class<?> screen = id == R.id.nav_profile ? ProfileActivity.class
                : id == R.id.nav_settings ? SettingActivity.class : null;
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * The toolbar home button goes through onBackPressed, so it follows the same drawer, panel and
     * back stack order.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code 1 is the notification request from onCreate. An empty result array counts as
     * denied and shows the same toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[START_POSITION] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The login menu is refreshed every time the screen returns, so a login finished on another
     * screen shows here. refreshRequired is cleared before recreate(), so the recreated activity
     * does not recreate again; a null flag counts as false.
     */
    @Override
    public final void onResume() {
        updateLoginMenu();
        if (Boolean.TRUE.equals(AppConfig.refreshRequired)){
            AppConfig.refreshRequired = false;
            recreate();
        }
        super.onResume();
    }

    /**
     * Marks one bottom toggle as current. The toggle whose index (0 to 4) is given is activated
     * with an empty badge text, and every other active toggle is deactivated with its badge text
     * set to null. Only toggles whose state changes are touched. Example: updateBadges(3)
     * activates the category toggle and turns the others off; 5, or any other value, leaves all
     * five off.
     */
    public final void updateBadges(int toggle_id){

        if(toggle_id==0){
            if(!homeNavToggle.isActive()){
                homeNavToggle.activate();
                homeNavToggle.setBadgeText("");
            }
        }else{
            if(homeNavToggle.isActive()) {
                homeNavToggle.deactivate();
                homeNavToggle.setBadgeText(null);
            }
        }
        if(toggle_id==1){
            if(!latestNavToggle.isActive()){
                latestNavToggle.activate();
                latestNavToggle.setBadgeText("");
            }
        }else{
            if(latestNavToggle.isActive()) {
                latestNavToggle.deactivate();
                latestNavToggle.setBadgeText(null);
            }
        }
        if(toggle_id==2){
            if(!mostNavToggle.isActive()){
                mostNavToggle.activate();
                mostNavToggle.setBadgeText("");
            }
        }else{
            if(mostNavToggle.isActive()) {
                mostNavToggle.deactivate();
                mostNavToggle.setBadgeText(null);
            }
        }
        if(toggle_id==3){
            if(!categoryNavToggle.isActive()){
                categoryNavToggle.activate();
                categoryNavToggle.setBadgeText("");
            }
        }else{
            if(categoryNavToggle.isActive()) {
                categoryNavToggle.deactivate();
                categoryNavToggle.setBadgeText(null);
            }
        }
        if(toggle_id==4){
            if(!restoreNavToggle.isActive()){
                restoreNavToggle.activate();
                restoreNavToggle.setBadgeText("");
            }
        }else{
            if(restoreNavToggle.isActive()) {
                restoreNavToggle.deactivate();
                restoreNavToggle.setBadgeText(null);
            }
        }
        if(toggle_id==5){
            if(homeNavToggle.isActive()){
                homeNavToggle.deactivate();
                homeNavToggle.setBadgeText(null);
            }
            if(latestNavToggle.isActive()){
                latestNavToggle.deactivate();
                latestNavToggle.setBadgeText(null);
            }
            if(mostNavToggle.isActive()){
                mostNavToggle.deactivate();
                mostNavToggle.setBadgeText(null);
            }
            if(categoryNavToggle.isActive()){
                categoryNavToggle.deactivate();
                categoryNavToggle.setBadgeText(null);
            }
            if(restoreNavToggle.isActive()){
                restoreNavToggle.deactivate();
                restoreNavToggle.setBadgeText(null);
            }
        }
    }

    /**
     * Shows the profile item with a logout title and icon when logged in; otherwise it hides the
     * profile item and shows login. Does nothing before onCreate has looked up loginMenuItem.
     */
    public final void updateLoginMenu() {
        if (loginMenuItem != null) {
            if(prefManager.isLoggedIn()){
                profileMenuItem.setVisible(true);
                loginMenuItem.setTitle(getResources().getString(R.string.logout));
                loginMenuItem.setIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_logout));
            }else{
                profileMenuItem.setVisible(false);
                loginMenuItem.setTitle(getResources().getString(R.string.login));
                loginMenuItem.setIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_login));
            }
        }
    }

    /**
     * The title must not be null, since title.equals is called on it. The dashboard title goes
     * through replace(). Every other title takes the hide/add path and is also passed to addToBackStack().
     */
    public final void replaceFragment(Fragment fragment, String title, FragmentManager manager) {

        // clear fragment backstack
        for (int i=0; i< manager.getBackStackEntryCount(); i++) {
            manager.popBackStackImmediate();
        }
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // fade transition
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // For a non-dashboard title, the fragment at index getBackStackEntryCount() in the
        // fragment list is hidden and the new one is added on top, so popping the entry shows the
        // hidden one again. The dashboard instead replaces what is in the container and adds no
        // back stack entry.
        if (!title.equals(getString(R.string.dashboard))) {
            transaction.hide((Fragment) manager.mFragmentStore.getFragments().get(manager.getBackStackEntryCount()));
            transaction.add(R.id.fragment, fragment, title);
            transaction.addToBackStack(title);
        } else {
            transaction.replace(R.id.fragment, fragment, title);
        }
        transaction.commit();

        // The title is set at once, without waiting for the committed transaction to run.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        // Opening a section also collapses an expanded player panel.
        if(slidingPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED){
            slidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }
}
