package com.dalritor.wymc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Runs the app under Robolectric against the stand-in server: starts what the app starts, waits for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("wymc.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("wymc.server");
    }

    /**
     * Idles the main looper until the condition holds; replies come in on other threads. Its clock moves
     * with real time, never faster, so the app's timers fire after the replies a device would have had by then.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long last = System.currentTimeMillis();
        long end = last + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run for this long in real time (its clock moving with it). */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    /** Waits for the activity to start another one and starts it as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        // intents that name no activity (a permission request) are the system's, not a screen of the app
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Texts of the visible TextViews, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in as the app does (saved credentials, splash) and returns MainActivity. */
    public static Activity loginToMain(String mobile, String password) {
        com.dalritor.wymc.utils.CommUtils.saveUsernameAndPassword(mobile, password);
        return follow(launch(com.dalritor.wymc.activity.SplashActivity.class));
    }

    /** Taps the visible text as a user would: clicks its nearest ancestor (or itself) that has a click listener. */
    public static void tap(View root, String text) {
        waitUntil(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Types into the EditText with this id, or the first EditText inside the view with this id. */
    public static void type(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        while (!(v instanceof android.widget.EditText)) v = ((ViewGroup) v).getChildAt(0);
        ((TextView) v).setText(text);
    }

    /** The first visible TextView showing exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** loginToMain, then waits for the CMS token that LoginHelper gets from this server (door and key screens send it). */
    public static Activity loginToMainWithCms(String mobile, String password) {
        Activity main = loginToMain(mobile, password);
        waitUntil(() -> server.records("cms_tokens").stream()
                .anyMatch(t -> com.dalritor.wymc.test.TokenSingle.getToken().getTokens().equals(t.get("token"))));
        return main;
    }

    /** Each data row of a list (header and footer views left out), its visible texts joined by spaces. */
    public static List<String> rows(android.widget.AbsListView list) {
        android.widget.ListAdapter a = (android.widget.ListAdapter) list.getAdapter();
        if (a instanceof android.widget.HeaderViewListAdapter) a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) out.add(String.join(" ", texts(a.getView(i, null, list))));
        return out;
    }

    /** Ends a pull as the pull-to-refresh library does: calls the view's OnRefreshListener2 (up: load more, else refresh). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void pull(com.handmark.pulltorefresh.library.PullToRefreshBase view, boolean up) {
        try {
            java.lang.reflect.Field f = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 l =
                    (com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) f.get(view);
            if (up) l.onPullUpToRefresh(view); else l.onPullDownToRefresh(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife's click debouncer is static and re-enabled by a main-looper post; a test that ends
     * right after a click drops that post and every later @OnClick in the JVM would be ignored.
     */
    @org.junit.Before
    public void reenableButterKnifeClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** Taps the list or grid row showing this text, as the AdapterView does on a touch. */
    public static void tapItem(View root, String text) {
        waitUntil(() -> find(root, text) != null);
        View v = find(root, text);
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int p = list.getPositionForView(v);
        list.performItemClick(v, p, list.getItemIdAtPosition(p));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
