/*
 * Routes many unrelated callback interfaces through one class, choosing each method's behaviour by
 * the integer tag given at construction and casting the shared value field to whatever that
 * behaviour needs. The secondary constructors fill value, so each instance should only receive the
 * callbacks that match the object it holds; any other callback fails with a ClassCastException.
 * The handled cases cover menu and pager events, window insets for a navigation drawer or
 * coordinator layout, HTTP responses resumed into a continuation, image loader factories, a
 * RenderScript blur, a token task continuation and product list validation.
 */
package app.holder

import android.content.ContentResolver
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.c4_2
import androidx.appcompat.widget.PopupMenu
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.QueryProductDetailsParams
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.play_billing.zzbw
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.internal.zzac

import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import accessibility.Handle
import continuation.ContinuationSink
import control.Binder
import control.Host
import control.Updater
import errors.NullBodyException
import fetch.ContentSource
import fetch.Source
import graphics.InsetValues
import http.Call
import http.HttpException
import http.Invocation
import http.Response
import http.ResponseCallback
import insets.InsetsListener
import insets.SystemInsets
import insets.ViewInsets
import layout.ChildParams
import loader.Adapter
import loader.Factory
import loader.Loader
import loader.LoaderFactory
import loader.Registry
import loader.ResourceDecoder
import loader.UriFetcherFactory
import loader.Wrapper
import menu.MenuCallback
import menu.MenuItemHost
import menu.MenuListener
import menu.MenuNode
import pager.Pager
import property.ReadWriteDelegate
import provider.Provider
import settings.Config
import shared.Property
import shared.Recaptcha
import slots.Slot
import tasks.Defaults
import timing.Timer

/**
 * Shared callback implementation whose behaviour is selected by [tag];
 * [value] holds the state that belongs to that tag.
 */
