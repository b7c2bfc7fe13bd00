/*
 * Tests Dispatcher, which is built around one of many target kinds, picked by its constructor
 * argument and an int code, and forwards each interface call to that target. Each test wraps a
 * small fake or a real platform object, calls one forwarding method, then checks the target's
 * state: media children loading in rounds, a period waiting on two prepared callbacks,
 * class-header visits, expression evaluation and value conversion, insets, hover submenus, ad
 * callbacks and content-provider queries. Fakes and asserts share the seen list; JUnit 4 creates a
 * new test instance for each test method, so the list starts empty in every test.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Looper;
import com.google.android.material.appbar.AppBarLayout;
import evaluable.*;
import functions.*;
import menu.*;
import names.Identifier;
import operators.*;
import period.*;
import sheets.SheetDialog;
import source.*;
import viewinsets.WindowInsetsData;
import java.io.IOException;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DispatcherCallsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();

    /**
     * Reports its load position until continueLoading runs; that call records the child in seen
     * and sets the position to Long.MIN_VALUE, after which isLoading is false.
     */
    class Child implements LoadableSource {
        long next;
        Child(long next) { this.next = next; }
        public boolean continueLoading(long p) { seen.add(this); next = Long.MIN_VALUE; return true; }
        public long getBufferedPositionUs() { return next; }
        public long getNextLoadPositionUs() { return next; }
        public boolean isLoading() { return next != Long.MIN_VALUE; }
        public void reevaluateBuffer(long p) { next = p; }
    }

    @Test
    public void loadsChildrenInRoundsAndPreparesPeriod() {
        // Positions are in microseconds; the dispatcher reports the smallest position among its
        // children, here 5 000 000 from a.
        Child a = new Child(5_000_000), b = new Child(8_000_000);
        Dispatcher d = new Dispatcher(new LoadableSource[] {a, b}, 0);
        assertEquals(5_000_000, d.getBufferedPositionUs());
        assertEquals(5_000_000, d.getNextLoadPositionUs());
        assertTrue(d.isLoading());
        // Only a is due at 6 000 000; then b is the minimum and loads next round.
        assertTrue(d.continueLoading(6_000_000));
        // Both children loaded within one continueLoading call, a before b.
        assertEquals(List.of(a, b), seen);
        assertFalse(d.isLoading());
        // Once every child reports Long.MIN_VALUE, so does the dispatcher.
        assertEquals(Long.MIN_VALUE, d.getNextLoadPositionUs());
        d.reevaluateBuffer(7);
        // reevaluateBuffer hands 7 to both children, so the smallest buffered position is 7.
        assertEquals(7, d.getBufferedPositionUs());
        MediaTrackGroup g = new MediaTrackGroup();
        PeriodWrapper w0 = new PeriodWrapper(), w1 = new PeriodWrapper();
        // w0 holds two groups and w1 one, so when the groups are joined, g from w1 lands at index
        // 2.
        w0.trackGroups = new MediaTrackGroups(new MediaTrackGroup(), new MediaTrackGroup());
        w1.trackGroups = new MediaTrackGroups(g);
        seen.clear();
        StreamPeriod period = new StreamPeriod(new PeriodCallback() {
            public void onPrepared(StreamPeriod p) { seen.add("prepared"); }
            public void attachListener(LoadableSource s) { seen.add(s); }
        }, d, w0, w1);
        // The period has two wrappers, so trackGroups stays null after the first onAllPrepared and
        // is built only on the second.
        Dispatcher p = new Dispatcher(period, 0);
        p.onAllPrepared();
        assertNull(period.trackGroups);
        p.onAllPrepared();
        assertSame(g, period.trackGroups.get(2));
        p.attachListener(a);
        // The callback received the period itself, not a, after the prepared call.
        assertEquals(List.of("prepared", period), seen);
    }

    @Test
    public void readsClassHeader() {
        ClassHeaderData h = new ClassHeaderData();
        Dispatcher d = new Dispatcher(h, 0);
        // Header values are matched by identifier name: version takes the int array and
        // multifileClassName takes the string.
        d.visitHeaderValue(new Identifier("version"), new int[] {1, 9, 0});
        d.visitHeaderValue(new Identifier("multifileClassName"), "a/UtilsKt");
        // Strings visited under filePartClassNames go to h.data, and those under strings go to
        // h.strings.
        d.visitFieldData(new Identifier("filePartClassNames")).visitString("a/Part1");
        d.visitFieldData(new Identifier("strings")).visitString("s1");
        assertArrayEquals(new int[] {1, 9, 0}, h.version);
        assertEquals("a/UtilsKt", h.multifileClassName);
        assertEquals(List.of("a/Part1", "s1"), List.of(h.data.get(0), h.strings.get(0)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void evaluatesConvertsAndCompares() {
        Dispatcher d = new Dispatcher(0);
        EvaluationException own = new EvaluationException("bad", null);
        // An EvaluationException passes through unchanged, while any other exception is wrapped
        // with the original as its cause.
        assertSame(own, assertThrows(EvaluationException.class, () -> d.evaluate(thrower(own))));
        IOException io = new IOException();
        assertSame(io, assertThrows(EvaluationException.class, () -> d.evaluate(thrower(io))).getCause());
        FunctionSpec spec = new FunctionSpec(List.of(new ArgSpec(ValueType.NUMBER)));
        // For a NUMBER argument the Long 1 becomes 1.0 and 2.5 stays a double.
        assertEquals(List.of(1.0, 2.5), Dispatcher.convertValues(spec, new ArrayList<>(List.of(1L, 2.5))));
        // compareWithOperator works on any Comparable, so Integer and String operands go through
        // the same path; "a" is not greater than "b".
        assertTrue(Dispatcher.compareWithOperator(new LessOrEqualOperator(), (Comparable) 2, (Comparable) 2));
        assertFalse(Dispatcher.compareWithOperator(new GreaterOperator(), (Comparable) "a", (Comparable) "b"));
        assertTrue(Dispatcher.compareWithOperator(new LessOperator(), (Comparable) 1, (Comparable) 2));
        assertFalse(Dispatcher.compareWithOperator(new GreaterOrEqualOperator(), (Comparable) 1, (Comparable) 2));
        // A value with no matching type is refused, and a null gets its own message.
        assertThrows(EvaluationException.class, () -> Dispatcher.convertValues(spec, new ArrayList<>(List.of(new Object()))));
        ArrayList<Object> withNull = new ArrayList<>(Arrays.asList(1L, null));
        assertEquals("Unable to find type for null", assertThrows(EvaluationException.class,
                () -> Dispatcher.convertValues(spec, withNull)).getMessage());
    }

    private static Expression thrower(Exception e) {
        return new Expression() {
            public Object evaluate(Object evaluator) throws Exception { throw e; }
        };
    }

    @Test
    public void appliesInsetsToAppBarAndSheet() {
        AppBarLayout bar = new AppBarLayout(ctx);
        bar.setFitsSystemWindows(true);
        // A status-bar foreground is set so the bar has something to draw; code 12 returns the
        // same insets and turns drawing on.
        bar.statusBarForeground = "foreground";
        WindowInsetsData in = new WindowInsetsData(0, 24, 0, 0);
        assertSame(in, new Dispatcher(bar, 12).onApplyInsets(bar, in));
        assertFalse(bar.willNotDraw());
        SheetDialog sheet = new SheetDialog(ctx);
        Dispatcher d = new Dispatcher(sheet, 13);
        d.onApplyInsets(sheet.sheetContainer, in);
        // Code 13 applied twice registers the sheet's insets callback with the behaviour only
        // once, while the top padding follows the latest insets, 40.
        d.onApplyInsets(sheet.sheetContainer, new WindowInsetsData(0, 40, 0, 0));
        assertEquals(List.of(sheet.insetsCallback), sheet.behavior.callbacks);
        assertEquals(40, sheet.sheetContainer.getPaddingTop());
    }

    @Test
    public void hoverOpensSubMenuAfterDelayUnlessCancelled() {
        CascadingPopup popup = new CascadingPopup();
        MenuGroup root = new MenuGroup(), open = new MenuGroup(), sub = new MenuGroup();
        popup.show(root);
        popup.show(open);
        Dispatcher d = new Dispatcher(popup, 0);
        MenuEntry item = new MenuEntry(1, sub);
        d.onItemHoverEnter(root, item);
        // Leaving before the delay ends cancels the pending submenu, so the open menu is still not
        // closed after 300 ms.
        d.onItemHoverExit(root, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(open.closed);
        d.onItemHoverEnter(root, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Without an exit, 200 ms is enough for sub to replace the menu at index 1.
        assertSame(sub, popup.showingMenus.get(1).menu);
    }

    /**
     * Echoes the selection and first argument into a single row, so the test can see exactly what
     * the dispatcher sent.
     */
    public static class FontProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String sel, String[] args, String s) {
            MatrixCursor c = new MatrixCursor(new String[] {"s"});
            c.addRow(new Object[] {sel + " " + args[0]});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void buildsTargetsAndHandsOnRewardAndToken() throws Exception {
        // The one-argument constructors choose a wrapper by argument type and keep it in target.
        assertTrue(new Dispatcher(new android.widget.EditText(ctx)).target instanceof holders.TextFieldWrapper);
        java.io.File file = java.io.File.createTempFile("reader", ".txt");
        assertTrue(new Dispatcher(new java.io.FileInputStream(file)).target instanceof streams.InputReader);
        audio.AudioSettings settings = new audio.AudioSettings();
        settings.usage = android.media.AudioAttributes.USAGE_ALARM;
        // AudioSettings is turned into AudioAttributes with the same usage.
        assertEquals(settings.usage, ((android.media.AudioAttributes) new Dispatcher(settings).target).getUsage());
        new Dispatcher(new rewards.RewardedAdHandler(() -> seen.add("reward")), 0)
                .onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() { });
        // The reward callback runs the handler's action, and the bidding token is passed to
        // SignalCallbacks, so seen gets both in order.
        new Dispatcher((com.google.android.gms.ads.mediation.rtb.SignalCallbacks) seen::add, 0).onBiddingTokenCollected("token");
        assertEquals(List.of("reward", "token"), seen);
    }

    @Test
    public void queriesFontProvider() {
        Robolectric.setupContentProvider(FontProvider.class, "fonts.test");
        Uri uri = Uri.parse("content://fonts.test/font");
        // The dispatcher opens a provider client for the Uri's authority; queries go out with the
        // selection "query = ?" and the given argument.
        Dispatcher d = new Dispatcher(ctx, uri);
        try (Cursor c = d.query(uri, new String[] {"s"}, new String[] {"Roboto"})) {
            assertTrue(c.moveToFirst());
            assertEquals("query = ? Roboto", c.getString(0));
        }
        d.close();
        // close releases the provider client held in target.
        assertTrue(shadowOf((ContentProviderClient) d.target).isReleased());
        // With no provider for the authority, query returns null.
        assertNull(new Dispatcher(ctx, Uri.parse("content://none/font")).query(uri, new String[0], null));
    }
}
