/*
 * Drives the host's home screen under Robolectric against the test server named by the ygf.server
 * system property. It checks gateway login, workbench tiles and red dots, routing to module
 * logins, push clicks, the scan, sign and report screens, and the web page bridge. logIn signs in
 * the seeded user, builds FirstActivity and waits for a bound workbench, then empties the
 * started-activity queue so each test reads only its own starts through next(). tile, module and
 * show turn a service name into its cell, tap it and build whatever activity the resulting intent
 * names. Tests share singleton and stored state and put back what they change, such as the logout
 * code.
 */
package com.taldabex.entrycomponent;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.property.business.service.PageService;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.LoginActivity;
import com.employee.ygf.nView.adapter.HomeGridAdapter;
import com.employee.ygf.nView.bean.HomeGongZuoTaiBean;
import com.selvevio.bean.guanjia.SelveVioRedDot;
import com.selvevio.bean.guanjia.ServiceListBean;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.utils.RegionCommitySpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.taldabex.entrycomponent.activity.ScanActivity;
import com.taldabex.entrycomponent.activity.SignActivity;
import com.taldabex.entrycomponent.activity.UMPushMsgHandlerActivity;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;
import com.taldabex.entrycomponent.guanjia.GuanJiaBusiness;
import com.taldabex.entrycomponent.guanjia.GuanJiaBusinessManager;
import com.taldabex.entrycomponent.inter.LogoutCallBack;
import com.taldabex.entrycomponent.inter.RedDotCallBack;
import com.taldabex.entrycomponent.inter.ServiceCallBack;
import com.taldabex.entrycomponent.util.JianyeLoginOutSp;
import com.taldabex.guanjia.global.business.webview.activity.WebActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entry layer as the host's home screen uses it: gateway login, workbench, routing, push, web page. */
public class EntryJobsTest extends AppTestBase {

    /**
     * A skip payload whose entity carries a plugin action and, as an escaped JSON string, a
     * pluginParam naming the module action. The push tests send it as a message's custom content
     * and the bridge test sends it as a skip entity, and each expects it to start the FM login
     * action.
     */
    static final String FM = "{\"entity\":{\"skno\":10000,\"pluginAction\":\"com.calsalia.fm.plugin.action_longfor\",\"pluginParam\":\"{\\\"action\\\":\\\"com.calsalia.fm.plugin.action_fm_new\\\"}\"}}";

    /**
     * Rebuilt before every test by logIn. grid is the workbench GridView that tile() reads its
     * cells from.
     */
    FirstActivity home;
    GridView grid;

    @Before
    public void logIn() {
        FeatureTestBase.logInAsSeededUser();
        home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        grid = home.findViewById(R.id.girdview_home);
        // The wait needs user info, an adapter, and at least one gcList entry with a qiandBean.
        // tile() matches only such entries, so without this wait a lookup could throw before the
        // workbench has loaded.
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null && grid.getAdapter() != null
                && ((HomeGridAdapter) grid.getAdapter()).gcList != null && ((HomeGridAdapter) grid.getAdapter()).gcList.stream().anyMatch(b -> b.qiandBean != null));
        // Starts made while the home screen was set up would otherwise be the first thing next()
        // returns in every test.
        shadowOf(app()).clearNextStartedActivities();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the queued start, most recent first, or returns null when none remain. Each call
     * consumes what it returns, so asserting twice reads two different starts.
     */
    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The workbench cell of this service, as the grid binds it. */
    View tile(String name) {
        // Finds the first entry whose service name equals name and binds a fresh cell for that
        // position. Because convertView is null, the cell reflects the adapter's current data,
        // which the badge test relies on after it changes stored orders. An unknown name throws
        // AssertionError carrying the name.
        HomeGridAdapter adapter = (HomeGridAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.gcList.size(); i++) {
            HomeGongZuoTaiBean b = adapter.gcList.get(i);
            if (b.qiandBean != null && name.equals(b.qiandBean.getServiceName())) {
                return adapter.getView(i, null, grid);
            }
        }
        throw new AssertionError(name);
    }

    /** The count badge the grid bound on this cell. */
    static int badge(View cell) throws Exception {
        // Reads the private field named badge from the view holder the adapter stores as the
        // cell's tag. This works only while that holder keeps a field of that name holding a
        // Badge.
        java.lang.reflect.Field f = cell.getTag().getClass().getDeclaredField("badge");
        f.setAccessible(true);
        return ((q.rorbin.badgeview.Badge) f.get(cell.getTag())).getBadgeNumber();
    }

