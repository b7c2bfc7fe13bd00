/*
 * Tests TaggedHolder, which is built around a target with a tag number, or a tag alone, and
 * forwards each interface call to behaviour chosen by that pairing. Each test wraps a real or fake
 * object, calls one method, and checks the target or the returned value: insets on navigation and
 * coordinator layouts, menu and panel events, bitmap flipping and blur, product lists, file and
 * resource loaders, HTTP replies resuming a continuation, and several small delegates. Fakes
 * record into the shared seen list, which starts empty in every test.
 */
package app.holder;

import static org.junit.Assert.*;

import android.graphics.*;
import android.net.Uri;
import android.view.View;
import androidx.appcompat.app.ToolbarActionBar;
import androidx.appcompat.widget.*;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import continuation.ContinuationSink;
import errors.NullBodyException;
import http.*;
import insets.SystemInsets;
import layout.ChildParams;
import kotlin.ResultKt;
import loader.*;
import menu.*;
import shared.*;
import java.io.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderCallsTest {
    private final android.content.Context ctx = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void appliesInsetsToNavigationAndCoordinator() {
        NavigationView nav = new NavigationView(ctx);
        SystemInsets out = new TaggedHolder(nav, 19).onApplyInsets(nav, new SystemInsets(0, 24, 0, 16));
        // The navigation view keeps the insets as a Rect, and the returned insets are consumed.
        assertEquals(new Rect(0, 24, 0, 16), nav.insets);
        assertTrue(out.impl.isConsumed());
        CoordinatorLayout col = new CoordinatorLayout(ctx);
        View child = new View(ctx);
        child.setFitsSystemWindows(true);
        ChildParams params = new ChildParams(-1, -1);
        // The child's behaviour records the view and consumes the insets; the child fits system
        // windows, so the coordinator passes insets to it.
        params.behavior = (v, insets) -> { seen.add(v); return insets.impl.consume(); };
        col.addView(child, params);
        SystemInsets in = new SystemInsets(0, 24, 0, 0);
        assertTrue(new TaggedHolder(col, 5).onApplyInsets(col, in).impl.isConsumed());
        new TaggedHolder(col, 5).onApplyInsets(col, new SystemInsets(0, 24, 0, 0));
        assertSame(in, col.mLastInsets);
        assertTrue(col.mDrawStatusBarBackground);
        // The second, equal insets kept the first object as mLastInsets and did not reach the
        // behaviour again, so seen holds the child once.
        assertEquals(List.of(child), seen);
    }

    @Test
    public void forwardsMenuEvents() {
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.mCallback = new MenuCallback() {
            public void onCloseMenu(MenuNode m, boolean all) { seen.add("closed"); }
            public boolean onOpenSubMenu(MenuNode m) { return seen.add("opened"); }
        };
        MenuNode root = new MenuNode();
        MenuItemHost sub = new MenuItemHost(root, new MenuEntry(42, null));
        TaggedHolder h = new TaggedHolder(presenter, 1);
        // With all set to true, closing a submenu host closes its root menu and tells the
        // callback.
        h.onCloseMenu(sub, true);
        assertTrue(root.closed);
        assertTrue(h.onOpenSubMenu(sub));
        // Opening the submenu records the item id, 42, in the presenter and returns the callback's
        // result.
        assertEquals(42, presenter.mOpenSubMenuId);
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(ctx, new View(ctx), 0);
        popup.mMenuItemClickListener = seen::add;
        // Menu selection goes to the popup's click listener, which records the null item.
        assertTrue(new TaggedHolder(popup, 2).onMenuItemSelected(root, null));
        ToolbarActionBar bar = new ToolbarActionBar(new ToolbarActionBar.PanelCallback() {
            public void onPanelClosed(int f, MenuNode m) { seen.add(f); }
            public boolean onPreparePanel(int f, View v, MenuNode m) { return true; }
            public boolean onMenuOpened(int f, MenuNode m) { return seen.add(-f); }
        });
        new TaggedHolder(bar, 3).onMenuModeChange(root);
        bar.mDecorToolbar.mToolbar.overflowShowing = true;
        new TaggedHolder(bar, 3).onMenuModeChange(root);
        // The first mode change, with the overflow hidden, reported onMenuOpened for feature 108,
        // shown as -108; the second, with the overflow showing, reported onPanelClosed.
        assertEquals(Arrays.asList("closed", "opened", null, -108, 108), seen);
    }

    @Test
    public void flipsAndSkipsZeroBlur() {
        Bitmap bm = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bm.setDensity(320);
        // The flipped copy has density 160, whereas the source had 320.
        assertEquals(160, TaggedHolder.flipBitmap(bm).getDensity());
        // A radius of 0 returns the same bitmap with no blur.
        assertSame(bm, new TaggedHolder(9).blurBitmap(bm, 0));
    }

    @Test
    public void setProductListRefusesEmptyAndMixedTypes() {
        TaggedHolder h = new TaggedHolder(0);
        // Both an empty list and a list mixing "inapp" and "subs" products are refused.
        assertThrows(IllegalArgumentException.class, () -> h.setProductList(new ArrayList<>()));
        assertThrows(IllegalArgumentException.class, () -> h.setProductList(
                new ArrayList<>(List.of(new QueryProductDetailsParams.Product("a", "inapp"), new QueryProductDetailsParams.Product("b", "subs")))));
    }

    @Test
    public void loadersOpenFilesAndResources() throws Exception {
        File f = File.createTempFile("data", ".bin");
        java.nio.file.Files.writeString(f.toPath(), "file");
        // Tag 23 builds a loader that opens a file directly.
        assertEquals("file", new String(new TaggedHolder(23).build(null).load(f).open().readAllBytes()));
        Uri uri = Uri.parse("android.resource://android/string/ok");
        Shadows.shadowOf(ctx.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("ok".getBytes()));
        Registry registry = new Registry();
        registry.add(Uri.class, InputStream.class, new TaggedHolder(ctx.getContentResolver(), 30));
        // Tag 25 turns a resource id into an android.resource Uri and opens it through the
        // registry's Uri loader, built with tag 30 around the content resolver.
        Loader res = new TaggedHolder(ctx.getResources(), 25).build(registry);
        assertEquals("ok", new String(res.load(android.R.string.ok).open().readAllBytes()));
    }

    @Test
    public void awaitResumesSinkAndNamesMethodOfNullBody() throws Exception {
        Object[] got = new Object[1];
        TaggedHolder h = new TaggedHolder((ContinuationSink) r -> got[0] = r, 0);
        Request request = new Request();
        request.tags.put(Invocation.class, new Invocation(Object.class.getMethod("toString")));
        // A 200 reply with a body resumes the sink with that body.
        h.onResponse(() -> request, new Response(new RawResponse(200, "OK"), "body"));
        assertEquals("body", got[0]);
        h.onResponse(() -> request, new Response(new RawResponse(200, "OK"), null));
        // A 200 reply without a body fails, naming the method taken from the request's Invocation
        // tag.
        assertTrue(assertThrows(NullBodyException.class, () -> ResultKt.throwOnFailure(got[0]))
                .getMessage().startsWith("Response from java.lang.Object.toString was null"));
        h.onResponse(() -> request, new Response(new RawResponse(404, "Not Found"), null));
        // A 404 reply fails with HttpException, and a transport failure passes on the IOException
        // itself.
        assertThrows(HttpException.class, () -> ResultKt.throwOnFailure(got[0]));
        h.onFailure(() -> request, new IOException());
        assertThrows(IOException.class, () -> ResultKt.throwOnFailure(got[0]));
    }

    @Test
    public void recaptchaDelegateCounterGetAndPager() {
        Recaptcha captcha = new Recaptcha();
        new TaggedHolder(captcha, 0).then(Tasks.forException(new IOException()));
        // A failed task sets the token to "NO_RECAPTCHA".
        assertEquals("NO_RECAPTCHA", captcha.token);
        Property<Object> prop = new Property<>() { };
        TaggedHolder ref = new TaggedHolder(0);
        // With tag 0 and no target, the holder acts as a property delegate that stores and returns
        // the value.
        ref.setValue(this, prop, seen);
        assertSame(seen, ref.getValue(this, prop));
        TaggedHolder counter = new TaggedHolder(14);
        counter.onUpdate();
        counter.onUpdate();
        // Tag 14 counts onUpdate calls in an AtomicLong: two calls give 2.
        assertEquals(2, ((AtomicLong) counter.getValue()).get());
        c4_2 parts = new c4_2();
        parts.b = parts.c = parts.d = parts.f = new slots.Slot();
        parts.g = parts.h = new Setting();
        parts.i = new settings.Config();
        // get builds a ResultHolder whose config is the same object as parts.i.
        assertSame(parts.i, ((ResultHolder) new TaggedHolder(parts, 0).get()).config);
        ViewPager2 vp = new ViewPager2(ctx);
        for (int i = 0; i < 3; i++) vp.addView(new View(ctx));
        vp.setCurrentItemInternal(2, false);
        assertTrue(new TaggedHolder(new pager.Pager(vp), 0).perform(vp));
        // From item 2, perform moves the pager back by one, to item 1.
        assertEquals(1, vp.getCurrentItem());
    }
}
