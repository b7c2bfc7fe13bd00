/*
 * Routes many unrelated callback interfaces through one object: the integer kind picks a
 * behaviour, and target holds the object acted on, which each method casts to the type it expects.
 * Constructors pair a target with a kind, and some build the target first: audio attributes, a
 * wrapped text field, a reader over a file stream or an unstable content-provider client. Loader
 * methods treat the target as an array of loadable sources and combine their positions. Network
 * and UI callbacks update activities and the shared AppConfig playlist state, and can start
 * PlayerService. Companion helpers build audio attributes, coerce function arguments to their
 * declared types and apply comparison operators.
 */
package app.dispatch

import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.AudioAttributes
import android.net.Uri
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.appbar.AppBarLayout
import com.shoutcast.widgets.radio.R

import util.FileUtil

import metadata.ArgumentVisitor
import metadata.ArrayValueVisitor

import java.io.FileInputStream
import java.util.WeakHashMap

import lists.ListChecks
import lists.ListSizes

import source.LoadableSource
import source.LoaderCallback
import source.MediaTrackGroup
import source.MediaTrackGroups

import names.ClassIdentifier
import names.Identifier

import constants.ClassLiteral

import lantevik.voxradio.activity.BillingConnectorActivity
import lantevik.voxradio.activity.ForgotPasswordActivity
import lantevik.voxradio.activity.NSoftsPlayerActivity
import lantevik.voxradio.activity.PlayerService
import lantevik.voxradio.activity.SignInActivity
import lantevik.voxradio.activity.SignUpActivity

import evaluable.EvaluationException
import evaluable.Expression
import evaluable.ValueType

import functions.FunctionSpec

import values.ColorValue
import values.DateTimeValue
import values.UrlValue

import period.StreamPeriod

import org.json.JSONArray
import org.json.JSONObject

import operators.ComparisonOperator
import operators.GreaterOperator
import operators.GreaterOrEqualOperator
import operators.LessOperator
import operators.LessOrEqualOperator

import viewinsets.InsetsListener
import viewinsets.ViewInsetsRegistry
import viewinsets.WindowInsetsData

import listeners.ItemActionListener
import listeners.RequestListener
import listeners.ResultListener
import listeners.ProfileListener
import interfaces.PodcastsCallback

import ads.AdCallback
import audio.AudioSettings
import audio.AudioSettingsApi29
import audio.AudioSettingsApi32
import billing.BillingError
import callbacks.IndexedAction
import callbacks.OwnerAction
import charsets.CharsetConstants
import adapters.HomeAdapter
import enums.OrdinalUtil
import fonts.ContentQuery
import fragments.HomeFragment
import http.HttpException
import holders.ItemBinding
import holders.TextFieldWrapper
import hooks.FragmentHook
import hooks.HookedFragment
import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuGroup
import rewards.RewardedAdHandler
import search.SearchFragment
import sheets.EdgeInsetsCallback
import sheets.SheetDialog
import streams.InputReader
import tasks.DeferredTask
import toasts.ToastHelper
import typefaces.TypefaceSource
import theme.ThemeColors
import config.AppConfig
import app.radio.list.PodcastsAdapter
import lantevik.voxradio.activity.PodcastsByActivity
import android.content.SharedPreferences
import app.callbacks.ProgressHideCallback
import com.squareup.picasso.Picasso
import crypto.EncryptionHelper
import lantevik.voxradio.activity.ProfileActivity

/**
 * Multi-purpose callback: [kind] selects the behaviour and [target] holds the object it acts on.
 */