    /** The workbench red dots from the gateway, or the code it refused them with. */
    static Object redDots() {
        // The one-slot array lets the anonymous callback hand back its result. Success stores the
        // MsgRedDot and failure stores the boxed int code. Callers tell the outcomes apart by
        // type: one test casts to MsgRedDot, and the logout test compares with 401 as an Integer.
        Object[] got = {null};
        GuanJiaBusiness.getInstance().getRedDot(new RedDotCallBack<Object>() {
            @Override
            public void onSuccess(SelveVioRedDot.MsgRedDot dots) {
                got[0] = dots;
            }

            @Override
            public void onFailure(int code, String message) {
                got[0] = code;
            }
        });
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    static void offline() {
        // With a null active network, ConnectivityManager reports no connection for the rest of
        // the calling test.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void gatewayLoginGivesTheSessionAndServicesWhichStayAvailableOffline() {
        assertNotNull(UserInfoUtils.getInstance().getUserInfo().getSaas_sessionId_online());
        // start-up pointed the gateway at the one server setting
        assertTrue(com.taldabex.entrycomponent.http.EasyHttpManager.getInstance().getBaseUrl().startsWith(System.getProperty("ygf.server") + "/gw"));
        // The count is taken while still online so the offline register below must give back the
        // same number. The guard above 5 keeps the comparison from passing on an empty list.
        int services = UserInfoUtils.getInstance().getRecentServiceList().size();
        assertTrue(services > 5);

        offline();
        List<ServiceListBean.ServiceVoListBean> got = new ArrayList<>();
        // register is called after offline(), so the list it returns must come from data stored by
        // the earlier online login. A failure callback throws with its code and message.
        GuanJiaBusinessManager.getInstance().initManager().register("acc", "5001", "10001", "张三", "com.employee.ygf",
                "13800000001", "", app(), new ServiceCallBack<Object>() {
                    @Override
                    public void onSuccess(List<ServiceListBean.ServiceVoListBean> list) {
                        got.addAll(list);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        throw new AssertionError(code + message);
                    }
                });
        waitUntil(() -> got.size() == services);
    }

    @Test
    public void redDotsFollowTheServerAndTheOfflineTileCountsStoredOrders() throws Exception {
        // The cast assumes the gateway answered. A refusal would return an Integer here and fail
        // with ClassCastException.
        SelveVioRedDot.MsgRedDot dots = (SelveVioRedDot.MsgRedDot) redDots();
        // The two booleans are compared, so the dot must be shown when the equipment count is
        // positive and hidden when it is zero.
        waitUntil(() -> (tile("设备管理").findViewById(R.id.img_redDot).getVisibility() == View.VISIBLE) == (dots.getEquipmentNum() > 0));
        // opening the module's list clears its dot on the server
        tile("设备管理").findViewById(R.id.rl_all).performClick();
        Activity login = Robolectric.buildActivity(com.calsalia.fm.activity.FmLoginActivity.class, next()).setup().get();
        waitUntil(login::isFinishing);
        Robolectric.buildActivity(com.calsalia.fm.activity.FmMainListActivity.class, next()).setup();
        waitUntil(() -> ((SelveVioRedDot.MsgRedDot) redDots()).getEquipmentNum() == 0);

        int before = badge(tile("离线数据"));
        // Saving one order must raise the offline badge by exactly one, from before to before + 1.
        // The nanoTime job code keeps the row distinct from earlier runs, and the delete leaves
        // the store as it was.
        FmCreateOrderRequestBean order = new FmCreateOrderRequestBean();
        order.setJobType(8);
        order.setJobCode("OFF" + System.nanoTime());
        order.setOrderContent("离线报修");
        FmCreateOrderDao.getInstance().saveFmCreateJob(order);
        assertEquals(before + 1, badge(tile("离线数据")));
        FmCreateOrderDao.getInstance().deleteFmCreateJobData(order);
    }

    @Test
    public void eachWorkbenchServiceReachesItsModuleLoginWithTheUserAndItsParam() throws Exception {
        // Each pair is a workbench service name and the class name its tap must resolve to through
        // the package manager.
        String[][] routes = {{"工单中心", "com.calsalia.property.business.login.activity.CrmLoginActivity"},
                {"设备管理", "com.calsalia.fm.activity.FmLoginActivity"},
                {"品质检查", "com.calsalia.quality.activity.QmLoginActivity"},
                {"考勤打卡", "com.calsalia.punching.activity.PunchLoginActivity"},
                {"巡更任务", "com.calsalia.sc.activity.ScLoginActivity"}};
        for (String[] route : routes) {
            tile(route[0]).findViewById(R.id.rl_all).performClick();
            Intent intent = next();
            assertNotNull(route[0], intent);
            // The started intent may name only an action, so it is resolved through the manifest
            // before its class is compared.
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            assertEquals(route[0], route[1], info.activityInfo.name);
            // Each module login must receive the logged-in user as JSON, a plugin_param whose
            // action lies under com.calsalia., and the is_new_host flag.
            assertEquals("13800000001", new JSONObject(intent.getStringExtra("plugin_gjuser_json")).getString("mobile"));
            assertTrue(new JSONObject(intent.getStringExtra("plugin_param")).getString("action").startsWith("com.calsalia."));
            assertTrue(intent.getBooleanExtra("is_new_host", false));
        }
        // binding a patrol point needs NFC: without it the user is told and nothing opens
        tile("巡更点绑定").findViewById(R.id.rl_all).performClick();
        assertNull(next());
        assertEquals(app().getString(R.string.sc_toast_device_not_support_nfc), ShadowToast.getTextOfLatestToast());
        // a quality service whose target is a web address opens the web page
        WorkBenchBean.ServiceVoListBean.EntityBean h5 = new WorkBenchBean.ServiceVoListBean.EntityBean();
        h5.setType("3");
        h5.setContent("com.calsalia.quality.plugin.action_longfor");
        h5.setParamValue("{\"toaction\":\"" + System.getProperty("ygf.server") + "/ygapp/h5/notice.html\"}");
        SkipToComponentOrPluginUtil.skipToPage(app(), h5);
        assertEquals(WebActivity.class.getName(), next().getComponent().getClassName());

        tile("社区公告").findViewById(R.id.rl_all).performClick();
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/ygapp/h5/notice.html"));
    }

    @Test
    public void theHomeScreenStoresTheUsersRegion() {
        // Passes once the stored region data contains the text communityName.
        waitUntil(() -> RegionCommitySpUtils.getRegionCommityData(app(), "").contains("communityName"));
    }

    @Test
    public void logoutEndsTheGatewaySession() {
        String[] result = {null};
        // Both callbacks record their reason, so the wait ends whichever way unbinding goes. The
        // prefix check then decides success, and the reason is shown if it fails.
        GuanJiaBusinessManager.getInstance().initManager().logout(new LogoutCallBack() {
            @Override
            public void onUnBindPushSuccess(int success, String reason) {
                result[0] = reason;
            }

            @Override
            public void onUnBindPushFail(int errorCode, String reason) {
                result[0] = reason;
            }
        });
        waitUntil(() -> result[0] != null);
        assertTrue(result[0], result[0].startsWith("退出登录成功,解绑成功"));
        // the session is gone: the next gateway call is refused
        assertEquals(401, redDots());
    }

    @Test
    public void aPushClickOpensHomeAndTheTargetUnlessLoggedOut() throws Exception {
        // The message wraps FM as its custom field, just as a received push would carry it.
        UMessage msg = new UMessage(new JSONObject().put("custom", FM));
        PushAgent.getInstance(app()).getNotificationClickHandler().dealWithCustomAction(app(), msg);
        // the latest start comes first: the target on top of the home screen
        assertEquals("com.calsalia.fm.moudle.fm_login_activity", next().getAction());
        // The home screen is started under the target, so it is read second.
        assertEquals(FirstActivity.class.getName(), next().getComponent().getClassName());

        // The tapped-notification route gets the same message as a JSON string nested one level
        // deeper under body.
        Intent tap = new Intent(app(), UMPushMsgHandlerActivity.class)
                .putExtra("body", new JSONObject().put("body", new JSONObject().put("custom", FM)).toString());
        Activity handler = Robolectric.buildActivity(UMPushMsgHandlerActivity.class, tap).setup().get();
        // The handler activity dispatches the message and finishes itself, leaving only the two
        // starts.
        assertTrue(handler.isFinishing());
        assertEquals("com.calsalia.fm.moudle.fm_login_activity", next().getAction());
        assertEquals(FirstActivity.class.getName(), next().getComponent().getClassName());

        // With the logout code set to -1, neither the click handler nor the handler activity
        // starts anything. It is reset to 0 afterwards because the value is kept in stored
        // preferences that later tests read.
        JianyeLoginOutSp.saveLoginOutCode(app(), -1);
        PushAgent.getInstance(app()).getNotificationClickHandler().dealWithCustomAction(app(), msg);
        Robolectric.buildActivity(UMPushMsgHandlerActivity.class, tap).setup();
        assertNull(next());
        JianyeLoginOutSp.saveLoginOutCode(app(), 0);
    }

    @Test
    public void aTypedCodeOpensItsPageIsRefusedWhenUnknownOrIsHandedBack() {
        String url = System.getProperty("ygf.server") + "/ygapp/h5/notice.html";
        // A server page address typed into the scan screen opens WebActivity, and the scan screen
        // closes itself.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        type(scan, url);
        assertEquals(WebActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(scan.isFinishing());

        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // An unrecognised code starts nothing and leaves the screen open until the user taps the
        // exit button.
        type(scan, "ABC-123");
        assertNull(next());
        clickable("退出").performClick();
        assertTrue(scan.isFinishing());

        // With IsGetReturnData set, the typed code is not routed. It is returned as an OK result
        // under ScanResult.
        scan = Robolectric.buildActivity(ScanActivity.class, new Intent(app(), ScanActivity.class).putExtra(ScanActivity.IsGetReturnData, true)).setup().get();
        type(scan, "ABC-123");
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("ABC-123", shadowOf(scan).getResultIntent().getStringExtra(ScanActivity.ScanResult));
    }

    /** Enters a code by hand in the scan screen's prompt. */
    static void type(ScanActivity scan, String code) {
        // The tap opens a prompt in its own window. The last root registered with
        // WindowManagerGlobal is taken as that newest window, and its first EditText receives the
        // code.
        scan.findViewById(R.id.input_code).performClick();
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        String[] roots = global.getViewRootNames();
        android.widget.EditText input = find(global.getRootView(roots[roots.length - 1]), android.widget.EditText.class);
        input.setText(code);
        clickable("确定").performClick();
    }

    /**
     * Searches depth-first, checking the view itself before its children, and returns the first
     * match or null. A view that is not a ViewGroup fails the loop condition, so no children are
     * visited.
     */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aSignatureIsDrawnUploadedAndItsAddressReturned() throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        View pad = sign.findViewById(R.id.sign_view);
        // Robolectric gives the pad no size on its own, so it is measured and laid out at 600 by
        // 300. That keeps the touch points inside its bounds.
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 300);
        long t = android.os.SystemClock.uptimeMillis();
        // One stroke is drawn inside the 600 by 300 bounds: down at 50,50, then a move and an up
        // at 300,200, 50 ms apart.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 300, 200, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 300, 200, 0));
        sign.findViewById(R.id.confirm_btn).performClick();
        waitUntil(sign::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        String url = shadowOf(sign).getResultIntent().getStringExtra(SignActivity.SignResult);
        assertTrue(url, url.startsWith(System.getProperty("ygf.server") + "/upload/files/"));
        // Fetching the returned address and expecting HTTP 200 shows that the upload really stored
        // the file.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void theWebPageBridgeShowsTheMenuAnswersItsTapOpensTargetsDialsAndCloses() throws Exception {
        String url = System.getProperty("ygf.server") + "/ygapp/h5/notice.html";
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(app(), WebActivity.class).putExtra("url", url)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The shadow WebView loads nothing, so onPageFinished is called by hand. The test uses
        // that call to bring the bridge into play.
        assertEquals(url, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, url);
        Object bridge = shadow.getJavascriptInterface("QDBridgeNative");
        // send takes the bridge method name, a JSON request and a callback id. It is called
        // through reflection because the bridge is only known as the object registered under
        // QDBridgeNative.
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);

        // A one-item menu request must set that item's name on menu_btn. Tapping it must evaluate
        // JavaScript that passes the item's identity back through webviewCallback as a menuClick.
        send.invoke(bridge, "jsCallApp", "{\"action\":\"jsShowMenuList\",\"entity\":{\"menuList\":[{\"name\":\"分享\",\"identity\":\"jsShareAction\"}]}}", "cb_1");
        // Bridge calls are handled by work posted to the main looper, so it is run to idle before
        // checking results.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView menu = page.findViewById(R.id.menu_btn);
        assertEquals("分享", menu.getText().toString());
        menu.performClick();
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("webviewCallback") && js.contains("menuClick") && js.contains("jsShareAction"));

