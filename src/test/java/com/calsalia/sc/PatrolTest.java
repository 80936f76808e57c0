package com.calsalia.sc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.sc.activity.ScDetailActivity;
import com.calsalia.sc.activity.ScMainListActivity;
import com.calsalia.sc.activity.ScNfcQrCodeActivity;
import com.calsalia.sc.activity.ScNfcScanForWriteCardActivity;
import com.calsalia.sc.activity.ScNfcSelectPointActivity;
import com.calsalia.sc.activity.ScPointFinishActivity;
import com.calsalia.sc.activity.ScRecordProblemActivity;
import com.calsalia.sc.activity.ScSelectProblemTypeActivity;
import com.calsalia.sc.activity.ScSelectWorkerActivity;
import com.calsalia.sc.activity.ScSignInByNfcActivity;
import com.calsalia.sc.activity.ScSignInByQrCodeActivity;
import com.calsalia.sc.activity.ScStandardActivity;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.nView.activity.GuideActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.selvevio.plugin.common.library.application.UpLoadConstant;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Patrol (sc) from the program's start: the agreement, the login as 13800000001, a workbench tile, then the patrol
 * screens by taps and list gestures, with the device handing in camera frames and NFC tags; the server's state is
 * read back. The tests share one server, so each works on tasks of its own.
 */
@Config(shadows = PatrolTest.PhoneCamera.class)
public class PatrolTest extends AppTestBase {

    /** A screen the program opened: its controller, the screen that started it and with what. */
    static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Activity caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    final List<Screen> screens = new ArrayList<>();

