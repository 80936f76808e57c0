package com.calsalia.property;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.login.activity.CrmLoginActivity;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The property plugin entered from the home workbench: a tile tapped → CrmLoginActivity → the action's screen. */
public abstract class PropertyTestBase extends AppTestBase {

    static final String A = "com.calsalia.property.plugin.";

    /** A fresh device: the offline files and caches (under FileUtils' root, kept in a static) lie under this test's folders. */
    @Before
    public void freshFiles() throws Exception {
        java.lang.reflect.Field root = com.selvevio.plugin.common.library.utils.FileUtils.class.getDeclaredField("mBaseFile");
        root.setAccessible(true);
        root.set(null, null);
    }

    @Before
    public void logIn() {
        FeatureTestBase.logInAsSeededUser();
        // the home screen hands the gateway user to the plugin layer (UserInfoUtils) as it loads its services
        Robolectric.buildActivity(FirstActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The home workbench's item with this title tapped: the module's login screen, then the screen it opens once it has finished. */
    static <T extends Activity> T workbench(String title) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        waitUntil(() -> clickable(title) != null);
        clickable(title).performClick();
        Activity login = next();
        assertEquals(CrmLoginActivity.class, login.getClass());
        waitUntil(login::isFinishing);
        return next();
    }

    /** The next screen the app started, shown; screens started before it are dropped. */
    static <T extends Activity> T next() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return open(started[0]);
    }

    /** The activity the manifest names for this intent, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent next) {
        assertNotNull(next);
        if (next.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            assertNotNull(next.getAction(), info);
            next.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), info.activityInfo.name));
        }
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void offline() {
        shadowOf(network()).setActiveNetworkInfo(null);
    }

    /** What a picker or the scanner posts back. */
    static void post(EventType type, Object data1) {
        EventAction action = new EventAction(type);
        action.data1 = data1;
        EventBus.getDefault().post(action);
    }

    /** The visible text view under view whose text contains text, or null. */
    static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The whole reply of a gateway request made as 张三 of 华东物业 (the handlers find him by his phone / id, his orders by the company). */
    static JSONObject server(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ygf.server") + "/gw/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("body=" + URLEncoder.encode(body.replace("{", "{\"phoneNumber\":\"13800000001\",\"userId\":\"10001\",\"organId\":\"2018121117023765916\","), "UTF-8")).getBytes("UTF-8"));
            }
            return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A finger's tap on this view once a person can see it (its scrolling area dragged up till then): shown, enabled and with a size. */
    static void tap(View view) {
        waitUntil(() -> view.isShown() && view.isEnabled() && view.getWidth() > 0 && view.getHeight() > 0
                && (view.getGlobalVisibleRect(new android.graphics.Rect()) || scrollUp(view)));
        view.performClick();
    }

    private static boolean scrollUp(View view) {
        while (view.getParent() instanceof View && !(view instanceof android.widget.ScrollView)) {
            view = (View) view.getParent();
        }
        drag(view, view.getHeight() * 2 / 3f, view.getHeight() / 3f);
        return false;
    }
}