        // JSONObject.quote turns FM into a JSON string value nested inside the request.
        send.invoke(bridge, "jsCallApp", "{\"action\":\"jsSkipModel\",\"entity\":{\"skip\":" + JSONObject.quote(FM) + "}}", "cb_2");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("com.calsalia.fm.moudle.fm_login_activity", next().getAction());

        // dialling asks for the phone permission first, then calls once it is granted
        send.invoke(bridge, "jsCallApp", "{\"action\":\"jsToolDialNumber\",\"entity\":{\"kQDDialNum\":\"13900000001\"}}", "cb_4");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Robolectric records a permission request as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // The result is fed back as granted, 0 being PackageManager.PERMISSION_GRANTED. Only after
        // this does the ACTION_CALL intent for the requested number appear.
        page.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        send.invoke(bridge, "jsCallApp", "{\"action\":\"jsToolCloseWebPage\",\"entity\":{}}", "cb_3");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOutsidePageReachedByALinkCannotCallTheAppUntilTheUserGoesBack() throws Exception {
        String url = System.getProperty("ygf.server") + "/ygapp/h5/notice.html";
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(app(), WebActivity.class).putExtra("url", url)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        android.webkit.WebViewClient client = shadow.getWebViewClient();
        // Putting the app page into history first gives the back button somewhere to return to
        // from the outside page.
        shadow.pushEntryToHistory(url);
        client.onPageFinished(web, url);
        Object bridge = shadow.getJavascriptInterface("QDBridgeNative");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);

