package com.employee.ygf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program's own code under Robolectric against the in-process stand-in server. The server starts once per
 * JVM: the app builds its URLs from ygf.server when its classes load, so every test uses the same address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServers() throws Exception {
        if (System.getProperty("ygf.server") == null) {
            System.setProperty("ygf.server", StubServer.start(0).baseUrl());
        }
        if (System.getProperty("ygf.mqtt") == null) {
            // The intercom's MQTT broker: Debian's mosquitto on a free port, for this JVM.
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
            for (int i = 0; i < 50; i++) {
                try (Socket probe = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException notYet) {
                    Thread.sleep(100);
                }
            }
            System.setProperty("ygf.mqtt", "tcp://127.0.0.1:" + port);
        }
    }

    /** Android creates the manifest's content providers when the app's process starts; Robolectric leaves that to the host. */
    @Before
    public void createProviders() throws Exception {
        startProviders();
    }

    public static void startProviders() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers) {
            org.robolectric.Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
        }
    }

    /**
     * One process holds one Application, so the stores bind their SharedPreferences once; Robolectric makes a new
     * Application for each test in the same class loader, so the bindings are dropped after each test.
     */
    @After
    public void unbindStores() throws Exception {
        // The program's requests in flight come back and are handled here, so none lands in the next test's start.
        okhttp3.Dispatcher calls = com.selvevio.sdk.framework.http.manager.OkHttpClientManager.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> {
            int before = inFlight(calls);
            shadowOf(getMainLooper()).idle();
            return before == 0 && inFlight(calls) == 0;
        });
        // The double-tap guard (ButtonUtils) keeps the last tap's time in a static: the next test's first tap comes on a fresh device.
        Field last = Class.forName("com.selvevio.plugin.common.library.utils.ButtonUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        // ButterKnife turns clicks off for one looper turn after each click; a test that ends there leaves them off.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // FileProvider keeps each authority's roots, which lie under this test's folders.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        for (String name : new String[]{"com.employee.ygf.nModle.projectUtils.sharelibrary.Share",
                "com.employee.ygf.nModle.projectUtils.sharelibrary.FuckSPUtil",
                "com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil",
                "com.selvevio.sdk.utils.DefaultSpUtils", "com.selvevio.plugin.common.library.utils.UserReportUtils",
                "com.selvevio.plugin.common.library.utils.RegionCommitySpUtils",
                "com.pelrovo.im.sdk.eim.util.IMSharedPreferencesUtil", "com.taldabex.entrycomponent.util.JianyeLoginOutSp",
                // and the gateway client's headers and interceptors, the event bus with the last test's screens, the intercom's state
                "com.selvevio.sdk.http.EasyHttp", "org.greenrobot.eventbus.EventBus", "com.aliyun.alirct.AliConifg"}) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && (field.getType() == SharedPreferences.class || field.getType().getName().equals(name))) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Calls of this client, and of every other one (the gateway's, rebuilt with each new header): OkHttp names the
     * thread running a call after its URL until its answer has been handed on.
     */
    private static int inFlight(okhttp3.Dispatcher calls) {
        int running = calls.runningCallsCount() + calls.queuedCallsCount();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                running++;
            }
        }
        return running;
    }

    /** Lets the main looper run until the condition holds, at most 30 s (network replies come from other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                    System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The clickable view showing this text in any window (activity, dialog, popup), or null. */
    protected static View clickable(String text) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        String[] names = global.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = find(global.getRootView(names[i]), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The clickable view showing this text inside this view, or null. */
    protected static View clickableIn(View root, String text) {
        return find(root, text);
    }

    private static View find(View view, String text) {
        View found = find(view, text, true);
        if (found == null) {
            // A label inside a clickable row: the finger's tap reaches the row.
            found = find(view, text, false);
            while (found != null && !found.isClickable()) {
                found = found.getParent() instanceof View ? (View) found.getParent() : null;
            }
        }
        return found;
    }

    private static View find(View view, String text, boolean clickable) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (view.isClickable() || !clickable) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether a person sees a picture on this header icon: drawn with its bar (the nearest view with a plain colour behind
     * it), some of the icon's pixels differ clearly from the bar's colour. Needs @GraphicsMode(NATIVE), which the bar's
     * own corner pixel proves.
     */
    protected static boolean standsOut(View icon) {
        View bar = icon;
        while (!(bar.getBackground() instanceof android.graphics.drawable.ColorDrawable)) {
            bar = (View) bar.getParent();
        }
        int colour = ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(drawn));
        assertTrue(drawn.getPixel(0, bar.getHeight() - 1) == colour);
        android.graphics.Rect at = new android.graphics.Rect();
        icon.getDrawingRect(at);
        ((ViewGroup) bar).offsetDescendantRectToMyCoords(icon, at);
        for (int x = at.left; x < at.right; x++) {
            for (int y = at.top; y < at.bottom; y++) {
                int p = drawn.getPixel(x, y);
                if (Math.abs(android.graphics.Color.red(p) - android.graphics.Color.red(colour)) + Math.abs(android.graphics.Color.green(p) - android.graphics.Color.green(colour))
                        + Math.abs(android.graphics.Color.blue(p) - android.graphics.Color.blue(colour)) > 60) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The stand-in server back to its seeded data, for a test that must not start from what the tests before it changed
     *  (a sandbox of another graphics mode loads the server's classes anew, so it is reached through the system properties). */
    protected static void resetServer() {
        try {
            Object server = System.getProperties().get("stubs.server.StubServer");
            server.getClass().getMethod("reset").invoke(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger dragging over the view from one height to another (in the view's own coordinates). */
    protected static void drag(View view, float fromY, float toY) {
        drag(view, view.getWidth() / 2f, fromY, view.getWidth() / 2f, toY);
    }

    /** The same from one point of the view to another. */
    protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + fromY, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 30, android.view.MotionEvent.ACTION_MOVE,
                    at[0] + fromX + (toX - fromX) * i / 10, at[1] + fromY + (toY - fromY) * i / 10, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 330, android.view.MotionEvent.ACTION_UP, at[0] + toX, at[1] + toY, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** The activity that the given one started, as the class it names. */
    protected static String nextStarted(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** A moment's pause, the looper running, so the double-tap guard (ButtonUtils, on the wall clock: 1000 ms) passes the next tap. */
    public static void later() {
        later(1000);
    }

    /** The same for a button that names its own interval. */
    public static void later(long interval) {
        long end = System.currentTimeMillis() + interval + 50;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }
}
