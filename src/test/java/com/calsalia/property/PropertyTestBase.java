package com.calsalia.property;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.login.activity.CrmLoginActivity;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The property plugin entered as the home workbench enters it (skipToPage → CrmLoginActivity → the action). */
public abstract class PropertyTestBase extends AppTestBase {

    @Before
    public void logIn() {
        FeatureTestBase.logInAsSeededUser();
        // the home screen hands the gateway user to the plugin layer (UserInfoUtils) as it loads its services
        Robolectric.buildActivity(FirstActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        later();
    }

    /** Taps a property workbench service naming this action; returns the login screen once it has finished. */
    static Activity enter(String action) {
        WorkBenchBean.ServiceVoListBean.EntityBean entity = new WorkBenchBean.ServiceVoListBean.EntityBean();
        entity.setType("3");
        entity.setContent("com.calsalia.property.plugin.action_longfor");
        entity.setParamValue("{\"action\":\"" + action + "\"}");
        entity.setSkipModel("{\"entity\":{\"skno\":10000}}");
        SkipToComponentOrPluginUtil.skipToPage(RuntimeEnvironment.getApplication(), entity);
        Activity login = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CrmLoginActivity.class, login.getClass());
        waitUntil(login::isFinishing);
        return login;
    }

    /** Enters the action and opens the screen the login screen starts. */
    static <T extends Activity> T screen(String action) {
        return open(shadowOf(enter(action)).getNextStartedActivity());
    }

    /** The activity the manifest names for this intent, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent next) {
        assertNotNull(next);
        Application app = RuntimeEnvironment.getApplication();
        if (next.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            assertNotNull(next.getAction(), info);
            next.setComponent(new ComponentName(app, info.activityInfo.name));
        }
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the double-tap guard (which reads the wall clock) pass the next tap. */
    static void later() {
        try {
            java.lang.reflect.Field last = ButtonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view under root showing this text, or null. */
    static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** The whole reply of a gateway request made as 张三 (the CRM and elevator handlers find him by phone). */
    static JSONObject server(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ygf.server") + "/gw/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("body=" + URLEncoder.encode(body.replace("{", "{\"phoneNumber\":\"13800000001\",\"userId\":\"13800000001\","), "UTF-8"))
                        .getBytes(StandardCharsets.UTF_8));
            }
            return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