        // a link on the page leads to a site outside the app's server, which opens in the same view
        String outside = "https://www.example.com/";
        // Returning false means the WebView loads the link itself, in the same page.
        assertFalse(client.shouldOverrideUrlLoading(web, outside));
        shadow.pushEntryToHistory(outside);
        client.onPageStarted(web, outside, null);
        client.onPageFinished(web, outside);
        // While the outside page is loaded, the close request is ignored and the page keeps
        // running.
        send.invoke(bridge, "jsCallApp", "{\"action\":\"jsToolCloseWebPage\",\"entity\":{}}", "cb_1");
        shadowOf(getMainLooper()).idle();
        assertFalse(page.isFinishing());

        // back on the app's page its calls are answered again
        page.findViewById(R.id.back_btn).performClick();
        // Back returns to the app's own page. The finish callback for that address is replayed by
        // hand, after which the same close request finishes the page.
        client.onPageFinished(web, url);
        send.invoke(bridge, "jsCallApp", "{\"action\":\"jsToolCloseWebPage\",\"entity\":{}}", "cb_2");
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** The activity the manifest names for this intent, built and shown. */
    static Activity show(Intent intent) {
        // If the intent names only an action, this resolves it through the manifest and sets the
        // component on the intent passed in. It then builds that class by reflection. A class that
        // cannot be loaded becomes an AssertionError.
        assertNotNull(intent);
        if (intent.getComponent() == null) {
            intent.setComponent(new ComponentName(app(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name));
        }
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps this workbench service; the screen its module's login opens, shown. */
    Activity module(String service) {
        // The module's login activity hands off and finishes itself. Once it has, the next started
        // intent is the module's own screen, which is built and returned.
        tile(service).findViewById(R.id.rl_all).performClick();
        Activity login = show(next());
        waitUntil(login::isFinishing);
        return show(next());
    }

    @Test
    public void aModuleToldTheSessionEndedLogsTheHostOutToTheLoginScreen() throws Exception {
        // the same user signs in on another device, which replaces this device's gateway session
        URL other = new URL(System.getProperty("ygf.server") + "/gw/home/login_sdk?thirdUserId=10001&mobile=13800000001");
        assertEquals(200, ((HttpURLConnection) other.openConnection()).getResponseCode());
        module("工单中心");
        // Each poll drains every queued start, looking for LoginActivity. Starts that arrive
        // between polls are checked on later polls.
        waitUntil(() -> {
            for (Intent started = next(); started != null; started = next()) {
                if (started.getComponent() != null && LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        // Logout must clear the stored login object and show the toast text the test expects.
        assertNull(Share.getObject("GET_LOGIN"));
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anNfcReadFromTheFmListIsHandedToTheChecklistOfTheCardsEquipment() {
        // NFC has to exist as hardware, as a package feature and as an enabled adapter before the
        // FM list will start reader mode.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(app());
        shadowOf(nfc).setEnabled(true);
        Activity list = module("设备管理");
        list.findViewById(com.calsalia.fm.R.id.iv_fm_main_list_scan).performClick();
        clickable("扫描NFC").performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(nfc).isInReaderMode());
        // Clears the services the list started itself, so the next started service is the one the
        // tag read triggers.
        shadowOf(app()).clearStartedServices(); // those the list started (location)

        // the card held to the phone carries its equipment's code as NDEF text
        Bundle ndef = new Bundle();
        // The tag carries one tech whose extras bundle holds an NDEF message with a single text
        // record containing the equipment code.
        ndef.putParcelable("ndefmsg", new NdefMessage(NdefRecord.createTextRecord("zh", "QR-EQ-500101")));
        ndef.putInt("ndefmaxlength", 128);
        ndef.putInt("ndefcardstate", 1);
        ndef.putInt("ndeftype", 1);
        shadowOf(nfc).dispatchTagDiscovered(Tag.createMockTag(new byte[]{4, 1, 2, 3}, new int[]{6}, new Bundle[]{ndef}, 0L));
        shadowOf(getMainLooper()).idle();
        // The read starts PageService, and the test builds it from that started intent. Running
        // startCommand is what starts the checklist activity.
        Robolectric.buildService(PageService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        Intent checklist = next();
        assertEquals(FmPlanOrderInspectionNewActivity.class.getName(), app().getPackageManager().resolveActivity(checklist, 0).activityInfo.name);
        assertEquals("QR-EQ-500101", checklist.getStringExtra("nfcResult"));
        // Reader mode must be off once the card has been handled.
        assertFalse(shadowOf(nfc).isInReaderMode());
        // the checklist opens on the card's equipment, its group open on the items to check
        Activity items = show(checklist);
        // The checklist loads its items asynchronously, so the test waits until one of them is
        // shown.
        waitUntil(() -> shows(items.getWindow().getDecorView(), "C01、运行无异响"));
        assertTrue(shows(items.getWindow().getDecorView(), items.getString(com.calsalia.fm.R.string.fm_scan_result_equipment)));
    }

    /** Whether a visible text under the view shows this. */
    static boolean shows(View view, String text) {
        // An invisible view hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches any TextView whose text contains the given string, searching depth-first through
        // child groups.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theReportScreenOpensWithoutASpeechInitError() {
        Activity report = module("报事");
        // The report screen is run to idle so that any start-up error toast has been posted. The
        // screen must stay open and that exact speech init error toast must not appear.
        shadowOf(getMainLooper()).idle();
        assertFalse(report.isFinishing());
        assertFalse(ShadowToast.showedToast("初始化失败，错误码：21001,请点击网址https://www.xfyun.cn/document/error-code查询解决方案"));
    }

    @Test
    public void aPageSnapshotAsUrlImageIsUploadedAndItsAddressAnswered() throws Exception {
        String url = System.getProperty("ygf.server") + "/ygapp/h5/notice.html";
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent(app(), WebActivity.class).putExtra("url", url)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, url);
        Object bridge = shadow.getJavascriptInterface("QDBridgeNative");
        bridge.getClass().getMethod("send", String.class, String.class, String.class)
                .invoke(bridge, "jsCallApp", "{\"action\":\"jsSnapshot\",\"entity\":{\"imageType\":\"urlImage\"}}", "cb_5");
        waitUntil(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).contains("urlImageList"));
        // The answer's JSON escapes slashes as \/, so they are unescaped before matching. The
        // pattern then takes the first http address under /upload/files/ that ends in .jpg.
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("http[^\"]*?/upload/files/[^\"]*?\\.jpg")
                .matcher(shadow.getLastEvaluatedJavascript().replace("\\/", "/"));
        assertTrue(shadow.getLastEvaluatedJavascript(), image.find());
        // Fetching that address and expecting HTTP 200 shows that the snapshot was really
        // uploaded.
        assertEquals(200, ((HttpURLConnection) new URL(image.group()).openConnection()).getResponseCode());
    }
}