    @Before
    public void theUserAllowsWhatTheScreensAsk() throws Exception {
        // each test starts from the seeded tasks, not from what the tests before it changed
        resetServer();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's NFC: present and switched on. */
    static void nfcOn() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app())).setEnabled(true);
    }

    /** From the launcher: agree, log in as 张三, tap the workbench tile; the patrol login opens the screen it names. */
    Activity start(String tile) {
        logIn("13800000001");
        return openTile(tile);
    }

    /** From the launcher: agree and log in with this phone; the home screen opens. */
    void logIn(String phone) {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        screens.add(new Screen(guide, null, null, -1));
        tap("同意");
        Activity login = follow();
        ((EditText) login.findViewById(com.employee.ygf.R.id.input_moble_number)).setText(phone);
        ((EditText) login.findViewById(com.employee.ygf.R.id.input_yanzhengma)).setText("123456");
        tap(login.findViewById(com.employee.ygf.R.id.button_login));
        waitUntil(login::isFinishing);
        follow();
    }

    /** Taps the home workbench tile; the patrol login opens the screen it names. */
    Activity openTile(String tile) {
        // the tile is below the fold: the person scrolls the home screen up to it
        waitUntil(() -> clickable(tile) != null);
        View scroller = clickable(tile);
        while (!(scroller instanceof android.support.v4.widget.NestedScrollView)) {
            scroller = (View) scroller.getParent();
        }
        swipeUntil(scroller, true, () -> clickable(tile).getGlobalVisibleRect(new Rect()));
        tap(tile);
        Activity patrolLogin = follow();
        waitUntil(patrolLogin::isFinishing);
        return follow();
    }

    /** The screen in front: the newest one not finishing. */
    Screen frontScreen() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).controller.get().isFinishing()) {
                return screens.get(i);
            }
        }
        return screens.get(screens.size() - 1);
    }

    Activity front() {
        return frontScreen().controller.get();
    }

    /**
     * The next intent the program started, with its request code (-1 for a plain start). The system's permission
     * prompts on the way are answered as the person does: allow.
     */
    ShadowActivity.IntentForResult started() {
        settle();
        waitUntil(() -> shadowOf(front()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(front()).getNextStartedActivityForResult();
        shadowOf(app()).getNextStartedActivity();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
            String[] names = next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app()).grantPermissions(names);
            front().onRequestPermissionsResult(next.requestCode, names, new int[names.length]);
            return started();
        }
        return next;
    }

    /** Opens the screen the program started last, as Android would: the one it covers goes to the background. */
    Activity follow() {
        ShadowActivity.IntentForResult next = started();
        for (Screen open : screens) {
            // CLEAR_TOP: the open screen of that class closes the ones above it and takes the intent
            if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && !open.controller.get().isFinishing()
                    && open.controller.get().getClass().getName().equals(next.intent.getComponent().getClassName())) {
                for (Screen above : screens.subList(screens.indexOf(open) + 1, screens.size())) {
                    above.controller.get().finish();
                }
                settle();
                open.controller.newIntent(next.intent);
                return open.controller.get();
            }
        }
        Screen covered = frontScreen();
        Activity caller = covered.controller.get();
        if (!caller.isFinishing() && !covered.stopped) {
            covered.controller.pause().stop();
            covered.stopped = true;
        }
        Intent intent = next.intent;
        if (intent.getComponent() == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            assertNotNull(intent.getAction(), info);
            intent.setComponent(new ComponentName(app(), info.activityInfo.name));
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(new Screen(controller, caller, intent, next.requestCode));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the screens that finished, newest first, handing each one's result to the screen that asked for it. */
    void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(getMainLooper()).idle();
            for (int i = screens.size() - 1; i >= 0; i--) {
                Screen s = screens.get(i);
                Activity a = s.controller.get();
                if (a.isFinishing() && !a.isDestroyed()) {
                    s.controller.pause().stop().destroy();
                    if (s.requestCode >= 0 && s.caller != null && !s.caller.isDestroyed()) {
                        shadowOf(s.caller).receiveResult(s.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    changed = true;
                }
            }
            Screen front = frontScreen();
            if (front.stopped && !front.controller.get().isFinishing()) {
                front.controller.restart().resume();
                front.stopped = false;
                changed = true;
            }
        }
    }

    /** The title bar's back arrow of the screen in front. */
    void back() {
        tap(front().findViewById(R.id.back_title));
        settle();
    }

    /** A finger's tap on a view a person can see. */
    static void tap(View view) {
        assertNotNull(view);
        assertTrue(view + " is not shown", view.isShown() && view.getGlobalVisibleRect(new Rect()));
        assertTrue(view + " is disabled", view.isEnabled());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the clickable view showing this text, once it shows. */
    static void tap(String text) {
        waitUntil(() -> clickable(text) != null && clickable(text).getGlobalVisibleRect(new Rect()));
        tap(clickable(text));
    }

    /** Lets the screen draw its frames (a pager's page slides in as it is drawn) until the condition holds. */
    static void waitDrawn(BooleanSupplier condition) {
        waitUntil(() -> {
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                View root = global.getRootView(name);
                if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            return condition.getAsBoolean();
        });
    }

    /** Taps the part of the view (e.g. a tab of a tab bar) that shows this text. */
    static void tapIn(View root, String text) {
        waitUntil(() -> shown(root, text) != null);
        View view = shown(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** A visible text on the screen (any window, top first) that contains the given text, or null. */
    static TextView shown(String text) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        String[] names = global.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            TextView found = shown(global.getRootView(names[i]), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView shown(View view, String text) {
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list showing this text. */
    static View row(String text) {
        waitUntil(() -> shown(text) != null);
        View row = shown(text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The row of the task in the list, after short swipes up to it (on a phone a long one flings past the row's code). */
    static View taskRow(Activity list, String code) {
        waitUntil(() -> taskList(list) != null && tasks(taskList(list)) > 0);
        RefreshableListView rows = taskList(list);
        for (int i = 0; i < 30 && shown(code) == null; i++) {
            drag(rows, rows.getHeight() * 0.6f, rows.getHeight() * 0.35f);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return row(code);
    }

    /** Taps a row or cell of a list or grid as a finger does. */
    static void tapItem(View item) {
        assertTrue(item.isShown() && item.getWidth() > 0 && item.getHeight() > 0);
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
    }

    /** Swipes until the condition holds (a person swipes again while the list has not got there). */
    static void swipeUntil(View view, boolean up, BooleanSupplier condition) {
        float top = view.getHeight() * 0.1f;
        float bottom = view.getHeight() * 0.9f;
        for (int i = 0; i < 15 && !condition.getAsBoolean(); i++) {
            drag(view, up ? bottom : top, up ? top : bottom);
            long end = System.currentTimeMillis() + 1500;
            while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        waitUntil(condition);
    }

    /** The task list of the tab in front. */
    static RefreshableListView taskList(Activity list) {
        return shownList(list.getWindow().getDecorView());
    }

    static RefreshableListView shownList(View view) {
        if (view instanceof RefreshableListView && view.getGlobalVisibleRect(new Rect())) {
            return (RefreshableListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RefreshableListView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tasks the list holds. */
    static int tasks(RefreshableListView list) {
        ListView rows = list.getRefreshableView();
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    static JSONObject server(String path) {
        try (InputStream in = new URL(System.getProperty("ygf.server") + "/gw/taldabex-hk/agent/app/" + path).openStream()) {
            return JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an entry (its keys and values) to the follow-up trail the server keeps for the task. */
    @SuppressWarnings("unchecked")
    static void addFollowUp(String taskId, Object... keysAndValues) throws Exception {
        java.util.Map<String, Object> entry = new java.util.HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            entry.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Object server = System.getProperties().get("stubs.server.StubServer");
        Object store = server.getClass().getMethod("store").invoke(server);
        Object tasks = store.getClass().getMethod("t", String.class).invoke(store, "scTasks");
        java.util.Map<String, Object> task = (java.util.Map<String, Object>) tasks.getClass().getMethod("get", Object.class).invoke(tasks, taskId);
        ((List<java.util.Map<String, Object>>) task.get("taskReviewList")).add(entry);
    }

    static JSONObject task(String taskId) {
        return server("getTaskDetail/" + taskId).getJSONObject("data");
    }

    static JSONObject point(String taskId, int index) {
        return task(taskId).getJSONArray("taskPointList").getJSONObject(index);
    }

    /** The camera of the scanning screen shows this QR code: the surface comes up and a preview frame arrives. */
    static void cameraSees(FragmentActivity scan, String code) throws Exception {
        shadowOf(cameraUp(scan)).invokePreviewCallback(frame(code, 300));
    }

    /** The scanning screen's camera, once its surface comes up, set to 300×300 previews. */
    static Camera cameraUp(FragmentActivity scan) {
        PhoneCamera.opened = null;
        waitUntil(() -> scan.getSupportFragmentManager().findFragmentById(R.id.container_qrcode) != null);
        shadowOf(getMainLooper()).idle();
        SurfaceView surface = find(scan.findViewById(R.id.container_qrcode), SurfaceView.class);
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        Camera camera = PhoneCamera.opened;
        assertNotNull("the screen opened no camera", camera);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);
        return camera;
    }

    /** The signed-in user opens the task row of the list, then the detail's sign-in icon. */
    Activity signInFromTheList(Activity list, String taskCode) {
        tapItem(taskRow(list, taskCode));
        Activity detail = follow();
        assertEquals(ScDetailActivity.class, detail.getClass());
        waitUntil(() -> detail.findViewById(R.id.iv_sign_in) != null && detail.findViewById(R.id.iv_sign_in).isShown());
        tap(detail.findViewById(R.id.iv_sign_in));
        return detail;
    }

    @Test
    public void theTaskListOpensFromTheWorkbenchPagesAgainAfterAPullDownAndReopensOffline() {
        Activity list = start("巡更任务");
        assertEquals(ScMainListActivity.class, list.getClass());
        waitUntil(() -> taskList(list) != null && tasks(taskList(list)) == 10);
        RefreshableListView tab = taskList(list);

        // the second page comes with swipes up, then the list has no more
        swipeUntil(tab, true, () -> tasks(tab) == 14);
        swipeUntil(tab, true, () -> shown("SC20260014") != null);
        swipeUntil(tab, true, () -> shown("没有更多了") != null);

        // a pull-down reloads the first page, and paging works again
        swipeUntil(tab, false, () -> tasks(tab) == 10);
        assertNull(shown("没有更多了"));
        swipeUntil(tab, true, () -> tasks(tab) == 14);

        // no task of this user is finished yet
        tapIn(list.findViewById(R.id.mainlist_tablayout), "已完成");
        waitDrawn(() -> shown("SC2026") == null && taskList(list) != null && tasks(taskList(list)) == 0);

        // back at the workbench without network, the stored patrol user opens the list again
        back();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap("巡更任务");
        Activity patrolLogin = follow();
        waitUntil(patrolLogin::isFinishing);
        Activity again = follow();
        assertEquals(ScMainListActivity.class, again.getClass());
        waitUntil(() -> taskList(again) != null && tasks(taskList(again)) == 10);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void tasksAreGrabbedFromTheListAndFromTheDetail() throws Exception {
        // SC20260004's trail also holds an entry of 李四's that has no text
        addFollowUp("610004", "createUserName", "李四", "createUserPhone", "13800000002", "createTime", System.currentTimeMillis());
        Activity list = start("巡更任务");
        View row = taskRow(list, "SC20260001");
        tap(shown(row, "抢单"));
        waitUntil(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, task("610001").getIntValue("taskStatus"));
        Activity detail = follow();
        assertEquals(ScDetailActivity.class, detail.getClass());
        waitUntil(() -> shown("任务——SC20260001") != null && detail.findViewById(R.id.iv_sign_in) != null && detail.findViewById(R.id.iv_sign_in).isShown());
        // the follow-ups tell who took the task
        tapIn(detail.findViewById(R.id.detail_tablayout), "跟进信息");
        waitDrawn(() -> shown("[张三:13800000001]接单") != null);
        back();
        tapItem(taskRow(list, "SC20260004"));
        Activity other = follow();
        waitUntil(() -> shown("任务——SC20260004") != null);
        assertFalse(other.findViewById(R.id.iv_sign_in).isShown());
        // before anyone takes it, its follow-ups tell who created it
        tapIn(other.findViewById(R.id.detail_tablayout), "跟进信息");
        waitDrawn(() -> shown("[李四:13800000002]创建任务") != null);
        assertFalse(ShadowToast.showedToast("获取跟进信息失败"));
        tapIn(other.findViewById(R.id.detail_tablayout), "任务信息");
        waitDrawn(() -> shown("抢单") != null);
        tap("抢单");
        waitUntil(() -> task("610004").getIntValue("taskStatus") == 2);
        assertEquals("10001", task("610004").getString("handlerUserId"));
        waitUntil(() -> other.findViewById(R.id.iv_sign_in).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPointIsSignedByQrCodeWithAnAccompanyingWorkerThenFinishedWithText() throws Exception {
        Activity list = start("巡更任务");
        tapItem(taskRow(list, "SC20260002"));
        Activity detail = follow();
        waitUntil(() -> shown(detail.getWindow().getDecorView(), "日间巡更路线B") != null);

        // the accompanying worker is chosen from the staff of the user's organisation, himself left out
        tap(detail.findViewById(R.id.sc_frag_info_ll_company));
        Activity workers = follow();
        assertEquals(ScSelectWorkerActivity.class, workers.getClass());
        tapItem(row("王五"));
        View staff = workers.findViewById(R.id.sc_select_worker_listview);
        assertNull(shown(staff, "李四"));
        assertNull(shown(staff, "张三"));
        tap("完成");
        settle();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.sc_frag_info_tv_company)).getText().toString().equals("王五"));

        // without NFC the sign-in is by QR code; the camera sees the first point's code
        tap(detail.findViewById(R.id.iv_sign_in));
        Activity scan = follow();
        assertEquals(ScSignInByQrCodeActivity.class, scan.getClass());
        assertFalse(scan.findViewById(R.id.menu_text_title).isShown());
        // the header's torch shows a picture on the white bar and turns the camera's light on
        Camera camera = cameraUp((FragmentActivity) scan);
        assertTrue(standsOut(scan.findViewById(R.id.menu_title)));
        tap(scan.findViewById(R.id.menu_title));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        shadowOf(camera).invokePreviewCallback(frame("SCP600002", 300));
        waitUntil(scan::isFinishing);
        settle();

        tap("完成");
        Activity finish = follow();
        assertEquals(ScPointFinishActivity.class, finish.getClass());
        ((EditText) finish.findViewById(R.id.et_description)).setText("照明正常");
        tap("提交");
        waitUntil(() -> ShadowToast.showedToast("签到成功"));
        JSONObject point = point("610002", 0);
        assertEquals(1, point.getIntValue("pointStatus"));
        assertEquals("照明正常", point.getString("description"));
        JSONArray companions = task("610002").getJSONArray("auxiliaryUserList");
        assertEquals("王五", companions.getJSONObject(0).getString("auxiliaryUserName"));

        // the follow-ups of the refreshed detail (now with its 实际开始) tell of the point
        waitUntil(() -> shown(detail.findViewById(R.id.sc_frag_info_tv_startTime), "-") != null);
        String began = ((TextView) detail.findViewById(R.id.sc_frag_info_tv_startTime)).getText().toString();
        tapIn(detail.findViewById(R.id.detail_tablayout), "跟进信息");
        waitDrawn(() -> shown("[张三:13800000001]完成巡更点（地下车库B1）签到") != null);
        assertFalse(ShadowToast.showedToast("获取跟进信息失败"));
        // the task was taken when it began: 接单 is dated at its 实际开始
        View taken = shown("[张三:13800000001]接单");
        while (taken.findViewById(R.id.sc_item_detail_follow_tv_time) == null) {
            taken = (View) taken.getParent();
        }
        assertEquals(began, ((TextView) taken.findViewById(R.id.sc_item_detail_follow_tv_time)).getText().toString());
    }

    /** The person refuses the camera on the QR sign-in, then taps the header's torch: the screen stays, without a camera. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void withTheCameraRefusedTheTorchOfTheQrSignInDoesNothing() {
        Activity list = start("巡更任务");
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        PhoneCamera.opened = null;
        signInFromTheList(list, "SC20260002");
        Activity scan = follow();
        assertEquals(ScSignInByQrCodeActivity.class, scan.getClass());
        ShadowActivity.IntentForResult ask = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        shadowOf(app()).getNextStartedActivity();
        scan.onRequestPermissionsResult(ask.requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        tap(scan.findViewById(R.id.menu_title));
        assertFalse(scan.isFinishing());
        assertNull(PhoneCamera.opened);
    }

    @Test
    public void aUserOfTheSecondOrganisationSeesAndGrabsOnlyItsTasks() {
        logIn("13800000002");
        // home asks 李四 to choose his project first
        tap("去选择");
        follow();
        for (String level : new String[]{"杭州大区", "西湖片区", "阳光花园"}) {
            // each level's page slides in as it is drawn
            waitDrawn(() -> shown(level) != null);
            tap(level);
        }
        follow();
        Activity list = openTile("巡更任务");
        View row = taskRow(list, "SC20269001");
        assertEquals(1, tasks(taskList(list)));
        // the project goes by the name the organisation tree gives it
        assertNotNull(shown(row, "翠湖苑"));
        tap(shown(row, "抢单"));
        waitUntil(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10002", task("610015").getString("handlerUserId"));
    }

    @Test
    public void nfcSignInReachedFromTheQrHeaderOpensThePointsStandardWhereItIsFinished() {
        nfcOn();
        Activity list = start("巡更任务");
        // an unordered task whose first open point has no card: QR first, NFC from the header
        signInFromTheList(list, "SC20260003");
        Activity scan = follow();
        assertEquals(ScSignInByQrCodeActivity.class, scan.getClass());
        tap("NFC");
        Activity nfc = follow();
        assertEquals(ScSignInByNfcActivity.class, nfc.getClass());
        assertTrue(scan.isFinishing());
        ActivityController<? extends Activity> reader = screens.get(screens.size() - 1).controller;

        reader.newIntent(tag("SCP600001"));
        assertEquals("NFC卡与巡更点不匹配", ShadowToast.getTextOfLatestToast());
        reader.newIntent(tag("SCP600004"));
        assertTrue(nfc.isFinishing());
        Activity standard = follow();
        assertEquals(ScStandardActivity.class, standard.getClass());
        assertNotNull(shown("检查照明与门禁"));
        tap(standard.findViewById(R.id.sc_standard_tv_finish));
        waitUntil(standard::isFinishing);
        JSONObject point = point("610003", 1);
        assertEquals(1, point.getIntValue("pointStatus"));
        assertEquals(2, point.getIntValue("signType"));
    }

    /**
     * The phone's camera: the device behind the camera the screens open, which the test feeds preview frames; a
     * picture taken is handed over as JPEG (Robolectric's camera hands over no bytes).
     */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        static Camera opened;

        @RealObject
        Camera camera;

        @Implementation
        protected static Camera open() {
            opened = ShadowCamera.open();
            return opened;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** 记录问题 on a signed point: type 安全隐患, tag 门禁损坏 and a photo from the app's camera screen, not yet sent. */
    Activity recordProblem() {
        tap("记录问题");
        Activity record = follow();
        assertEquals(ScRecordProblemActivity.class, record.getClass());
        tap(record.findViewById(R.id.ll_select_question));
        Activity types = follow();
        assertEquals(ScSelectProblemTypeActivity.class, types.getClass());
        // the organisation's types only
        ListView typeList = types.findViewById(R.id.lv_problem_type);
        waitUntil(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 2 && shown("安全隐患") != null);
        tapItem(row("安全隐患"));
        settle();
        tap("门禁损坏");
        assertEquals("门禁损坏", ((EditText) record.findViewById(R.id.et_description)).getText().toString());

        // a photo from the app's camera screen: the preview comes up and 拍照 takes the picture
        AdapterView<?> photos = record.findViewById(R.id.gv_display_photo);
        tapItem(photos.getChildAt(photos.getChildCount() - 1));
        assertEquals(GalleryManagerActivity.class, follow().getClass());
        Activity camera = follow();
        SurfaceView preview = find(camera.getWindow().getDecorView(), SurfaceView.class);
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        tap("拍照");
        settle();
        waitUntil(() -> photos.getAdapter().getCount() == 2);
        return record;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text is laid out as drawn, so a tap finds the phone link
    public void aProblemIsRecordedAtASignedPointAndItsRecorderCalledFromTheFollowUps() throws Exception {
        Activity list = start("巡更任务");
        signInFromTheList(list, "SC20260003");
        Activity scan = follow();
        cameraSees((FragmentActivity) scan, "SCP600005");
        waitUntil(scan::isFinishing);
        settle();

        Activity record = recordProblem();
        tap("提交");
        waitUntil(record::isFinishing);
        assertTrue(ShadowToast.showedToast("问题提交成功"));
        JSONArray reviews = task("610003").getJSONArray("taskReviewList");
        JSONObject review = reviews.getJSONObject(reviews.size() - 1);
        assertEquals("[11]", review.getJSONArray("problemLabelIdList").toJSONString().replace("\"", ""));
        assertEquals(1, review.getJSONArray("imgList").size());

        // the follow-ups of the task, opened again, link the recorder's phone
        back();
        tapItem(taskRow(list, "SC20260003"));
        follow();
        tapIn(front().findViewById(R.id.detail_tablayout), "跟进信息");
        waitDrawn(() -> shown("[张三:13800000001]记录问题") != null);
        TextView followUp = shown("[张三:13800000001]记录问题");
        assertTrue(followUp.getText().toString(), followUp.getText().toString().startsWith("[张三:13800000001]记录问题（安全隐患）：门禁损坏"));
        tapLink(followUp, "13800000001");
        tap("确定");
        Intent dial = started().intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTaskDoneOfflineIsUploadedBySyncFromTheHeader() throws Exception {
        Activity list = start("巡更任务");
        // every point is finished offline (the list's last point second), and a problem is recorded at the first
        for (String code : new String[]{"SCP600003", "SCP600005", "SCP600004"}) {
            signInFromTheList(list, "SC20260003");
            Activity scan = follow();
            cameraSees((FragmentActivity) scan, code);
            waitUntil(scan::isFinishing);
            settle();
            if (code.equals("SCP600003")) {
                recordProblem();
                tap("离线保存");
                tap("确定");
                settle();
            }
            // 中心花园 has a quality standard, whose screen leads to the finish
            if (code.equals("SCP600004")) {
                tap(follow().findViewById(R.id.sc_standard_tv_finish));
            } else {
                tap("完成");
            }
            Activity finish = follow();
            ((EditText) finish.findViewById(R.id.et_description)).setText("离线巡查正常");
            later(); // the person writes a while: the double-tap guard of 离线保存 (by id) spans screens
            tap("离线保存");
            tap("确定");
            settle();
            assertTrue(finish.isDestroyed());
            while (front() != list) {
                back();
            }
        }
        assertEquals(0, point("610003", 0).getIntValue("pointStatus"));
        long saved = System.currentTimeMillis();

        // the sync comes a while after the finish
        waitUntil(() -> System.currentTimeMillis() > saved + 1500);
        String syncing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // the header's sync shows a picture on the white bar
        assertTrue(standsOut(list.findViewById(R.id.menu_title)));
        tap(list.findViewById(R.id.menu_title));
        // on a mobile network the download is confirmed first
        tap("确定");
        waitUntil(() -> ShadowToast.showedToast("同步成功"));
        JSONObject point = point("610003", 0);
        assertEquals(1, point.getIntValue("pointStatus"));
        assertEquals("离线巡查正常", point.getString("description"));

        // the task ended with its last finish, not with the upload
        tapItem(taskRow(list, "SC20260003"));
        Activity detail = follow();
        waitUntil(() -> shown(detail.findViewById(R.id.sc_frag_info_tv_endTime), "-") != null);
        String ended = ((TextView) detail.findViewById(R.id.sc_frag_info_tv_endTime)).getText().toString();
        assertTrue(ended + " is not before " + syncing, ended.compareTo(syncing) < 0);
        // the follow-ups date the problem and the finishes when they were done, and mark the last finish
        tapIn(detail.findViewById(R.id.detail_tablayout), "跟进信息");
        for (String text : new String[]{"记录问题（安全隐患）", "完成巡更点（东门岗亭）签到", "完成巡更点（中心花园）签到，任务完成"}) {
            waitDrawn(() -> shown(text) != null);
            View entry = shown(text);
            while (entry.findViewById(R.id.sc_item_detail_follow_tv_time) == null) {
                entry = (View) entry.getParent();
            }
            String done = ((TextView) entry.findViewById(R.id.sc_item_detail_follow_tv_time)).getText().toString();
            assertTrue(done + " is not before " + syncing, done.compareTo(syncing) < 0);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProblemSavedOfflineStaysStoredWhenItsPhotoFailsToUploadAndIsSentByTheNextSync() throws Exception {
        Activity list = start("巡更任务");
        signInFromTheList(list, "SC20260003");
        Activity scan = follow();
        cameraSees((FragmentActivity) scan, "SCP600005");
        waitUntil(scan::isFinishing);
        settle();
        recordProblem();
        tap("离线保存");
        tap("确定");
        settle();
        while (front() != list) {
            back();
        }

        // the upload host cannot be reached during the first sync
        String uploadUrl = UpLoadConstant.Upload.URL_UPLOAD_IMG;
        UpLoadConstant.Upload.URL_UPLOAD_IMG = "http://127.0.0.1:9/upload";
        try {
            tap(list.findViewById(R.id.menu_title));
            tap("确定");
            waitUntil(() -> ShadowToast.showedToast("同步失败"));
        } finally {
            UpLoadConstant.Upload.URL_UPLOAD_IMG = uploadUrl;
        }

        // back on the list after a look at the task, the next sync sends the problem with its photo
        tapItem(taskRow(list, "SC20260003"));
        follow();
        back();
        tap(list.findViewById(R.id.menu_title));
        tap("确定");
        waitUntil(() -> ShadowToast.showedToast("同步成功"));
        JSONObject problem = null;
        for (Object review : task("610003").getJSONArray("taskReviewList")) {
            if (((JSONObject) review).getString("taskReviewContent").contains("记录问题（安全隐患）")) {
                problem = (JSONObject) review;
            }
        }
        assertNotNull(problem);
        assertEquals(1, problem.getJSONArray("imgList").size());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCardIsWrittenWithTheCodeOfAChosenPointAndBoundToIt() throws Exception {
        nfcOn();
        Activity scan = start("巡更点绑定");
        assertEquals(ScNfcQrCodeActivity.class, scan.getClass());
        // the header's torch shows a picture on the white bar and turns the camera's light on
        Camera camera = cameraUp((FragmentActivity) scan);
        assertTrue(standsOut(scan.findViewById(R.id.menu_title)));
        tap(scan.findViewById(R.id.menu_title));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        tap("手动选择巡更点");
        Activity select = follow();
        assertEquals(ScNfcSelectPointActivity.class, select.getClass());
        // the organisation's points only
        ListView points = select.findViewById(R.id.lv_select_point);
        waitUntil(() -> points.getAdapter() != null && points.getAdapter().getCount() == 5);
        tapItem(row("1号楼大堂"));
        Activity write = follow();
        assertEquals(ScNfcScanForWriteCardActivity.class, write.getClass());

        List<NdefMessage> written = new ArrayList<>();
        screens.get(screens.size() - 1).controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, writableTag(written)));
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, written.size());
        assertEquals("SCP600001", new String(written.get(0).getRecords()[0].getPayload(), StandardCharsets.UTF_8).substring(3));
        waitUntil(() -> write.findViewById(R.id.rl_write_card_success).isShown());
        tap(write.findViewById(R.id.tv_write_card_finish));
        settle();
        assertTrue(select.isDestroyed());
        assertTrue(scan.isDestroyed());

        JSONObject bound = null;
        for (Object p : server("getPointList/10001/2018121117023765916").getJSONArray("data").getJSONObject(0).getJSONArray("pointList")) {
            if ("600001".equals(((JSONObject) p).getString("pointId"))) {
                bound = (JSONObject) p;
            }
        }
        assertEquals("04A1B2C3", bound.getString("nfcCode"));
        // tasks made before the binding show the card at that point
        assertEquals("04A1B2C3", point("610001", 0).getString("nfcCode"));
    }

    /** A finger's tap on the part of a text that shows the given words. */
    static void tapLink(TextView view, String words) {
        int offset = view.getText().toString().indexOf(words) + 1;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** A blank NDEF card (id 04A1B2C3) whose tag service accepts every write and records it. */
    static Tag writableTag(List<NdefMessage> written) throws Exception {
        Class<?> service = Class.forName("android.nfc.INfcTag");
        Object tagService = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getName().equals("ndefWrite")) {
                written.add((NdefMessage) args[1]);
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return true;
            }
            return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
        });
        Bundle ndef = new Bundle();
        ndef.putInt("ndefmaxlength", 1024);
        ndef.putInt("ndefcardstate", 2);
        ndef.putInt("ndeftype", 2);
        Tag tag = (Tag) Tag.class.getConstructor(byte[].class, int[].class, Bundle[].class, int.class, long.class, service)
                .newInstance(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}, new int[]{6}, new Bundle[]{ndef}, 1, 1L, tagService);
        // Robolectric's connect() only flags the technology object; the tag must hold NDEF as its connected technology.
        Tag.class.getMethod("setConnectedTechnology", int.class).invoke(tag, 6);
        return tag;
    }

    /** A tag holding the text, as the phone's NFC hands it to the screen in front. */
    static Intent tag(String text) {
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("zh", text));
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message})
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag());
    }

    /** A camera preview frame (luminance first) showing the text as a QR code. */
    static byte[] frame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] data = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                data[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