class Dispatcher : ArgumentVisitor, OnUserEarnedRewardListener, RequestListener, ResultListener, InsetsListener,
    AdCallback, ItemActionListener, LoadableSource, FragmentHook, MenuItemHoverListener, ContentQuery, LoaderCallback, SearchView.OnQueryTextListener,
    BiddingTokenCallback, ProfileListener, PodcastsCallback {
    /**
     * Selects the branch taken by the callbacks that handle several kinds; several methods ignore
     * it and depend only on the type of target.
     */
    @JvmField
    val kind: Int

    /**
     * The object every callback casts and acts on. Its required type depends on which method runs,
     * so invoking a method whose cast does not match the stored target fails with a
     * ClassCastException.
     */
    @JvmField
    var target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind at 14 for a typeface source target.
     */
    constructor(typefaceProvider: TypefaceSource) {
        kind = 14
        target = typefaceProvider
    }

    /**
     * Builds platform AudioAttributes from the settings first, so the stored target is the built
     * attributes rather than the settings object, under kind 4.
     */
    constructor(d: AudioSettings) : this(audioAttributes(d), 4)

    /**
     * Stores a TextFieldWrapper around the field, not the EditText itself, under kind 28.
     */
    constructor(editText: EditText) : this(TextFieldWrapper(editText), 28)

    /**
     * Wraps the stream in an InputReader using the default charset constant, under kind 3.
     */
    constructor(fileInputStream: FileInputStream) : this(InputReader(fileInputStream, CharsetConstants.defaultCharset), 3)

    /**
     * Acquires an unstable client for the provider that serves uri, under kind 25; close releases
     * it, and query returns null if the acquisition gave null.
     */
    constructor(context: Context, uri: Uri) : this(context.contentResolver.acquireUnstableContentProviderClient(uri), 25)

    /**
     * Only kind 19 gets a target, a fresh WeakHashMap whose keys are weakly held; every other kind
     * starts with a null target.
     */
    constructor(p: Int) {
        kind = p
        target = if (p == 19) WeakHashMap<Any?, Any?>() else null
    }

    /**
     * Copies header values into the ClassHeaderData target. version is kept only when it arrives
     * as an IntArray, multifileClassName becomes null for any non-String value, and all other
     * names are ignored.
     */
    override fun visitHeaderValue(name: Identifier, value: Any?) {
        val key = name.asString()
        val header = target as ClassHeaderData
        if ("version" == key) {
            if (value is IntArray) {
                header.version = value
            }
        } else if ("multifileClassName" == key) {
            header.multifileClassName = value as? String
        }
    }

    /**
     * Dismisses the progress dialog first, then checks status "1" before reading result. Result
     * "1" opens sign-in and finishes this activity, and "-1" shows an unauthorized-access dialog.
     * Any other result puts the message on the email field when it contains "already" or "Invalid
     * email format", and otherwise shows an error toast.
     */
    override fun onSignUpResult(
        status: String,
        result: String,
        message: String,
        userId: String?,
        userName: String?,
        userEmail: String?
    ) {
        val activity = target as SignUpActivity
        activity.progressDialog.dismiss()
        if (status.equals("1")) {
            when (result) {
                "1" -> {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    val intent = Intent(
                        activity,
                        SignInActivity::class.java
                    )
                    // CLEAR_TOP removes activities stacked above an existing sign-in instance
                    // instead of placing a new one on top of them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("from", "")
                    activity.startActivity(intent)
                    activity.finish()
                }

                "-1" -> ThemeColors.showMessageDialog(
                    activity,
                    activity.getString(R.string.err_unauthorized_access),
                    message,
                    IndexedAction(20)
                )

                else -> if (message.contains("already") || message.contains("Invalid email format")) {
                    // Email-related failures are shown inline and focus moves to the field, so the
                    // user can correct it there.
                    activity.emailField
                        .setError(message)
                    activity.emailField.requestFocus()
                } else {
                    toasts.ErrorToast.show(
                        activity,
                        message
                    )
                }
            }
        } else {
            toasts.ErrorToast.show(
                activity,
                activity.getResources().getString(R.string.err_server_not_connected)
            )
        }
    }

    /**
     * Ignores the given source and re-registers the StreamPeriod target with that period's own
     * callback.
     */
    override fun attachListener(source: LoadableSource) {
        val period = target as StreamPeriod
        period.callback.attachListener(period)
    }

    /**
     * Kind 6 handles a forgot-password reply; any other kind treats the target as the player
     * activity and handles a favourite toggle.
     */
    override fun onResponse(status: String, isSoltLogin: String, msg: String) {
        when (kind) {
            6 -> {
                val activity = target as ForgotPasswordActivity
                activity.progressDialog.dismiss()
                if (status.equals("1")) {
                    ThemeColors.showMessageDialog(
                        activity,
                        activity.getString(com.wortise.ads.R.string.app_name),
                        msg,
                        OwnerAction(this, 9)
                    )
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                } else {
                    toasts.ErrorToast.show(
                        activity,
                        activity.getString(R.string.err_server_not_connected)
                    )
                }
            }
            else -> {
                val activity = target as NSoftsPlayerActivity
                if (status.equals("1")) {
                    // The stored favourite flag comes from the message text: only the exact string
                    // "Added to Favourite" sets it true, and any other success message clears it.
                    // The icon is then redrawn from the stored flag, replacing the guess shown in
                    // onStart.
                    AppConfig.playList[activity.songViewPager.currentItem]
                        .isFavourite = msg == "Added to Favourite"
                    activity.updateFavIcon(
                        AppConfig.playList[activity.songViewPager.currentItem].isFavourite
                    )
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    ToastHelper.toastString(
                        activity,
                        R.string.err_server_not_connected,
                        activity,
                        0
                    )
                }
            }
        }
    }

    /**
     * Releases the content-provider client acquired by the Uri constructor; a null target makes
     * this a no-op.
     */
    override fun close() {
        val client = target as ContentProviderClient?
        client?.release()
    }

    /**
     * Drives the loaders in rounds and returns whether any round made progress. It stops when no
     * loader has a next load position or a round makes no progress. In a round, a loader is called
     * if it sits at the earliest next-load position or its own position is at or before
     * positionUs. Example: loaders at 5000 and 6000 with positionUs 7000 are both called; with
     * positionUs 4000 only the one at 5000 is called.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress: Boolean
        var loading = false
        while (true) {
            val nextLoadPositionUs = getNextLoadPositionUs()
            // Long.MIN_VALUE means no loader has anything left to load, so no further round can
            // run.
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return loading
            }
            madeProgress = false
            @Suppress("UNCHECKED_CAST")
            val loadables = target as Array<LoadableSource>
            for (loadable in loadables) {
                val loadingPositionUs = loadable.getNextLoadPositionUs()
                if (loadingPositionUs == nextLoadPositionUs || (loadingPositionUs != Long.MIN_VALUE && loadingPositionUs <= positionUs)) {
                    // The infix or evaluates both sides, so every eligible loader is called even
                    // after another has already made progress.
                    madeProgress = madeProgress or loadable.continueLoading(positionUs)
                }
            }
            if (madeProgress) {
                loading = true
            } else {
                return loading
            }
        }
    }

    /**
     * Cancels only the delayed work posted with this group as its token, leaving other pending
     * handler messages in place.
     */
    override fun onItemHoverExit(cb: MenuGroup, info: MenuEntry) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(cb)
    }

    /**
     * Returns the smallest buffered position among loaders that report one, skipping
     * Long.MIN_VALUE entries. If every entry is MIN_VALUE or the array is empty, MAX_VALUE remains
     * and is mapped back to MIN_VALUE. Example: 3000, MIN_VALUE and 8000 give 3000.
     */
    override fun getBufferedPositionUs(): Long {
        var bufferedPositionUs = Long.MAX_VALUE
        @Suppress("UNCHECKED_CAST")
        val loadables = target as Array<LoadableSource>
        for (loadable in loadables) {
            val rendererBufferedPositionUs = loadable.getBufferedPositionUs()
            if (rendererBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, rendererBufferedPositionUs)
            }
        }
        return if (bufferedPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else bufferedPositionUs
    }

    /**
     * Uses the same minimum rule over next load positions; continueLoading relies on this minimum
     * to decide which loaders to call in each round.
     */
    override fun getNextLoadPositionUs(): Long {
        var nextLoadPositionUs = Long.MAX_VALUE
        @Suppress("UNCHECKED_CAST")
        val loadables = target as Array<LoadableSource>
        for (loadable in loadables) {
            val rendererNextLoadPositionUs = loadable.getNextLoadPositionUs()
            if (rendererNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, rendererNextLoadPositionUs)
            }
        }
        return if (nextLoadPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else nextLoadPositionUs
    }

    /**
     * When connected, plays position within the category found at the view holder's absolute
     * adapter position. The shared playlist is replaced only when the category id, prefixed with
     * "home", differs from currentListId, so playing again inside the same list keeps the queue
     * and leaves isNewList unchanged. It then sets the play position, sends ACTION_PLAY to
     * PlayerService and shows the credit toast. Offline, only an error toast appears.
     */
    override fun playTrack(position: Int) {
        val adapter = target as ItemBinding
        val target = adapter.owner as HomeAdapter
        if (target.networkState.isConnected()) {
            AppConfig.playerActive = true
            val category = target.categories[(adapter.viewHolder as RecyclerView.ViewHolder).absoluteAdapterPosition]
            val categoryId = "home" + category.id
            if (AppConfig.currentListId != categoryId) {
                AppConfig.playList.clear()
                AppConfig.playList.addAll(category.items)
                AppConfig.currentListId = categoryId
                AppConfig.isNewList = true
            }
            AppConfig.playPosition = position
            val serviceIntent = Intent(target.activity, PlayerService::class.java)
            serviceIntent.action = "action.ACTION_PLAY"
            target.activity.startService(serviceIntent)

            ToastHelper.showCreditToast(
                target.creditManager,
                StringBuilder("Your Total Credit ("), ")",
                target.activity,
                0
            )
        } else {
            ToastHelper.toastString(
                target.activity,
                R.string.err_internet_not_connected,
                target.activity,
                0
            )
        }
    }

    /**
     * Returns null both when no client was acquired and when the remote call throws
     * RemoteException. The selection is fixed to one placeholder filled from selectionArgs, and a
     * null uri throws through !!.
     */
    override fun query(uri: Uri?, projection: Array<String?>, selectionArgs: Array<String?>?): Cursor? {
        val client = target as ContentProviderClient? ?: return null
        try {
            return client.query(uri!!, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    /**
     * Returns true as soon as any loader reports loading; an empty array gives false.
     */
    override fun isLoading(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val loadables = target as Array<LoadableSource>
        for (loadable in loadables) {
            if (loadable.isLoading()) {
                return true
            }
        }
        return false
    }

    /**
     * Kind 12 stores the insets on the app bar layout and returns them unchanged. Any other kind
     * rebuilds the sheet dialog's edge-insets callback for the new insets.
     */
    override fun onApplyInsets(v: View?, insets: WindowInsetsData?): WindowInsetsData? {
        when (kind) {
            12 -> {
                val appBarLayout = target as AppBarLayout
                val previousInsets = ViewInsetsRegistry.viewMap
                // An app bar that does not fit system windows keeps null insets, so window insets
                // never reach it.
                val newInsets = if (appBarLayout.fitsSystemWindows) insets else null
                // Only a change of insets updates the draw flag and requests layout, so repeated
                // identical deliveries cost no layout pass. Drawing is enabled only when a
                // status-bar foreground exists and topInset is positive.
                if (appBarLayout.lastInsets != newInsets) {
                    appBarLayout.lastInsets = newInsets
                    appBarLayout.setWillNotDraw(
                        !(appBarLayout.statusBarForeground != null && appBarLayout.topInset > 0)
                    )
                    appBarLayout.requestLayout()
                }
                return insets
            }
            else -> {
                val bottomSheetDialog = target as SheetDialog
                val previousCallback = bottomSheetDialog.insetsCallback
                // The previous callback is removed first, so each delivery leaves a single
                // edge-insets callback registered instead of accumulating them.
                if (previousCallback != null) {
                    bottomSheetDialog.behavior.callbacks
                        .remove(previousCallback)
                }
                val bottomSheetCallback = EdgeInsetsCallback(
                    bottomSheetDialog.sheetContainer,
                    insets
                )
                bottomSheetDialog.insetsCallback = bottomSheetCallback
                bottomSheetCallback.applyToWindow(bottomSheetDialog.getWindow())
                val behavior = bottomSheetDialog.behavior
                val currentCallback = bottomSheetDialog.insetsCallback
                val callbacks = behavior.callbacks
                // The contains check keeps the new callback from being added twice to the
                // behaviour's list.
                if (!callbacks.contains(currentCallback)) {
                    callbacks.add(currentCallback)
                }
                return insets
            }
        }
    }

    override fun onDetached() {
    }

    /**
     * Returning false leaves text changes to the SearchView's default handling; searching happens
     * only on submit.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        return false
    }

    /**
     * Stores the query in AppConfig.searchText with every space replaced by %20. It then hides the
     * fragment tagged nav_home and adds a new SearchFragment on the back stack, so Back pops the
     * search and shows home again. Returning true marks the submit as handled. A null query, or no
     * fragment under the home tag, throws through !!.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        AppConfig.searchText = query!!.replace(" ".toRegex(), "%20")
        val searchFragment = SearchFragment()
        val host: Fragment = target as HomeFragment
        val fragmentManager = host.parentFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        val homeFragment = fragmentManager.findFragmentByTag(host.getString(R.string.nav_home))!!
        fragmentTransaction.hide(homeFragment)
        fragmentTransaction.add(R.id.fragment, searchFragment, host.getString(R.string.search))
        fragmentTransaction.addToBackStack(host.getString(R.string.search))
        fragmentTransaction.commit()
        return true
    }

    /**
     * Clears all pending handler work, then looks up the hovered group among the showing menus. If
     * the group is found, it posts a DeferredTask of kind 7 with the group as token, 200 ms later.
     * The task receives the next showing entry, or null when the group is the last one. Example:
     * with three showing menus and the hover on the second, the third entry is passed.
     * onItemHoverExit removes the task by the same token.
     */
    override fun onItemHoverEnter(cb: MenuGroup, info: MenuEntry) {
        val player = target as CascadingPopup
        val handler = player.handler
        handler.removeCallbacksAndMessages(null)
        val pendingMediaSources = player.showingMenus
        val endIndexExclusive = pendingMediaSources.size
        var index = -1
        for (i in 0 until endIndexExclusive) {
            if (cb === pendingMediaSources[i].menu) {
                index = i
                break
            }
        }
        // A group that is not among the showing menus gets no delayed task, but the earlier clear
        // has still taken effect.
        if (index == -1) {
            return
        }
        val nextTimeline = index + 1
        val nextMediaSourceHolder = if (nextTimeline < pendingMediaSources.size) {
            pendingMediaSources[nextTimeline]
        } else {
            null
        }
        val retryRunnable = DeferredTask(this, nextMediaSourceHolder, info, cb, 7)
        val retryUptimeMs = SystemClock.uptimeMillis() + 200L
        player.handler.postAtTime(retryRunnable, cb, retryUptimeMs)
    }

    /**
     * Maps the index that OrdinalUtil gives for the error type, 0 through 16, to a fixed message
     * and toasts it on the billing activity target; any other index throws.
     */
    fun showBillingError(billingResult: BillingError) {
        val msg = when (OrdinalUtil.indexOf(billingResult.type)) {
            0 -> "Client is not ready yet"
            1 -> "Client has disconnected"
            2 -> "Product does not exist"
            3 -> "Error during consumption"
            4 -> "Warning during consumption"
            5 -> "Error during acknowledgment"
            6 -> "The transaction is still pending. Please come back later to receive the purchase!"
            7 -> "Error occurred while querying purchased products"
            8 -> "error occurred during initialization / querying product details"
            9 -> "user pressed back or canceled a dialog"
            10 -> "Check your internet connection!"
            11 -> "Billing is unavailable at the moment."
            12 -> "requested product is not available for purchase"
            13 -> "invalid arguments provided to the API"
            14 -> "Something happened, the transaction was canceled!"
            15 -> "Failure to purchase since item is already owned"
            16 -> "failure to consume since item is not owned"
            else -> throw IncompatibleClassChangeError()
        }
        Toast.makeText(target as BillingConnectorActivity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Forwards the collected token, which may be null, to the SignalCallbacks target as a success.
     */
    override fun onBiddingTokenCollected(token: String?) {
        (target as SignalCallbacks).onSuccess(token)
    }

    /**
     * Kinds 10 and 6 show their activity's progress dialog. Kind 7 updates the favourite icon
     * before the reply arrives. Any other kind shows the sign-up dialog.
     */
    override fun onStart() {
        when (kind) {
            // A page of PodcastsByActivity's episodes is on its way; the first one shows the spinner.
            9 -> {
                val activity = target as PodcastsByActivity
                activity.isLoading = true
                if (activity.page == 1) {
                    activity.progressBar.visibility = View.VISIBLE
                    activity.emptyLayout.visibility = View.GONE
                }
            }
            10 -> (target as ProfileActivity).progressDialog.show()
            6 -> {
                val activity = target as ForgotPasswordActivity
                activity.progressDialog.show()
            }
            7 -> {
                val activity = target as NSoftsPlayerActivity
                // Shows the opposite of the stored flag at once without changing the flag;
                // onResponse later sets both flag and icon from the server message.
                activity.updateFavIcon(
                    !AppConfig.playList[activity.songViewPager.currentItem].isFavourite
                )
            }
            else -> {
                val activity = target as SignUpActivity
                activity.progressDialog.show()
            }
        }
    }

    /**
     * Dismisses the dialog, then requires both status and result to be "1". On success it shows
     * name and email, loads the image, and rewrites the login session with the new profile values.
     * The session keeps the current user id and the stored login type, which is decrypted before
     * it is passed. Any other reply shows a connection error.
     */
    override fun onProfileResult(status: String, result: String, name: String, email: String, phone: String, image: String) {
        val activity = target as ProfileActivity
        activity.progressDialog.dismiss()
        if (status == "1" && result == "1") {
            activity.nameText.text = name
            activity.emailText.text = email
            // No picture loads nothing: the callback's error path hides the spinner.
            Picasso.get().load(image.ifEmpty { null }).placeholder(R.drawable.user_photo)
                .into(activity.profileImage, ProgressHideCallback(activity, 1))
            val session = activity.session
            val loginType = (session.sharedPreferences as SharedPreferences).getString("loginType", "")
            session.setLogin(session.getUserId(), name, email, phone, (session.decoder as EncryptionHelper).decrypt(loginType), image)
        } else {
            toasts.ErrorToast.show(activity, activity.getString(R.string.err_server_not_connected))
        }
    }

    override fun onItemsLoaded(status: String, items: ArrayList<Any>) {
        when (kind) {
            // A page of PodcastsByActivity's episodes joins its list; an empty first page or a
            // failed one shows the empty state.
            9 -> {
                val activity = target as PodcastsByActivity
                activity.isLoading = false
                if (status != "1") {
                    activity.emptyMessage = activity.getString(R.string.err_server_not_connected)
                } else if (items.isEmpty()) {
                    activity.emptyMessage = activity.getString(R.string.err_no_data_found)
                } else {
                    activity.items.addAll(items)
                    // page advances only after a non-empty page has been added, and onStart shows
                    // the spinner only while page is still 1.
                    activity.page++
                    if (activity.adapter == null) {
                        // The adapter is created once, with this Dispatcher as its callback; later
                        // pages only notify the existing adapter that its data changed.
                        activity.adapter = PodcastsAdapter(activity, activity.items, this)
                        activity.recyclerView.adapter = activity.adapter
                    } else {
                        activity.adapter.notifyDataSetChanged()
                    }
                }
                // Runs on every outcome, so the empty message set above, or the newly added items,
                // are reflected in the view.
                activity.updateEmptyView()
            }
        }
    }

    /**
     * Ignores the reward item's contents and just notifies the handler's listener.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (target as RewardedAdHandler).listener.onUserEarnedReward()
    }

    /**
     * Evaluates expr with this Dispatcher as context. An EvaluationException passes through
     * unchanged; any other Exception is wrapped with its message, or an empty string if it has
     * none, and kept as the cause, so callers catch a single type.
     */
    fun evaluate(expr: Expression): Any? {
        return try {
            expr.evaluate(this)
        } catch (e: EvaluationException) {
            throw e
        } catch (e: Exception) {
            throw EvaluationException(e.message ?: "", e)
        }
    }

    /**
     * Only kind 22 appends the hooked fragment; every other kind uses the default text.
     */
    override fun toString(): String {
        return when (kind) {
            22 -> super.toString() + "{fragment=" + (target as HookedFragment) + "}"
            else -> super.toString()
        }
    }

    /**
     * On success it adds AppConfig.rewardCredit and applies the change before the same
     * connected-play path as playTrack runs, so the credit is stored before playback and its
     * toast. On failure it only toasts "Display Failed", and nothing plays.
     */
    override fun onPlayResult(position: Int, success: Boolean) {
        val adapter = target as ItemBinding
        if (success) {
            (adapter.owner as HomeAdapter).creditManager.addCredit(AppConfig.rewardCredit)
            val target = adapter.owner as HomeAdapter
            target.creditManager.applyChanges()
            if (target.networkState.isConnected()) {
                AppConfig.playerActive = true
                val category = target.categories[(adapter.viewHolder as RecyclerView.ViewHolder).absoluteAdapterPosition]
                val categoryId = "home" + category.id
                if (AppConfig.currentListId != categoryId) {
                    AppConfig.playList.clear()
                    AppConfig.playList.addAll(category.items)
                    AppConfig.currentListId = categoryId
                    AppConfig.isNewList = true
                }
                AppConfig.playPosition = position
                val serviceIntent = Intent(target.activity, PlayerService::class.java)
                serviceIntent.action = "action.ACTION_PLAY"
                target.activity.startService(serviceIntent)

                ToastHelper.showCreditToast(
                    target.creditManager,
                    StringBuilder("Your Total Credit ("), ")",
                    target.activity,
                    0
                )
            } else {
                ToastHelper.toastString(
                    target.activity,
                    R.string.err_internet_not_connected,
                    target.activity,
                    0
                )
            }
        } else {
            Toast.makeText((adapter.owner as HomeAdapter).activity, "Display Failed", Toast.LENGTH_SHORT).show()
        }
    }

    override fun visitAnnotation(elementName: Identifier, classLiteral: ClassLiteral) {}

    override fun visitLocalVariable(elementName: Identifier, expressionType: ClassIdentifier, inputArgType: Identifier) {}

    /**
     * Returns null, so nested class values under this header are not visited.
     */
    override fun visitNestedClass(enumClassId: ClassIdentifier, enumEntryName: Identifier): ArgumentVisitor? {
        return null
    }

    /**
     * Hands array-valued header fields to a HeaderArrayVisitor over this Dispatcher: argument 0
     * for data and filePartClassNames, 1 for strings. Returning null skips every other array.
     */
    override fun visitFieldData(elementName: Identifier): ArrayValueVisitor? {
        val name = elementName.asString()
        return if ("data" == name || "filePartClassNames" == name) {
            HeaderArrayVisitor(this, 0)
        } else if ("strings" == name) {
            HeaderArrayVisitor(this, 1)
        } else {
            null
        }
    }

    /**
     * Passes the position on to every loader in the array, in array order.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        @Suppress("UNCHECKED_CAST")
        val loadables = target as Array<LoadableSource>
        for (loadable in loadables) {
            loadable.reevaluateBuffer(positionUs)
        }
    }

    /**
     * Each call decrements the pending-prepare count and returns while any preparations remain. At
     * zero, it concatenates every wrapper's track groups in wrapper order into one
     * MediaTrackGroups and reports the period as prepared. Example: wrappers holding 2 and 1
     * groups yield 3 groups, ordered as the first wrapper's two followed by the second wrapper's
     * one.
     */
    fun onAllPrepared() {
        val manager = this.target as StreamPeriod
        val remaining = manager.pendingPrepareCount - 1
        manager.pendingPrepareCount = remaining
        if (remaining > 0) {
            return
        }
        // The first pass only counts groups, sizing the array so that the second pass can fill it
        // through a running index.
        var trackGroupCount = 0
        val wrappers = manager.wrappers
        for (wrapper in wrappers) {
            wrapper.assertPrepared()
            trackGroupCount += wrapper.trackGroups.length
        }
        val trackGroups = arrayOfNulls<MediaTrackGroup>(trackGroupCount)
        var index = 0
        val wrappers2 = manager.wrappers
        for (wrapper in wrappers2) {
            wrapper.assertPrepared()
            val rendererTrackGroupCount = wrapper.trackGroups.length
            for (j in 0 until rendererTrackGroupCount) {
                wrapper.assertPrepared()
                trackGroups[index++] = wrapper.trackGroups.get(j)
            }
        }
        manager.trackGroups = MediaTrackGroups(*trackGroups)
        manager.callback.onPrepared(manager)
    }

    companion object {
        /**
         * Copies content type, flags and usage into an AudioAttributes builder. The capture policy
         * is set only from API 29 and the spatialization behaviour only from API 32, the levels
         * where those builder methods exist.
         */
        private fun audioAttributes(d: AudioSettings): Any {
            val a = AudioAttributes.Builder()
                .setContentType(d.contentType)
                .setFlags(d.flags)
                .setUsage(d.usage)
            if (FileUtil.sdkInt >= 29) {
                AudioSettingsApi29.setAllowedCapturePolicy(a, d.allowedCapturePolicy)
            }
            if (FileUtil.sdkInt >= 32) {
                AudioSettingsApi32.setSpatializationBehavior(a, d.spatializationBehavior)
            }
            return a.build()
        }

        @JvmStatic
        fun convertValues(target: FunctionSpec, values: ArrayList<Any?>): ArrayList<Any?> {
            val expectedTypes = target.getDeclaredArgs()
            val updatedValues = ArrayList<Any?>(ListSizes.sizeOrDefault(values, 10))
            val iterator: Iterator<*> = values.iterator()
            var i = 0
            while (iterator.hasNext()) {
                var value: Any? = iterator.next()
                val index = i++
                if (index < 0) {
                    ListChecks.throwIndexOverflow()
                    throw NullPointerException()
                }
                val expectedValueIndex = if (index <= ListChecks.lastIndex(expectedTypes)) index else ListChecks.lastIndex(
                    expectedTypes
                )
                val expectedType = expectedTypes[expectedValueIndex].type
                val valueType: ValueType = when (value) {
                    is Long -> {
                        ValueType.INTEGER
                    }
                    is Double -> {
                        ValueType.NUMBER
                    }
                    is Boolean -> {
                        ValueType.BOOLEAN
                    }
                    is String -> {
                        ValueType.STRING
                    }
                    is DateTimeValue -> {
                        ValueType.DATETIME
                    }
                    is ColorValue -> {
                        ValueType.COLOR
                    }
                    is UrlValue -> {
                        ValueType.URL
                    }
                    is JSONObject -> {
                        ValueType.DICT
                    }
                    is JSONArray -> {
                        ValueType.ARRAY
                    }
                    null -> throw EvaluationException("Unable to find type for null", null)
                    else -> throw EvaluationException("Unable to find type for " + value.javaClass.name, null)
                }
                // Conversion happens only for Long to NUMBER; other mismatches are left for later
                // checks.
                if (expectedType != valueType && value is Long && expectedType == ValueType.NUMBER) {
                    value = java.lang.Double.valueOf((value as Number?)!!
                        .toLong().toDouble())
                }
                updatedValues.add(value)
            }
            return updatedValues
        }

        @JvmStatic
        fun compareWithOperator(
            operator: ComparisonOperator,
            compareTo: Comparable<Any?>,
            expectedValue: Comparable<Any?>
        ): Boolean {
            return when (operator) {
                is LessOperator -> {
                    compareTo.compareTo(expectedValue) < 0
                }
                is LessOrEqualOperator -> {
                    compareTo.compareTo(expectedValue) <= 0
                }
                is GreaterOrEqualOperator -> {
                    compareTo.compareTo(expectedValue) >= 0
                }
                is GreaterOperator -> {
                    compareTo.compareTo(expectedValue) > 0
                }
                else -> {
                    throw HttpException(7)
                }
            }
        }
    }
}
