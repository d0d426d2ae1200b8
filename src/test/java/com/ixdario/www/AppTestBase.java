package com.ixdario.www;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.data.UserORM;
import com.ixdario.www.db.DatabaseHelper;
import com.ixdario.www.db.UserDao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.UnaryOperator;

import stubserver.Store;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs once per JVM and ip_host points at it before
 * HttpService is loaded; each test runs the real RWMApplication. Requests under way are answered, and
 * statics that outlive one test (Glide's tag id, the database helper, the request cache) cleared after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        StubServer.start();
    }

    private static final AtomicInteger SHOPS = new AtomicInteger();

    /** A new admitted shop on the server (it gets the seed's shelf and orders) stored as the app's shop record. */
    protected static String shop() {
        Store.Account a = Store.get().newAccount("1370000" + (1000 + SHOPS.incrementAndGet()), "123456");
        UserORM u = new UserORM();
        u.setUid(a.uid);
        u.setToken(a.token);
        u.setNick_name("测试小店");
        u.setIs_enter("1");
        new UserDao(RWMApplication.getInstance()).add(u);
        return a.uid;
    }

    @After
    public void clearStatics() throws Exception {
        // requests still under way answer now, into this test's screens, not into the next test's
        final okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        try {
            waitFor(() -> calls.runningCallsCount() == 0);
            shadowOf(getMainLooper()).idle();
        } finally {
            ((Map<?, ?>) getStatic(BaseRequest.class, "CACHE")).clear();
            setStatic(com.base.gaom.baselib.baseutil.BtnUtils.class, "lastClickTime", 0L); // no tap left "recent"
            setStatic(Class.forName("com.bumptech.glide.request.target.ViewTarget"), "tagId", null);
            setStatic(Class.forName("com.bumptech.glide.request.target.ViewTarget"), "isTagUsedAtLeastOnce", false);
            DatabaseHelper helper = (DatabaseHelper) getStatic(DatabaseHelper.class, "instance");
            if (helper != null) helper.close();
            setStatic(DatabaseHelper.class, "instance", null);
        }
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    protected static Object getStatic(Class<?> c, String name) throws Exception {
        return field(c, name).get(null);
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        field(c, name).set(null, value);
    }

    /** Runs the main looper until the condition holds, failing after a bounded wait. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected interface Body {
        void run() throws Exception;
    }

    /** Runs body while the route's answers pass through change; the original route is back after. */
    protected static void withRoute(String path, UnaryOperator<Object> change, Body body) throws Exception {
        StubServer.Handler original = StubServer.handler(path);
        StubServer.route(path, p -> change.apply(original.handle(p)));
        try {
            body.run();
        } finally {
            StubServer.route(path, original);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** Starts the activity that the given intent names, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) {
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void setText(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks id and follows the screen it starts. */
    protected static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return follow(nextStarted(from));
    }

    /** Waits until the main_view list holds n rows and shows some; returns what it shows. */
    protected static String rows(Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.main_view);
        waitFor(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == n && rv.getChildCount() > 0);
        return texts(rv);
    }

    /** All visible texts under a view, one per line, for asserting what a screen shows. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