class TaggedHolder(val tag: Int, flag: Boolean) : Provider, ReadWriteDelegate, MenuCallback, MenuListener, Handle,
    ResponseCallback, Updater, Binder, AdViewParentApi, InsetsListener, LoaderFactory, UriFetcherFactory,
    Continuation<Any?, Any?> {

    /**
     * Picks the initial value from the tag: 14 gives the counter that onUpdate increments, 23
     * gives the factory that build wraps, 24 gives an empty map, and every other tag gets a timer
     * with minute units.
     */
    constructor(tag: Int) : this(tag, false) {
        value = when (tag) {
            14 -> AtomicLong()
            24 -> HashMap<Any?, Any?>()
            23 -> Factory(7)
            else -> Timer(Defaults.runner, TimeUnit.MINUTES)
        }
    }

    /**
     * Tag 9 marks the instance used for blurBitmap, which needs this RenderScript context.
     */
    constructor(renderScript: RenderScript) : this(9, false) {
        value = renderScript
    }

    /**
     * Rejects a null service at construction, so later casts of value never see null for tag 27.
     */
    constructor(imageService: zzac?) : this(27, false) {
        value = Preconditions.checkNotNull(imageService)
    }

    /**
     * General form: value is whatever object the caller passes, and the tag decides which
     * callbacks may read it.
     */
    constructor(obj: Any, tag: Int) : this(tag, false) {
        value = obj
    }

    /**
     * Holds the tag-specific state. It is mutable because setValue and setProductList replace it
     * after construction.
     */
    var value: Any? = null

    /**
     * A submenu close also closes its whole root menu before the presenter's own callback, if any,
     * is told.
     */
    override fun onCloseMenu(menuCommon: MenuNode?, z: Boolean) {
        if (menuCommon is MenuItemHost) {
            menuCommon.parentMenu.rootMenu().close(false)
        }
        (value as ActionMenuPresenter).mCallback?.onCloseMenu(menuCommon, z)
    }

    /**
     * Tag 3 never handles item clicks. Otherwise the result is true whenever the popup has a click
     * listener, whatever that listener returns.
     */
    override fun onMenuItemSelected(menuCommon: MenuNode?, menuItem: MenuItem?) = when (tag) {
        3 -> false
        else -> {
            val menuItemClickListener = (value as PopupMenu).mMenuItemClickListener
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(menuItem)
                true
            } else {
                false
            }
        }
    }

    /**
     * The presenter's own top-level menu is not a submenu and yields false. For any other node,
     * the item id is recorded first, so the presenter knows which submenu is open even when no
     * callback exists.
     */
    override fun onOpenSubMenu(menuCommon: MenuNode?): Boolean {
        val delegate = value as ActionMenuPresenter
        if (menuCommon === delegate.mMenu) {
            return false
        }
        delegate.mOpenSubMenuId = (menuCommon as MenuItemHost).item.id
        return delegate.mCallback?.onOpenSubMenu(menuCommon) ?: false
    }

    /**
     * Only tag 3 reacts. An already showing overflow menu is reported closed; otherwise it is
     * reported opened only if the window callback agrees to prepare the panel.
     */
    override fun onMenuModeChange(menuCommon: MenuNode?) {
        if (tag == 3) {
            with(value as ToolbarActionBar) {
                if (mDecorToolbar.mToolbar.isOverflowMenuShowing()) {
                    mWindowCallback.onPanelClosed(108, menuCommon)
                } else if (mWindowCallback.onPreparePanel(0, null, menuCommon)) {
                    mWindowCallback.onMenuOpened(108, menuCommon)
                }
            }
        }
    }

    // Moves the pager back by one page when scrolling is enabled.
    override fun perform(view: View?): Boolean {
        // The target index comes from the view argument, but the move is applied to the pager held
        // in value. For example, current item 3 moves to 2, and the method reports the action
        // handled even when input is disabled.
        val previousItem = (view as ViewPager2).currentItem - 1
        val pagerView = (value as Pager).view as ViewPager2
        if (pagerView.mUserInputEnabled) {
            pagerView.setCurrentItemInternal(previousItem, true)
        }
        return true
    }

    /**
     * Builds a fresh holder on each call from the fields of the held object. The casts throw if
     * any field has another type.
     */
    override fun get(): Any = with(value as c4_2) {
        ResultHolder(b as Slot, c as Slot, d as Slot, f as Slot, g as Setting, h as Setting, i as Config)
    }

    override fun onUpdate() {
        (value as AtomicLong).getAndAdd(1L)
    }

    /**
     * Returns null both when nothing was set and when the referent has been garbage collected.
     */
    override fun getValue(thisObj: Any?, property: Property<*>): Any? = (value as WeakReference<*>?)?.get()

    /**
     * Stores only a weak reference, so the delegated property does not keep its object alive.
     * Assigning null clears value.
     */
    override fun setValue(thisObj: Any?, property: Property<*>, value: Any?) {
        this.value = value?.let { WeakReference(it) }
    }

    /**
     * Each URI gets a new content source backed by the held resolver.
     */
    override fun buildFetcher(uri: Uri?): Source = ContentSource(value as ContentResolver, uri, 0)

    /**
     * Returns a new bitmap unless radius is 0, in which case the same instance comes back
     * unchanged.
     */
    fun blurBitmap(bm: Bitmap, radius: Int): Bitmap {
        if (radius == 0) {
            return bm
        }
        var radius2 = radius
        var scale = 1f
        // The blur intrinsic accepts radii up to 25, so larger radii shrink the image instead:
        // radius 50 gives scale 2, and a 1000x800 input is blurred at 500x400 with radius 25. The
        // result keeps the smaller size.
        if (radius2 > 25) {
            scale = radius2.toFloat() * 1.0f / 25f
            radius2 = 25
        }
        val inputBitmap: Bitmap
        if (scale != 1f) {
            // Scale down bitmap to get more blur effect
            inputBitmap = Bitmap.createScaledBitmap(
                bm,
                (bm.width / scale).toInt(),
                (bm.height / scale).toInt(),
                false
            )
        } else {
            // Or just create a copy
            inputBitmap = bm.copy(bm.config ?: Bitmap.Config.ARGB_8888, false)
        }
        // The allocations and script are destroyed right after the result is copied back into
        // inputBitmap, so none of them outlives this call.
        val rs = value as RenderScript
        val input = Allocation.createFromBitmap(rs, inputBitmap)
        val output = Allocation.createTyped(rs, input.type)
        val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        blur.setRadius(radius2.toFloat())
        blur.setInput(input)
        blur.forEach(output)
        output.copyTo(inputBitmap)
        input.destroy()
        output.destroy()
        blur.destroy()
        return inputBitmap
    }

    /**
     * A successful task must carry a String result. On failure the exception message is logged,
     * and the fixed token string is passed on instead of an error.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (task.isSuccessful) {
            (value as Recaptcha).withToken(task.result as String)
        } else {
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - ${Preconditions.checkNotNull(task.exception).message}\n\n Failing open with a fake token.")
            (value as Recaptcha).withToken("NO_RECAPTCHA")
        }
    }

    /**
     * Tag 25 needs a non-null registry, since it looks up a Uri to InputStream loader to wrap with
     * the held resources. Tags other than 23 and 25 use this object itself as the factory behind
     * the adapter.
     */
    override fun build(w_: Registry?): Loader = when (tag) {
        23 -> Wrapper(value as Factory, 1)
        25 -> {
            val uriLoader = w_!!.build(Uri::class.java, InputStream::class.java)
            ResourceDecoder(value as Resources, uriLoader)
        }
        else -> Adapter(this)
    }

    /**
     * Forwards the new configuration to the held ad view through its static helper.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(value as AdView, configuration)
    }

    /**
     * Rejects an empty list. Types other than play_pass_subs may not mix: {subs, inapp} throws,
     * while {subs, play_pass_subs} is accepted. Only then is value replaced.
     */
    fun setProductList(productList: java.util.ArrayList<*>) {
        require(productList.isNotEmpty()) { "Product list cannot be empty." }
        val set = productList.mapTo(mutableSetOf())  { (it as QueryProductDetailsParams.Product).b }
        if (set.count { it != "play_pass_subs" } > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        value = zzbw.zzk(productList)
    }

    /**
     * Writes the flag under the host's own key in its controller.
     */
    fun setEnabledFlag(enabled: Boolean) { with (value as Host) { controller.setFlag(key, enabled) } }

    private fun ignoreMenu(menuCallback: MenuNode) {}

    /**
     * Any transport failure resumes the waiting continuation with that throwable.
     */
    override fun onFailure(call: Call, throwable: Throwable) { (value as ContinuationSink).resumeWith(Result.failure(throwable)) }

    /**
     * Tag 19 treats value as a navigation view; every other tag treats it as a coordinator layout.
     */
    override fun onApplyInsets(v: View?, p: SystemInsets): SystemInsets = when (tag) {
        19 -> with (value as NavigationView) {
            // The rect is created lazily on first use and then reused for each later dispatch.
            if (insets == null) {
                insets = Rect()
            }
            insets.set(p.left(), p.top(), p.right(), p.bottom())
            val presenter = this.presenter
            val top = p.top()
            // The menu's top padding changes only when the top inset changes. With top 63, no
            // header children and the drawer behind the status bar, the padding becomes 63;
            // otherwise it is 0.
            if (presenter.paddingTopDefault != top) {
                presenter.paddingTopDefault = top
                val headerTop = if (presenter.headerLayout.childCount > 0 || !presenter.isBehindStatusBar) 0 else presenter.paddingTopDefault
                val header = presenter.menuView
                header.setPadding(0, headerTop, 0, header.paddingBottom)
            }
            val header = presenter.menuView
            header.setPadding(0, header.paddingTop, 0, p.bottom())
            ViewInsets.dispatch(presenter.headerLayout, p)
            val impl = p.impl
            // Drawing is skipped when the insets are all zero or no foreground exists to draw.
            setWillNotDraw(impl.systemWindowInsets().equals(InsetValues.NONE) || insetForeground == null)
            postInvalidateOnAnimation()
            impl.consume()
        }
        else -> with (value as CoordinatorLayout) {
            var insets = p
            // Repeated equal insets return unchanged, with no redraw flag update or layout
            // request.
            if (!Objects.equals(this.mLastInsets, p)) {
                this.mLastInsets = p
                val drawStatusBar = p.top() > 0
                mDrawStatusBarBackground = drawStatusBar
                setWillNotDraw(!drawStatusBar && background == null)
                val impl = p.impl
                if (!impl.isConsumed()) {
                    val childCount = childCount
                    for (i in 0 until childCount) {
                        val childAt = getChildAt(i)
                        // Only children that fit system windows and have a behavior see the
                        // insets, in child order. The first one that consumes them stops the loop,
                        // and the possibly changed insets are returned.
                        if (childAt.fitsSystemWindows && (childAt.layoutParams as ChildParams).behavior != null) {
                            insets = (childAt.layoutParams as ChildParams).behavior.onApplyInsets(childAt, insets)
                            if (insets.impl.isConsumed()) break
                        }
                    }
                }
                requestLayout()
            }
            insets
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // A successful response resumes with its body. A missing body becomes a NullBodyException
        // naming the called method, and an unsuccessful status becomes an HttpException.
        if (response.raw.isSuccessful) {
            val body = response.body
            if (body != null) {
                (value as ContinuationSink).resumeWith(Result.success(body))
            } else {
                val request = call.request()
                // Relies on the request carrying an Invocation tag; without it the cast result is
                // null and this line throws.
                val method: Method = Invocation::class.java.cast(request.tags[Invocation::class.java])!!.method
                val message = "Response from ${method.declaringClass.name}.${method.name} was null but response body type was declared as non-null"
                (value as ContinuationSink).resumeWith(Result.failure(NullBodyException(message)))
            }
        } else {
            (value as ContinuationSink).resumeWith(Result.failure(HttpException(response)))
        }
    }

    companion object {
        @JvmStatic
        fun flipBitmap(src: Bitmap): Bitmap {
            val matrix = Matrix()
            matrix.preScale(-1.0f, 1.0f)
            val flippedBitmap = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, false)
            flippedBitmap.density = DisplayMetrics.DENSITY_DEFAULT
            return flippedBitmap
        }
    }
}
