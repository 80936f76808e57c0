/*
 * Drives the app's FM screens under Robolectric the way a person would, with taps, typed text and
 * drags, and checks the outcome against the HTTP server whose address is the ygf.server system
 * property. Screens are chained through the shadow application's queue of started intents. A tap
 * that starts a screen is followed by open(next()), which takes the oldest queued intent and
 * builds its activity, so every started screen must be taken in the order it was started.
 * Assertions read the server's JSON through server() and order(), or find views by text or id
 * across every window.
 */
package com.calsalia.fm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.GridView;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.activity.FmCheckRecordDetailActivity;
import com.calsalia.fm.activity.FmEvaluationActivity;
import com.calsalia.fm.activity.FmInspectionInputActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmJobTransActivity;
import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.fm.activity.FmLedgerActivity;
import com.calsalia.fm.activity.FmMainListActivity;
import com.calsalia.fm.activity.FmMasterDataActivity;
import com.calsalia.fm.activity.FmMasterDataEntryActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.property.business.service.PageService;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.LoginActivity;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FM (facilities): entered from the workbench as a person does, by taps, against the stand-in server. */
@Config(qualifiers = "h4000dp") // whole lists and forms on screen
public class FmTest extends AppTestBase {

    /**
     * Runs before each test. Afterwards the workbench is showing for the seeded user and the queue
     * of started intents is empty, which the helpers rely on.
     */
    @Before
    public void logIn() throws Exception {
        // each test starts from the seeded orders, not from those the tests before it finished
        resetServer();
        // the person grants what the screens ask for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_FINE_LOCATION);
        FeatureTestBase.logInAsSeededUser();
        // Under Robolectric a started activity is only queued; this takes the intent the login
        // queued and builds the workbench with setup.
        Robolectric.buildActivity(FirstActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Waits for both the user info and the 设备管理 entry, because enter() and most tests begin by
        // tapping a workbench entry.
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null && clickable("设备管理") != null);
        // Drops whatever the workbench started while loading, so the first next() in a test
        // returns a screen the test itself opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Removes and returns the oldest intent the application started, or null when none is queued;
     * calling it twice for one tap skips a screen.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the workbench service with this name; returns its module's login screen, finished. */
    static Activity enter(String service) {
        clickable(service).performClick();
        Activity login = open(next());
        // The module's login screen is expected to finish by itself; whatever it started stays
        // queued for the caller's next().
        waitUntil(login::isFinishing);
        return login;
    }

    /** The activity the manifest names for this intent, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent next) {
        assertNotNull(next);
        Application app = RuntimeEnvironment.getApplication();
        // An implicit intent carries only an action, so the component is resolved from the
        // manifest's intent filters; the assertion message is the action, naming the one that
        // failed to resolve.
        if (next.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            assertNotNull(next.getAction(), info);
            next.setComponent(new ComponentName(app, info.activityInfo.name));
        }
        try {
            // The class is loaded by name and built through setup, which runs create, start,
            // post-create and resume and makes the activity visible; the unchecked cast relies on
            // the caller's expected type being right.
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion rather than a checked exception that
            // every caller would have to declare.
            throw new AssertionError(e);
        }
    }

    /** 设备管理 on the workbench: the FM lists. */
    static FmMainListActivity list() {
        // The workbench's 设备管理 entry must pass through the FM login screen; the list screen it
        // then starts is opened and returned.
        assertEquals(FmLoginActivity.class, enter("设备管理").getClass());
        return open(next());
    }

    /** The repair lists (the list's repair icon). */
    static FmMainListActivity repairs() {
        FmMainListActivity list = list();
        // The repair icon switches the same list screen over to repair orders; frames() lets its
        // pager settle before tabs or pages are read.
        list.findViewById(R.id.iv_fm_main_list_repair).performClick();
        frames();
        return list;
    }

    /**
     * The device draws its windows for a while: a pager moves to the chosen page on the frames it draws (ViewPager scrolls
     * in computeScroll, which only drawing calls), and the host draws no frames of itself.
     */
    static void frames() {
        // Thirty rounds of 16 ms move the main looper on by 480 ms in all, and each round is
        // followed by a draw of every window.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                View root = global.getRootView(name);
                // A root that has not been laid out yet has a zero size, and Bitmap.createBitmap
                // rejects a zero width or height, so such windows are skipped.
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    // The bitmap is thrown away; only the draw matters, because drawing is what
                    // makes views such as the pager run computeScroll and move.
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
    }

    /** Taps tab i of the list. */
    static void tab(FmMainListActivity list, int i) {
        // The click goes to the parent of the tab's custom view, the tab view itself, not to the
        // label inside it; frames() afterwards lets the pager reach the chosen page.
        TabLayout tabs = list.findViewById(R.id.video_tab_layout);
        ((View) tabs.getTabAt(i).getCustomView().getParent()).performClick();
        frames();
    }

    /**
     * Returns the count label of tab i as shown, brackets included, such as "(3)"; callers build
     * the same form from the server's count to compare.
     */
    static String tabCount(Activity list, int i) {
        TabLayout tabs = list.findViewById(R.id.video_tab_layout);
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_num)).getText().toString();
    }

    /** The page the list's pager shows. */
    static View shown(FmMainListActivity list) {
        // A settled pager's scrollX equals the left edge of the page it shows. For example, with
        // pages 360 pixels wide and page 2 shown, scrollX is 720 and the child whose left is 720
        // is returned. In the middle of a scroll no child matches and the method throws, which is
        // why callers run frames() after switching tabs.
        ViewPager pager = list.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    /** The tappable row (or link) around the text, in this view, or null. */
    static View row(View in, String text) {
        // Climbs from the view whose text equals the given text to its first clickable ancestor,
        // itself included; returns null when the text is absent or nothing up to the root is
        // clickable.
        View v = find(in, text);
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** Taps the row of the shown page that shows this order code, once loaded; returns the detail screen it opens. */
    static FmJobDetailNewActivity tapOrder(FmMainListActivity list, String code) {
        // Drags down the list, towards 0.3 of its height, until the row is there; row() is then
        // looked up again for the click because the check does not keep what it found.
        scrollUntil(() -> shown(list), () -> row(shown(list), code) != null, 0.3f);
        row(shown(list), code).performClick();
        return open(next());
    }

    /** Waits for the condition; while it fails, a finger drags the page's list from 0.6 of its height to this fraction (below 0.6: down the list). */
    static void scrollUntil(java.util.function.Supplier<View> page, java.util.function.BooleanSupplier condition, float to) {
        // waitUntil calls this check over and over; each failed check drags once, so the list
        // moves a step at a time between checks.
        waitUntil(() -> {
            if (condition.getAsBoolean()) {
                return true;
            }
            // A list view is preferred; a RecyclerView is tried when there is none, or when the
            // list view found has no height yet.
            View rows = ofType(page.get(), AbsListView.class);
            if (rows == null || rows.getHeight() == 0) {
                rows = ofType(page.get(), android.support.v7.widget.RecyclerView.class);
            }
            if (rows != null && rows.getHeight() > 0) {
                // For a list 1000 pixels high and to = 0.3, the finger goes from 600 to 300 and
                // brings later rows into view; to = 0.9 drags from 600 to 900, back towards the
                // top.
                drag(rows, rows.getHeight() * 0.6f, rows.getHeight() * to);
            }
            return false;
        });
    }

    /** A finger's tap: the view is shown and has a size. */
    static void tap(View v) {
        // Idling first runs pending layout and posted work, so the size check sees the view as it
        // stands when a person would tap it.
        shadowOf(getMainLooper()).idle();
        assertTrue(v + " has no size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /** Waits for the detail's button with this text. */
    static void button(String text) {
        // The button must exist and be enabled before a test taps it, and either can lag behind
        // the opening of the screen.
        waitUntil(() -> clickable(text) != null && clickable(text).isEnabled());
    }

    /** The server's reply data for an FM request made as 张三, with these body fields (name, value, ...). */
    static JSONObject server(String path, Object... fields) {
        JSONObject body = new JSONObject();
        // Each request speaks for the seeded user's phone number unless the fields name
        // phoneNumber again; put then replaces it, which is how liSiOpens acts as the second user.
        body.put("phoneNumber", "13800000001");
        // Fields come in name, value pairs: server(p, "orderId", "7") adds orderId = "7". An odd
        // count fails on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            body.put((String) fields[i], fields[i + 1]);
        }
        try {
            // The URL is the ygf.server system property followed by the API path; setDoOutput
            // turns the request into a POST.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ygf.server") + "/gw/qdp-pyramid-api/api/json/" + path).openConnection();
            c.setDoOutput(true);
            // The whole JSON body is URL-encoded into a single form field named body.
            c.getOutputStream().write(("body=" + URLEncoder.encode(body.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            // The \A delimiter makes Scanner return the whole reply as one token; only the reply's
            // data object is returned to the caller.
            return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fetches the order anew on each call, so polling order(id) inside waitUntil sees server
     * changes as they land.
     */
    static JSONObject order(String orderId) {
        return server("fmOrder/getOrderDetail", "orderId", orderId).getJSONObject("detailDto");
    }

    /** The order as the stand-in server keeps it (reached through the system properties, as resetServer reaches the server). */
    @SuppressWarnings("unchecked")
    static java.util.Map<String, Object> kept(String orderId) throws ReflectiveOperationException {
        // The server object is found in the system properties of this JVM. Its store and the
        // fmOrders table are reached by reflection, and the map kept under the id is returned. A
        // test may edit this map before the app loads the order.
        Object server = System.getProperties().get("stubs.server.StubServer");
        Object store = server.getClass().getMethod("store").invoke(server);
        Object orders = store.getClass().getMethod("t", String.class).invoke(store, "fmOrders");
        return (java.util.Map<String, Object>) orders.getClass().getMethod("get", Object.class).invoke(orders, orderId);
    }

    static void offline() {
        // Clearing the active network is how the app is made to see no connection; tests save
        // getActiveNetworkInfo() first and set it back to go online again.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A picture file as the camera stores it. */
    static File picture() throws IOException {
        // An 8×8 RGB image written as PNG to a temp file through the JVM's ImageIO, so the file
        // decodes as a real picture.
        File file = File.createTempFile("fm-photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The photo screen the app opened hands the camera's picture back. */
    static void camera() throws IOException {
        // The app's photo screen is built and the camera it asked for is answered with RESULT_OK
        // and an image_path extra naming a new picture. The looper is then idled so the result is
        // handled before this returns.
        Activity gallery = open(next());
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", picture().getPath()));
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the add cell of a photo grid and lets the camera hand back a picture. */
    static void takePhoto(GridView grid) throws IOException {
        waitUntil(() -> grid.getChildCount() > 0);
        // The add cell is the adapter's last item: with one photo already shown the count is 2 and
        // position 1 is tapped.
        int add = grid.getAdapter().getCount() - 1;
        // getChildAt takes a child index, not an adapter position, so the first visible position
        // is subtracted: position 5 with position 3 first on screen is child 2.
        grid.performItemClick(grid.getChildAt(add - grid.getFirstVisiblePosition()), add, grid.getItemIdAtPosition(add));
        camera();
    }

    /** Taps cell i of a photo grid. */
    static void tapCell(GridView grid, int i) {
        grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, grid.getItemIdAtPosition(i));
    }

    /** Types the code into the code screen the app opened (its input, then the keyboard's search key). */
    static void typeCode(String code) {
        // Takes the scanner screen that the last tap started and types into it.
        typeCode(open(next()), code);
    }

    static void typeCode(Activity scanner, String code) {
        EditText input = scanner.findViewById(R.id.et_code);
        input.setText(code);
        // The keyboard's search key is simulated by calling onEditorAction with IME_ACTION_SEARCH;
        // the looper is then idled so the lookup it starts can run.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
    }

    /** The first view of this type (a grid: one with its adapter) under the root, or null. */
    static <T extends View> T ofType(View view, Class<T> type) {
        // Searches depth-first from the root. A view that is not VISIBLE is skipped along with its
        // whole subtree, and a list or grid without an adapter is passed over so that a later one
        // with data can match.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE && !(view instanceof AbsListView && ((AbsListView) view).getAdapter() == null)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = ofType(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The photo grid of the checklist item whose title holds this text. */
    static GridView gridOf(View view, String title) {
        // On the TextView that holds the title, each ancestor is searched in turn, nearest first,
        // and the first grid under it is returned, so the grid nearest the title wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(title)) {
            for (View up = (View) view.getParent(); up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
                GridView grid = ofType(up, GridView.class);
                if (grid != null) {
                    return grid;
                }
            }
        }
        // Otherwise the children are searched in order; the title is matched with contains, unlike
        // find's exact match.
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView found = gridOf(((android.view.ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view showing this text in any window, or null. */
    static View text(String text) {
        // Windows are tried in the order getViewRootNames lists them, and the first match is
        // returned.
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View found = find(global.getRootView(name), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must equal the given text; contentEquals also compares a styled
        // CharSequence by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id in any window (activity, dialog, popup), or null. */
    static View view(int id) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        String[] names = global.getViewRootNames();
        // Roots are tried from the last name back to the first, so when an id appears in two
        // windows the later-listed one is returned.
        for (int i = names.length - 1; i >= 0; i--) {
            View found = global.getRootView(names[i]).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row of the list that shows this text, once it is shown. */
    static void tapRow(AbsListView list, String text) {
        // Waits until the text shows anywhere in the list, then taps the child that holds it,
        // mapping child index to adapter position: child 2 with position 3 first on screen is
        // position 5.
        waitUntil(() -> find(list, text) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /**
     * The tests treat entry 0 of orderReviewDtoList as the entry added by the last action.
     */
    static JSONObject lastReview(String orderId) {
        return order(orderId).getJSONArray("orderReviewDtoList").getJSONObject(0);
    }

    /** A new repair order on the server (给排水 / 水管漏水 on the 排水泵, reported by 张三); its id. */
    static String created(String content) {
        // Creates the order on the server as the seeded user, without the screens, and returns its
        // id; code() maps that id to the code the lists show.
        return server("fmOrder/createFMEquipOrder", "orderContent", content, "orderTypeId", 11, "equipmentType", 2, "equipmentCode", "EQ500101")
                .getString("orderId");
    }

    static String code(String orderId) {
        return order(orderId).getString("orderCode");
    }

    @Test
    public void eachTabShowsItsOwnOrdersWithTheServersCounts() {
        FmMainListActivity list = list();
        JSONObject plans = server("fmOrder/getFmOrderPlanList", "status", 0);
        // Counts arrive after the list loads, so the first label is awaited before the second is
        // compared at once with the server's processingCount.
        waitUntil(() -> ("(" + plans.getIntValue("allCount") + ")").equals(tabCount(list, 4)));
        assertEquals("(" + plans.getIntValue("processingCount") + ")", tabCount(list, 2));
        tab(list, 4); // 全部
        waitUntil(() -> find(shown(list), "日常巡检计划") != null);

        // the repair icon: 待分派 shows the waiting repair and meter orders (newest first), not the evaluated one
        list.findViewById(R.id.iv_fm_main_list_repair).performClick();
        frames();
        JSONObject repairs = server("fmOrder/getOrderList", "status", 0);
        // With repair orders shown the tabs change meaning: tab 5 now carries allCount and tab 0
        // carries waitAssignCount.
        waitUntil(() -> ("(" + repairs.getIntValue("allCount") + ")").equals(tabCount(list, 5)));
        assertEquals("(" + repairs.getIntValue("waitAssignCount") + ")", tabCount(list, 0));
        waitUntil(() -> find(shown(list), "MT20260002") != null);
        // Checked after 待分派 has loaded MT20260002, so the absence means an order left out by the
        // tab, not a list still loading.
        assertNull(find(shown(list), "FM20260006"));
        tab(list, 4); // 已评价
        waitUntil(() -> find(shown(list), "FM20260006") != null);
    }

    @Test
    public void offlineEntryUsesTheCachedUser() {
        // The first entry, online, logs in; the second, offline, must still lead straight on to
        // the list screen.
        list();
        offline();
        enter("设备管理");
        assertEquals(FmMainListActivity.class, open(next()).getClass());
    }

    @Test
    public void grabAnOpenOrderThenExecuteIt() {
        FmMainListActivity list = repairs();
        tapOrder(list, "FM20260002");
        button("抢单");
        clickable("抢单").performClick();
        // Waits for both the success toast and the 执行 button, then checks that the server recorded
        // the status and handler the test expects.
        waitUntil(() -> ShadowToast.showedToast("抢单成功") && clickable("执行") != null);
        assertEquals(2, order("100002").getIntValue("orderStatus"));
        assertEquals("10001", order("100002").getString("handlerId"));

        clickable("执行").performClick();
        // 执行 asks for confirmation first; only 确认执行 changes the order on the server.
        waitUntil(() -> clickable("确认执行") != null);
        clickable("确认执行").performClick();
        waitUntil(() -> order("100002").getIntValue("orderStatus") == 3);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void forwardNeedsAReasonAndARemarkThenIsRecordedOnTheServer() throws Exception {
        FmMainListActivity list = repairs();
        tab(list, 1); // 已接单
        FmJobDetailNewActivity detail = tapOrder(list, "FM20260003");
        button("转发");
        clickable("转发").performClick();
        FmJobTransActivity trans = open(next());
        // Submitting the empty form must show the alert banner and turn the 转发原因 title red
        // (0xFFFF0000) instead of sending anything.
        trans.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, trans.findViewById(R.id.rl_job_trans_alert).getVisibility());
        assertNotNull(text("请填写红色标注的必填项"));
        assertEquals(0xFFFF0000, ((TextView) text("转发原因")).getCurrentTextColor());

        clickable("非本专业").performClick();
        ((EditText) trans.findViewById(R.id.sta_content_et)).setText("需电工处理");
        tap(clickable("接收人"));
        Activity pick = open(next());
        // The receiver picker is its own screen; the worker is picked by row text and the choice
        // confirmed with its OK button.
        tapRow(pick.findViewById(R.id.listView), "李四");
        later();
        tap(pick.findViewById(R.id.ok_fm_selectWorker));
        later();
        trans.findViewById(R.id.btn_ok).performClick();
        waitUntil(trans::isFinishing);
        // The receiver, reason and remark all reach the server: the handler changes, and the new
        // history entry is a 转单 ending with the remark.
        assertEquals("李四", order("100003").getString("handlerName"));
        assertTrue(ShadowToast.showedToast("转发成功"));
        JSONObject review = lastReview("100003");
        assertEquals("转单", review.getString("orderReviewTypeName"));
        assertTrue(review.getString("orderReviewContent").endsWith("需电工处理"));
    }

    @Test
    public void aLiftOrderIsForwardedToTheElevatorModuleWithItsReceiverAndLift() throws Exception {
        FmMainListActivity list = repairs();
        tab(list, 1); // 已接单
        tapOrder(list, "FM20260099");
        button("转发");
        clickable("转发").performClick();
        FmJobTransActivity trans = open(next());
        clickable("转电梯").performClick();
        assertEquals(View.VISIBLE, trans.findViewById(R.id.rl_sub_system).getVisibility());
        // After 转电梯 the receiver row opens the elevator module's worker picker, which the next
        // check tells apart by its package name.
        trans.findViewById(R.id.receivePerson_rl).performClick();
        Activity workers = open(next());
        assertTrue(workers.getClass().getName().startsWith("com.calsalia.property.elevetor."));
        tapRow(workers.findViewById(R.id.listView), "王五");
        later();
        workers.findViewById(R.id.ok_evselectworker).performClick();
        // The sub-system row opens a chain of two lists: the systems, then the faults of the
        // chosen system, whose OK button ends the choice.
        trans.findViewById(R.id.rl_sub_system).performClick();
        Activity systems = open(next());
        tapRow(systems.findViewById(R.id.listView), "门系统");
        Activity faults = open(next());
        tapRow(faults.findViewById(R.id.listView), "门无法关闭");
        later();
        faults.findViewById(R.id.ok_evfaultphenomena).performClick();
        ((EditText) trans.findViewById(R.id.sta_content_et)).setText("困人，转电梯维保");
        later();
        trans.findViewById(R.id.btn_ok).performClick();
        // Submitting starts a further screen before the transfer screen finishes; it is opened so
        // that the flow can complete.
        waitUntil(() -> shadowOf(trans).peekNextStartedActivity() != null);
        open(next());
        waitUntil(trans::isFinishing);
        // the elevator order is assigned to 王五, on the lift the FM order names, in its project
        com.alibaba.fastjson.JSONArray lifts = server("orderLift/getOrderLiftList", "orderStatus", 2, "pageSize", 100).getJSONArray("orderLiftVoList");
        // The last lift order in the server's list with the expected status, up to 100 orders, is
        // taken as the one this forward created; its content, handler, lift and project must match
        // the FM order.
        JSONObject made = server("orderLift/getOrderDetail", "orderId", lifts.getJSONObject(lifts.size() - 1).getString("orderId")).getJSONObject("orderDetail");
        assertEquals("困人，转电梯维保", made.getString("orderContent"));
        assertEquals("10003", made.getString("handlerId"));
        assertEquals("EL-5001", made.getString("equipmentCode"));
        assertEquals("阳光花园", made.getString("regionName"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void finishingARepairOrderNeedsAPhotoThenClosesItOnTheServer() throws Exception {
        FmMainListActivity list = repairs();
        tab(list, 2); // 处理中
        tapOrder(list, "FM20260004");
        button("完成");
        clickable("完成").performClick();
        Activity finish = open(next());
        // the reason's row opens its picker, and a helper is chosen
        tap(clickable("维修原因"));
        Activity reasons = open(next());
        tapRow(reasons.findViewById(R.id.listView), "照明故障");
        tap(reasons.findViewById(R.id.ok_fm_reason));
        tap(clickable("协助人"));
        Activity helpers = open(next());
        tapRow(helpers.findViewById(R.id.listView), "李四");
        tap(helpers.findViewById(R.id.ok_fm_selectWorker));
        // the reason's only label is chosen for the person, and a tap keeps it chosen
        waitUntil(() -> clickable("更换灯具") != null);
        clickable("更换灯具").performClick();
        // The label must be selected and have a stateful background, so its chosen look follows
        // the selected state rather than a fixed drawable.
        assertTrue(text("更换灯具").isSelected() && text("更换灯具").getBackground().isStateful());
        // a second device, and a material on each
        finish.findViewById(R.id.iv_job_finished_selectEquip).performClick();
        open(next());
        waitUntil(() -> clickable("给排水设备") != null);
        clickable("给排水设备").performClick();
        waitUntil(() -> clickable("排水泵") != null);
        clickable("排水泵").performClick();
        // Each material is added through its own target row; a target row's text is name, two
        // spaces, code.
        material(finish, "1号电梯  EQ500102", "钢丝绳");
        material(finish, "排水泵  EQ500101", "密封圈");
        ((EditText) finish.findViewById(R.id.et_job_finished_describe)).setText("已更换灯具");
        finish.findViewById(R.id.tv_job_finished_complete).performClick();
        // Without a photo, the complete button shows the alert and marks 现场照片 red, and nothing is
        // sent.
        assertEquals(View.VISIBLE, finish.findViewById(R.id.rl_job_finished_alert).getVisibility());
        assertNotNull(text("请填写红色标注的必填项"));
        assertEquals(0xFFFF0000, ((TextView) text("现场照片")).getCurrentTextColor());

        takePhoto(finish.findViewById(R.id.mgv_photo));
        later();
        finish.findViewById(R.id.tv_job_finished_complete).performClick();
        waitUntil(() -> order("100004").getIntValue("orderStatus") == 4);
        JSONObject review = lastReview("100004");
        // The uploaded photo is recorded as an http URL, not as the local file path the camera
        // handed back.
        assertTrue(review.getJSONArray("attachDtoList").getJSONObject(0).getString("adjunctUrl").startsWith("http"));
        assertEquals("李四", review.getJSONArray("fmOrderAuxiliaryDtoList").getJSONObject(0).getString("auxiliaryPersonName"));
        // the target recorded is the one the finish names
        assertEquals(order("100004").getString("targetName"), review.getJSONArray("fmOrderTargetDtoList").getJSONObject(0).getString("targetName"));
        // each target keeps only its own material
        assertEquals("[钢丝绳]", review.getJSONArray("fmOrderTargetDtoList").getJSONObject(0).getJSONArray("fmOrderMaterielDtoList").stream()
                .map(m -> ((JSONObject) m).getString("materielMemo")).collect(java.util.stream.Collectors.toList()).toString());
        // Each target of the finish entry lists only the material added on its own row: target 0
        // the first device's, target 1 the second device's.
        assertEquals("[密封圈]", review.getJSONArray("fmOrderTargetDtoList").getJSONObject(1).getJSONArray("fmOrderMaterielDtoList").stream()
                .map(m -> ((JSONObject) m).getString("materielMemo")).collect(java.util.stream.Collectors.toList()).toString());

        // the second target's ledger has its own material and the repair, with the summed repair time and its time in use
        masterScan("QR-EQ-500101");
        Activity ledger = open(next());
        clickable("物料").performClick();
        frames();
        waitUntil(() -> text("总金额: 20元") != null);
        assertNotNull(text("物料:  密封圈"));
        assertNull(text("物料:  钢丝绳"));
        clickable("维修记录").performClick();
        frames();
        waitUntil(() -> text("工单描述:  单元门禁无法刷卡") != null);
        // Only the form of the two totals is checked, for example 累计维修时长:  1小时5分钟, not their
        // values.
        assertTrue(((TextView) ledger.findViewById(R.id.tv_repair_time)).getText().toString().matches("累计维修时长:  \\d+小时\\d+分钟"));
        assertTrue(((TextView) ledger.findViewById(R.id.tv_total_time)).getText().toString().matches("累计运行时长:  \\d+天"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void liSiFinishesHisOrderWithTheFaultPartHeChose() throws Exception {
        String id = created("排水泵电机异响");
        FmJobDetailNewActivity detail = liSiOpens(id);
        button("完成");
        clickable("完成").performClick();
        Activity finish = open(next());
        Activity device = addsTheMotor(finish);
        // Confirming the device screen returns to the finish screen with the motor recorded on its
        // target.
        tap(device.findViewById(R.id.tv_maintain_device_confirm));
        // he works by the piece: the 计件协助人 row picks a helper and then his share of the points; the hours are counted up
        tap(clickable("计件协助人"));
        Activity helpers = open(next());
        tapRow(helpers.findViewById(R.id.listView), "张三");
        tap(helpers.findViewById(R.id.ok_fm_selectWorker));
        // Picking a helper on this finish screen leads straight on to the share screen, whose
        // value field starts at 10.
        Activity shares = open(next());
        waitUntil(() -> shares.findViewById(R.id.proportional_value) != null && text("张三") != null);
        // the header's ＋ shows a picture on the white bar and opens the assistant picker
        assertTrue(standsOut(shares.findViewById(R.id.menu_title)));
        tap(shares.findViewById(R.id.menu_title));
        // The tap on ＋ must start the assistant picker, compared by class name.
        assertEquals(com.calsalia.fm.activity.FmSelectAssistantActivity.class.getName(), nextStarted(shares));
        EditText share = shares.findViewById(R.id.proportional_value);
        assertEquals("10", share.getText().toString());
        tap(share);
        share.setText("30");
        tap(shares.findViewById(R.id.fm_select_assisting_people_save));
        // After saving the share as 30, the finish screen's helper row shows the name with (30%)
        // and a count of 1人.
        waitUntil(() -> text("张三(30%)") != null && text("1人") != null);
        tap(finish.findViewById(R.id.tv_add_word_hour));
        tap(finish.findViewById(R.id.tv_add_word_hour));
        // Two taps on the add-hour button show 2, and the same 2 must reach the server as
        // workHour.
        assertEquals("2", ((TextView) finish.findViewById(R.id.ev_work_hour)).getText().toString());
        ((EditText) finish.findViewById(R.id.et_job_finished_describe)).setText("已更换电机");
        takePhoto(finish.findViewById(R.id.mgv_photo));
        later();
        tap(finish.findViewById(R.id.tv_job_finished_complete));
        waitUntil(() -> order(id).getIntValue("orderStatus") == 4);
        JSONObject review = lastReview(id);
        assertEquals("电机", review.getJSONArray("fmOrderTargetDtoList").getJSONObject(0)
                .getJSONArray("fmOrderPartDtoList").getJSONObject(0).getString("partName"));
        JSONObject helper = review.getJSONArray("fmOrderAuxiliaryDtoList").getJSONObject(0);
        assertEquals("张三", helper.getString("auxiliaryPersonName"));
        // The finish entry keeps the chosen part, the helper with a 30 share and the two hours.
        assertEquals(30, helper.getIntValue("proportion"));
        assertEquals(2, review.getIntValue("workHour"));
        // the order's history shows what was done: the target, its fault part and cause, the helper's share
        clickable("工单跟进").performClick();
        frames();
        // The 工单跟进 tab draws the history: the part with its cause, the target by name and code,
        // and the helper with the share.
        waitUntil(() -> find(detail.getWindow().getDecorView(), "电机  老化磨损") != null);
        assertNotNull(find(detail.getWindow().getDecorView(), "排水泵  EQ500101"));
        assertNotNull(find(detail.getWindow().getDecorView(), "张三 30%"));
        // the asset's ledger lists the repair with its fault part and cause
        masterScan("QR-EQ-500101");
        Activity ledger = open(next());
        tap(clickable("维修记录"));
        frames();
        // The repair records may lie below the first screen, so the ledger is dragged until the
        // part line shows.
        scrollUntil(ledger.getWindow()::getDecorView, () -> find(ledger.getWindow().getDecorView(), "故障部件: 电机") != null, 0.3f);
        assertNotNull(find(ledger.getWindow().getDecorView(), "故障原因: 老化磨损"));
    }

    /** Taps the finish screen's row of this target and adds one material to it. */
    static void material(Activity finish, String target, String memo) {
        // Waits for the target's row, opens its add screen, enters the memo with a price of 20,
        // adds it and confirms; idling lets the finish screen take the result.
        waitUntil(() -> row(finish.getWindow().getDecorView(), target) != null);
        row(finish.getWindow().getDecorView(), target).performClick();
        Activity add = open(next());
        ((EditText) add.findViewById(R.id.et_add_material_desc)).setText(memo);
        ((EditText) add.findViewById(R.id.et_add_material_price)).setText("20");
        add.findViewById(R.id.tv_add_material_add).performClick();
        add.findViewById(R.id.tv_maintain_device_confirm).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aFacilityCarriedInAnIntentKeepsItsMaterials() {
        // nothing in the app carries a facility to another screen yet: the host carries one with a material, as the finish screen adds it
        com.calsalia.fm.bean.fmbean.FacilityListBean facility = new com.calsalia.fm.bean.fmbean.FacilityListBean();
        facility.setFacilityName("消防栓");
        com.calsalia.property.newfm.bean.FmFinishRequestBean.FmOrderMaterielDtoListBean material = new com.calsalia.property.newfm.bean.FmFinishRequestBean.FmOrderMaterielDtoListBean();
        material.setMaterielMemo("密封圈");
        material.setMaterielPrice("20");
        facility.setmMaterialList(new java.util.ArrayList<>(java.util.Collections.singletonList(material)));
        // Writes an Intent carrying the bean into a Parcel and reads it back, as passing it to
        // another screen would.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        new Intent().putExtra("facility", facility).writeToParcel(parcel, 0);
        // Reading starts at the parcel's current position, so it is rewound to 0 before the Intent
        // is recreated.
        parcel.setDataPosition(0);
        Intent carried = Intent.CREATOR.createFromParcel(parcel);
        // The extras are given the bean's class loader so that the bean class can be found when
        // they are unparcelled.
        carried.setExtrasClassLoader(com.calsalia.fm.bean.fmbean.FacilityListBean.class.getClassLoader());
        com.calsalia.fm.bean.fmbean.FacilityListBean arrived = carried.getParcelableExtra("facility");
        assertEquals("密封圈", arrived.getmMaterialList().get(0).getMaterielMemo());
        assertEquals("20", arrived.getmMaterialList().get(0).getMaterielPrice());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aFinishedOrderIsEvaluatedFromItsDetail() {
        FmMainListActivity list = repairs();
        tab(list, 3); // 已完成
        scrollUntil(() -> shown(list), () -> row(shown(list), "FM20260005") != null, 0.3f);
        // The list row of this order offers 评价 too, so below the detail's own button is looked for
        // only inside the detail's window.
        assertNotNull(row(shown(list), "评价")); // the list offers it too
        FmJobDetailNewActivity detail = tapOrder(list, "FM20260005");
        waitUntil(() -> row(detail.getWindow().getDecorView(), "评价") != null); // the detail's own, once loaded: not a list row's
        tap(row(detail.getWindow().getDecorView(), "评价"));
        FmEvaluationActivity evaluation = open(next());
        evaluation.findViewById(R.id.tv_fm_evaluation_submit).performClick();
        // Submitting without a rating stops with a 请选择评分 toast.
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());

        View stars = evaluation.findViewById(R.id.rb_fm_evaluation_star);
        // A touch at 70% of the bar's width, down and then up 10 ms later, sets the rating; the
        // level it gives is read back from the server at the end.
        float x = stars.getWidth() * 0.7f;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, stars.getHeight() / 2f, 0));
        waitUntil(() -> clickable("响应及时") != null); // the organisation's tags come from the server
        clickable("响应及时").performClick();
        ((EditText) evaluation.findViewById(R.id.et_fm_evaluation_content)).setText("师傅很专业");
        evaluation.findViewById(R.id.tv_fm_evaluation_submit).performClick();
        waitUntil(evaluation::isFinishing);
        assertEquals(9, order("100005").getIntValue("orderStatus"));
        // The chosen tag is recorded on the server as its id list, ["1"].
        assertEquals("[\"1\"]", order("100005").getJSONArray("dictIdList").toJSONString());
        // the order's history shows the evaluation: its tag, its rating and its remark
        clickable("工单跟进").performClick();
        frames();
        waitUntil(() -> find(detail.getWindow().getDecorView(), "师傅很专业") != null);
        assertNotNull(find(detail.getWindow().getDecorView(), "响应及时"));
        // The history shows the rating as the server's evaluateLevel followed by 星.
        assertNotNull(find(detail.getWindow().getDecorView(), order("100005").getString("evaluateLevel") + "星"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void planOrderIsExecutedThenItsScannedChecklistIsAnsweredFinishedAndItsResultsShown() throws Exception {
        FmMainListActivity list = list();
        tab(list, 1); // 已接单
        ExpandableListView plans = shown(list).findViewById(R.id.expand_able_list);
        // The plan group's row text includes its remaining days; tapping it expands the plan's
        // orders.
        tapRow(plans, "日常巡检计划  （剩：3天）");
        FmJobDetailNewActivity detail = tapOrder(list, "PL20260102");
        button("执行");
        clickable("执行").performClick();
        // once the server has it, the detail screen opens the checklist itself
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Executing first changes the order on the server to the status the test expects, 3; the
        // detail screen then starts the checklist itself, and it must be the newer checklist
        // screen.
        assertEquals(3, order("100008").getIntValue("orderStatus"));
        Activity checklist = open(next());
        assertEquals(FmPlanOrderInspectionNewActivity.class, checklist.getClass());
        View finish = checklist.findViewById(R.id.tv_list_inspection_finish);
        // Finishing with nothing answered shows the required-field banner and leaves the order's
        // status unchanged.
        finish.performClick();
        assertNotNull(text("请填写红色标注的必填项"));
        assertEquals(3, order("100008").getIntValue("orderStatus"));

        // tapping the equipment asks for its code; its items open: a choice, a reading in range, a photo
        JSONObject target = order("100008");
        // The equipment row's text is the target code, three spaces and the target name, all taken
        // from the server's copy of the order.
        tapRow(ofType(checklist.getWindow().getDecorView(), ExpandableListView.class), target.getString("targetCode") + "   " + target.getString("targetName"));
        // The tap asks for the equipment's code; the order's qrCodeRelation typed into the scanner
        // opens the equipment's items.
        typeCode(target.getString("qrCodeRelation"));
        waitUntil(() -> checklist.findViewById(R.id.radio_btn_inspection_yes) != null);
        checklist.findViewById(R.id.radio_btn_inspection_yes).performClick();
        // The reading input and the photo grid may lie below the screen, so the checklist is
        // dragged until each one shows.
        scrollUntil(checklist.getWindow()::getDecorView, () -> checklist.findViewById(R.id.label_et) != null, 0.3f);
        ((EditText) checklist.findViewById(R.id.label_et)).setText("15");
        scrollUntil(checklist.getWindow()::getDecorView, () -> gridOf(checklist.getWindow().getDecorView(), "拍摄设备全貌") != null, 0.3f);
        takePhoto(gridOf(checklist.getWindow().getDecorView(), "拍摄设备全貌"));
        later();
        finish.performClick();
        waitUntil(() -> order("100008").getIntValue("orderStatus") == 4);
        // The yes choice is kept on the server as 正常 for the first item.
        assertEquals("正常", order("100008").getJSONArray("itemDtoList").getJSONObject(0).getJSONArray("inspectionItemDtoList")
                .getJSONObject(0).getString("itemContent"));

        // the detail's follow-up tab links to the recorded results
        clickable("工单跟进").performClick();
        frames();
        waitUntil(() -> clickable("查看检查项详情") != null);
        clickable("查看检查项详情").performClick();
        Activity results = open(next());
        waitUntil(() -> find(results.getWindow().getDecorView(), "C01、运行无异响") != null);
        // The reading typed as 15 is shown as 15.0.
        assertNotNull(find(results.getWindow().getDecorView(), "15.0"));

        // left, opened again, then rebuilt by the system (a settings change while it shows): the group still has its one parts row
        tap(results.findViewById(R.id.back_title));
        clickable("查看检查项详情").performClick();
        Intent again = next();
        // Simulates a rebuild: one instance saves its state into a Bundle and is destroyed, and a
        // second built from the same intent is set up with that Bundle.
        android.os.Bundle state = new android.os.Bundle();
        Robolectric.buildActivity(FmCheckRecordDetailActivity.class, again).setup().pause().saveInstanceState(state).stop().destroy();
        ExpandableListView items = Robolectric.buildActivity(FmCheckRecordDetailActivity.class, again).setup(state).get().findViewById(R.id.expandable_listview);
        frames();
        int parts = 0;
        // Only the rows currently drawn are counted, and exactly one of them must be a parts row.
        for (int i = 0; i < items.getChildCount(); i++) {
            parts += items.getChildAt(i).findViewById(R.id.et_materiel_memo) != null ? 1 : 0;
        }
        assertEquals(1, parts);
    }

    @Test
    public void syncDownloadsTheUsersOrdersForOfflineUse() {
        // The server hands order 100001 to the seeded user before the list opens, so the sync has
        // it to download.
        server("fmBaseOrder/grabFmOrder", "orderId", "100001");
        FmMainListActivity list = list();
        View sync = list.findViewById(R.id.iv_fm_main_list_sync);
        sync.performClick();
        // The sync button is disabled while downloading and enabled again when done, which is what
        // the wait detects.
        assertTrue(!sync.isEnabled());
        waitUntil(sync::isEnabled);

        // Offline, the repair tab 已接单 must still show the grabbed order, so it can only come from
        // the downloaded copy.
        offline();
        list.findViewById(R.id.iv_fm_main_list_repair).performClick();
        frames();
        tab(list, 1); // 已接单
        waitUntil(() -> find(shown(list), "FM20260001") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void scanningAnEquipmentCodeListsItsPlanOrders() {
        FmMainListActivity list = list();
        list.findViewById(R.id.iv_fm_main_list_scan).performClick();
        // The scan menu's 扫描二维码 opens the code screen, where the equipment's code is typed.
        clickable("扫描二维码").performClick();
        typeCode("QR-EQ-500101");
        Activity orders = open(next());
        assertEquals(FmScanPlanOrderListActivity.class, orders.getClass());
        waitUntil(() -> find(orders.getWindow().getDecorView(), "PL20260101") != null);
        // The order's row must also carry 巡检, the plan's type.
        assertNotNull(find(row(orders.getWindow().getDecorView(), "PL20260101"), "巡检")); // a 巡检 plan, not 保养
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void createARepairOrderOnlineThenQueuedWhenOfflineAndUploadedByTheNextSync() throws Exception {
        FmMainListActivity list = list();
        list.findViewById(R.id.iv_fm_main_list_create).performClick();
        FmJobCreateActivity create = open(next());
        // No banner shows before the first submit; an empty submit shows it, with the first
        // missing field red and the other required fields listed.
        assertNull(text("请填写红色标注的必填项"));
        create.findViewById(R.id.tv_fm_create_confirm).performClick();
        assertNotNull(text("请填写红色标注的必填项"));
        assertEquals(0xFFFF0000, ((TextView) text("报修原因")).getCurrentTextColor()); // the first field missing
        assertNotNull(text("设施设备"));
        assertNotNull(text("问题描述"));

        // the reason: a type, then its detail
        tap(create.findViewById(R.id.ll_fm_create_reason));
        Activity types = open(next());
        tapRow(types.findViewById(R.id.listView), "给排水");
        // The title menu confirms the reason type and opens the list of its details.
        types.findViewById(R.id.menu_text_title).performClick();
        Activity details = open(next());
        tapRow(details.findViewById(R.id.listView), "水管漏水");
        details.findViewById(R.id.ok_fm_reason).performClick();
        // the device: its category, then the device
        create.findViewById(R.id.iv_fm_create_equip).performClick();
        Activity picker = open(next());
        waitUntil(() -> clickable("给排水设备") != null);
        clickable("给排水设备").performClick();
        waitUntil(() -> clickable("排水泵") != null);
        clickable("排水泵").performClick();
        waitUntil(picker::isFinishing);
        ((EditText) create.findViewById(R.id.et_fm_create_describe)).setText("测试新建报修");
        // The waiting count before submitting; the wait below passes once the server holds exactly
        // one more.
        int before = server("fmOrder/getOrderList", "status", 1).getIntValue("waitAssignCount");
        create.findViewById(R.id.tv_fm_create_confirm).performClick();
        waitUntil(() -> server("fmOrder/getOrderList", "status", 1).getIntValue("waitAssignCount") == before + 1);
        // newest() reads entry 0 of the full list, taken as the order just made.
        JSONObject made = newest();
        assertEquals("测试新建报修", made.getString("orderContent"));
        assertEquals("排水泵", made.getString("targetName"));
        assertEquals("水管漏水", made.getString("orderTypeDetailName"));

        // The network is saved so it can be restored after the offline part.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        ((EditText) create.findViewById(R.id.et_fm_create_describe)).setText("离线新建报修");
        later(); // a copy saved offline is named by its second, and the first order's late answer drops the copy of its own second
        create.findViewById(R.id.tv_fm_create_confirm).performClick();
        // Offline, the submit keeps the order on the device and says so in a toast instead of
        // calling the server.
        assertEquals("离线工单保存成功", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        // the offline centre lists it by its reasons
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The offline data centre, entered from the workbench, lists the saved order by its
        // module, type and detail.
        enter("离线数据");
        Activity centre = open(next());
        tap(centre.findViewById(R.id.job_offline));
        frames();
        waitUntil(() -> text("FM维修工单创建-给排水-水管漏水") != null);
        // The centre is closed, and a sync on the list uploads the saved order, which then becomes
        // the server's newest.
        centre.finish();
        list.findViewById(R.id.iv_fm_main_list_sync).performClick();
        waitUntil(() -> "离线新建报修".equals(newest().getString("orderContent")));
    }

    /** The newest order on the server (the first of the 全部 list). */
    static JSONObject newest() {
        return server("fmOrder/getOrderList", "status", 0).getJSONArray("orderList").getJSONObject(0);
    }

    @Test
    public void assigningAnOpenOrderHandsItToTheChosenWorker() {
        // A new order waiting to be assigned, found in the repair list by its code.
        String id = created("分派测试");
        FmMainListActivity list = repairs();
        tapOrder(list, code(id));
        button("分派");
        clickable("分派").performClick();
        Activity pick = open(next());
        tapRow(pick.findViewById(R.id.listView), "李四");
        pick.findViewById(R.id.ok_fm_selectWorker).performClick();
        waitUntil(pick::isFinishing);
        // The server names the chosen worker as handler and gives the order the status the test
        // expects.
        assertEquals("李四", order(id).getString("handlerName"));
        assertEquals(2, order(id).getIntValue("orderStatus"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void anOrderThatIsNoEquipmentFaultIsClosedWithTheChosenReason() {
        String id = created("业主家中漏水");
        // The order is grabbed on the server beforehand, so it appears under tab 1 with its 执行
        // button.
        server("fmBaseOrder/grabFmOrder", "orderId", id);
        FmMainListActivity list = repairs();
        tab(list, 1);
        tapOrder(list, code(id));
        button("执行");
        clickable("执行").performClick();
        // 非设备问题 opens a dialog, so its views are reached with view(), which searches every window,
        // rather than through an activity.
        clickable("非设备问题").performClick();
        view(R.id.tv_dialog_notequipment_confirm).performClick();
        // Confirming without a reason shows the reason alert in the dialog.
        assertEquals(View.VISIBLE, view(R.id.tv_dialog_notequipment_alertReason).getVisibility());

        tap(view(R.id.ll_dialog_notequipment_reason));
        Activity reasons = open(next());
        tapRow(reasons.findViewById(R.id.listView), "业主自用设施");
        ((EditText) view(R.id.et_dialog_notequipment_remark)).setText("业主自家水管");
        view(R.id.tv_dialog_notequipment_confirm).performClick();
        waitUntil(() -> order(id).getIntValue("orderStatus") == 4);
        // The history entry joins the label, the reason and the remark: 非设备问题：业主自用设施 业主自家水管.
        assertEquals("非设备问题：业主自用设施 业主自家水管", lastReview(id).getString("orderReviewContent"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aReplyNeedsTextOrVoiceThenGoesIntoTheHistoryWithItsPhoto() throws Exception {
        String id = created("回复测试");
        FmMainListActivity list = repairs();
        // The detail's decor view is kept so the history can be searched after switching tabs.
        View detail = tapOrder(list, code(id)).getWindow().getDecorView();
        button("抢单");
        clickable("工单跟进").performClick();
        frames();
        waitUntil(() -> find(detail, "报修") != null);
        // The history has a single creation entry, labelled 报修 and not also 报事.
        assertNull(find(detail, "报事")); // one creation entry
        clickable("回复").performClick();
        clickable("确定").performClick();
        // An empty reply is refused with the fm_remark_content toast.
        assertEquals(list.getString(R.string.fm_remark_content), ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.et_dialog_reply_content)).setText("已联系业主");
        clickable("图片").performClick();
        camera();
        // The picture from the camera makes the reply dialog's photo grid visible before sending.
        waitUntil(() -> view(R.id.dialog_reply_myGridView).getVisibility() == View.VISIBLE);
        clickable("确定").performClick();
        waitUntil(() -> "回复".equals(lastReview(id).getString("orderReviewTypeName")));
        assertEquals("已联系业主", lastReview(id).getString("orderReviewContent"));
        assertTrue(lastReview(id).getJSONArray("attachDtoList").getJSONObject(0).getString("adjunctUrl").startsWith("http"));

        // a voice reply: 语音, then hold 按住 说话 and let go
        clickable("回复").performClick();
        clickable("语音").performClick();
        shadowOf(getMainLooper()).idle();
        // The hold area must be shown and have a size, since the press is sent as raw touch events
        // rather than a click.
        View hold = view(R.id.ll_dialog_reply_record);
        assertTrue(hold.isShown() && hold.getWidth() > 0);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开 结束", ((TextView) view(R.id.tv_dialog_reply_microphone)).getText().toString());
        // About 1.2 seconds of real time pass between press and release before ACTION_UP is sent.
        Thread.sleep(1200);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(view(R.id.rl_dialog_reply_content_record).isShown());
        // sent, it is played from the history by its voice control
        clickable("确定").performClick();
        waitUntil(() -> !lastReview(id).getString("soundUrl").isEmpty());
        DataSource[] played = new DataSource[1];
        // Robolectric's media player needs info for each source; this provider records the source
        // it is asked about and reports a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played[0] = source;
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        waitUntil(() -> view(R.id.rl_item_ofollow_play) != null && view(R.id.rl_item_ofollow_play).isShown());
        tap(view(R.id.rl_item_ofollow_play));
        waitUntil(() -> played[0] != null);
        // The player must be handed the uploaded sound URL from the history, not a local file.
        assertEquals(DataSource.toDataSource(lastReview(id).getString("soundUrl")), played[0]);
    }

    @Test
    public void theReasonOfAReceivedOrderIsChangedFromItsDetail() {
        String id = created("原因修改");
        server("fmBaseOrder/grabFmOrder", "orderId", id);
        FmMainListActivity list = repairs();
        tab(list, 1);
        tapOrder(list, code(id));
        button("执行");
        // The reason row's text is the fm_span_img string, a space, the type, two spaces and the
        // detail.
        clickable(list.getString(R.string.fm_span_img) + " 给排水  水管漏水").performClick();
        Activity reasons = open(next());
        tapRow(reasons.findViewById(R.id.listView), "下水道堵塞");
        reasons.findViewById(R.id.ok_fm_reason).performClick();
        // The server's detail name changes to the new choice.
        waitUntil(() -> "下水道堵塞".equals(order(id).getString("orderTypeDetailName")));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aMeterChangeOrderIsFinishedWithBothReadings() throws Exception {
        FmMainListActivity list = repairs();
        // the meters on this device are synced by their row's 同步
        enter("基础数据");
        Activity basic = open(next());
        waitUntil(() -> text("loading...") == null && find(basic.getWindow().getDecorView(), "阳光花园(计量表)") != null);
        // The meter row's 同步 control is a sibling of its name, reached through the name's parent;
        // the wait after it passes once loading is gone and the row's changed mark is hidden.
        tap(((View) find(basic.getWindow().getDecorView(), "阳光花园(计量表)").getParent()).findViewById(R.id.item_off_line_commit));
        waitUntil(() -> text("loading...") == null && !marked(basic, "阳光花园(计量表)"));
        basic.finish();
        tab(list, 2); // 处理中
        tapOrder(list, "MT20260001");
        button("完成");
        // The detail shows the meter by name and code, the change type, and the system line with
        // the call icon before the phone number.
        assertNotNull(text("地库电表  DB-001"));
        assertNotNull(text("换表  电表更换"));
        assertNotNull(text("系统 " + list.getString(R.string.fm_span_img) + " 0571-88886666"));
        clickable("完成").performClick();
        Activity finish = open(next());
        // an ordinary meter's change shows only its two readings, each with its word, and the submit its word
        assertTrue(text("旧表截止读数").isShown() && text("新表起始读数").isShown());
        // The peak, valley and scrap inputs belong to other meter kinds and must all stay hidden
        // for an ordinary meter.
        for (int other : new int[]{R.id.scrapMeterReading_et, R.id.re_old_top_peak_et, R.id.re_old_peak_et, R.id.re_old_valley_et, R.id.re_old_flat_et,
                R.id.re_new_top_peak_et, R.id.re_new_peak_et, R.id.re_new_valley_et, R.id.re_new_flat_et, R.id.scrap_new_top_peak_et,
                R.id.scrap_new_peak_et, R.id.scrap_new_valley_et, R.id.scrap_new_flat_et}) {
            assertFalse(finish.findViewById(other).isShown());
        }
        TextView submit = finish.findViewById(R.id.create_fm_createJob);
        assertEquals("完成", submit.getText().toString());
        assertNotNull(submit.getBackground());
        EditText old = finish.findViewById(R.id.reOldMeterReading_et);
        tap(old);
        old.setText("1200.5");
        tap(finish.findViewById(R.id.sta_content_et));
        ((EditText) finish.findViewById(R.id.sta_content_et)).setText("旧表已拆除");
        tap(submit);
        // With the old reading and the memo filled in but not the new reading, the submit stops on
        // a toast asking for the new reading.
        assertEquals("请输入新表起始读数", ShadowToast.getTextOfLatestToast());

        tap(finish.findViewById(R.id.reNewMeterReading_et));
        ((EditText) finish.findViewById(R.id.reNewMeterReading_et)).setText("0");
        later();
        tap(submit);
        waitUntil(() -> order("100010").getIntValue("orderStatus") == 4);
        // The server keeps both readings as typed, including 0.
        assertEquals("1200.5", order("100010").getString("ordinaryNum"));
        assertEquals("0", order("100010").getString("newOrdinaryNum"));
        // After the finish, 基础数据 must mark the project's meter row changed again.
        basicData("阳光花园(计量表)"); // the changed meter is marked to sync
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aPeakValleyMeterReadingOrderIsFinishedWithItsFourReadings() {
        FmMainListActivity list = repairs();
        // This order is taken through grab, execute and finish on the screens, waiting for each
        // button in turn.
        tapOrder(list, "MT20260002");
        button("抢单");
        tap(clickable("抢单"));
        button("执行");
        tap(clickable("执行"));
        button("完成");
        later();
        tap(clickable("完成"));
        Activity finish = open(next());
        // the memo, required, shows its word
        assertTrue(text("完成描述").isShown());
        int[] ids = {R.id.scrap_new_top_peak_et, R.id.scrap_new_peak_et, R.id.scrap_new_valley_et, R.id.scrap_new_flat_et};
        // Parallel arrays: input ids[i] gets readings[i], which the server must keep under
        // keys[i]; for example, the first input's 11.5 is kept under tipPeakNum.
        String[] keys = {"tipPeakNum", "peakNum", "valleyNum", "flatNum"}, readings = {"11.5", "22.5", "33.5", "44.5"};
        for (int i = 0; i < ids.length; i++) {
            tap(finish.findViewById(ids[i]));
            ((EditText) finish.findViewById(ids[i])).setText(readings[i]);
        }
        tap(finish.findViewById(R.id.sta_content_et));
        ((EditText) finish.findViewById(R.id.sta_content_et)).setText("已抄表");
        later();
        tap(finish.findViewById(R.id.create_fm_createJob));
        waitUntil(() -> order("100011").getIntValue("orderStatus") == 4);
        // the order and its 完成 entry keep each reading
        for (int i = 0; i < keys.length; i++) {
            assertEquals(readings[i], order("100011").getString(keys[i]));
            assertEquals(readings[i], lastReview("100011").getString(keys[i]));
        }
    }

    /** 基础数据 from the workbench, once the row of this name is marked changed. */
    static Activity basicData(String marked) {
        enter("基础数据");
        Activity basic = open(next());
        waitUntil(() -> text("loading...") == null && marked(basic, marked));
        return basic;
    }

    @Test
    public void workDoneOfflineIsUploadedByTheNextSync() {
        String id = created("离线执行");
        server("fmBaseOrder/grabFmOrder", "orderId", id);
        FmMainListActivity list = repairs();
        tab(list, 1);
        tapOrder(list, code(id));
        button("执行");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        // Offline, execute and confirm keep the change on the device; the server still shows the
        // grabbed status, 2.
        clickable("执行").performClick();
        clickable("确认执行").performClick();
        assertEquals(2, order(id).getIntValue("orderStatus"));

        shadowOf(cm).setActiveNetworkInfo(online);
        list.findViewById(R.id.iv_fm_main_list_sync).performClick();
        // The sync uploads the kept change, and the server's status moves on to 3.
        waitUntil(() -> order(id).getIntValue("orderStatus") == 3);
    }

    @Test
    public void anNfcReadForTheOlderChecklistOpensTheScannedEquipmentsItemsWithTheirPhotoRow() throws Exception {
        list();
        // the tag as the host's NFC reader hands it on (no FM screen reads tags itself)
        android.os.Bundle page = new android.os.Bundle();
        // The bundle gives the page service page_flag nfc, the tag's code as page_data and the
        // older checklist's origin as from.
        page.putString("page_flag", "nfc");
        page.putString("page_data", "QR-EQ-500101");
        page.putString("from", PageService.NFC_OLD_FM_INSPECTION);
        // The service is created and given a single start command with no flags and startId 1.
        Robolectric.buildService(PageService.class, new Intent().putExtra("pages_bundle", page)).create().startCommand(0, 1);
        Activity checklist = open(next());
        assertEquals(FmPlanOrderInspectionActivity.class, checklist.getClass());
        waitUntil(() -> shadowOf(checklist).peekNextStartedActivity() != null);
        Activity input = open(next());
        assertEquals(FmInspectionInputActivity.class, input.getClass());
        // its photo item offers the add cell; the photo taken there is shown in the item's grid before it
        waitUntil(() -> gridOf(input.getWindow().getDecorView(), "拍摄设备全貌") != null);
        GridView photos = gridOf(input.getWindow().getDecorView(), "拍摄设备全貌");
        // Before any photo the grid has only its add cell.
        assertEquals(1, photos.getAdapter().getCount());
        takePhoto(photos);
        assertEquals(2, photos.getAdapter().getCount());
        frames();
        // After frames, both adapter items exist as drawn children too.
        assertEquals(2, photos.getChildCount());
    }

    /** 主数据录入 on the workbench, a code typed into its scanner, and the projects' data synced by 基础数据's 全部同步 when asked. */
    static Activity masterScan(String code) {
        // Clears queued intents first, since enter() and the scans below take whatever next()
        // returns.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(FmLoginActivity.class, enter("主数据录入").getClass());
        Activity master = open(next());
        assertEquals(FmMasterDataActivity.class, master.getClass());
        master.findViewById(R.id.iv_fm_master_data_scan).performClick();
        typeCode(code);
        // until the project's codes are synced on this device, the code is not bound and the prompt leads to the basic data
        String prompt = master.getString(R.string.fm_scan_master_data_msg);
        // One of two outcomes is awaited; when a screen was started, it is left queued for the
        // caller to open.
        waitUntil(() -> shadowOf(master).peekNextStartedActivity() != null || text(prompt) != null);
        if (shadowOf(master).peekNextStartedActivity() != null) {
            return master;
        }
        clickable("确定").performClick();
        Activity signIn = open(next()); // 基础数据's own sign-in, as from the workbench
        waitUntil(signIn::isFinishing);
        Activity basic = open(next());
        // the update checks answer after the rows show: the codes' and the meters' rows are marked changed and the loading is gone before 全部同步 is tapped
        scrollUntil(basic.getWindow()::getDecorView, () -> text("阳光花园(二维码)") != null && text("阳光花园(计量表)") != null, 0.3f);
        waitUntil(() -> text("loading...") == null && marked(basic, "阳光花园(二维码)") && marked(basic, "阳光花园(计量表)"));
        // 全部同步 is reached by dragging the other way, towards 0.9 of the height, back up the page.
        scrollUntil(basic.getWindow()::getDecorView, () -> clickable("全部同步") != null, 0.9f);
        clickable("全部同步").performClick();
        waitUntil(() -> ShadowToast.showedToast("全部基础数据已同步"));
        basic.finish();
        // With the codes synced, the same scan now starts a screen, which is left queued for the
        // caller.
        master.findViewById(R.id.iv_fm_master_data_scan).performClick();
        typeCode(code);
        waitUntil(() -> shadowOf(master).peekNextStartedActivity() != null);
        return master;
    }

    /** The 基础数据 row of this name shows its changed mark. */
    static boolean marked(Activity basic, String row) {
        View name = find(basic.getWindow().getDecorView(), row);
        // The changed mark is looked up among the siblings of the row's name; a missing name
        // counts as not marked.
        return name != null && ((View) name.getParent()).findViewById(R.id.isupdate_item).isShown();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void masterDataScanOfAnEnteredAssetOpensItsLedgerWhereItIsScrapped() {
        Activity master = masterScan("QR-EQ-500102");
        // This code was entered before, so the scan opens its ledger.
        assertEquals(FmLedgerActivity.class, open(next()).getClass());
        waitUntil(() -> clickable("报废") != null);
        clickable("报废").performClick();
        clickable("确定").performClick();
        // After 报废 and its confirmation, the server's asset record changes to status "3".
        waitUntil(() -> "3".equals(asset("equipmentList", "QR-EQ-500102").getString("status")));

        // 基础数据 marks the project's FM data changed, not its meters
        Activity basic = basicData("阳光花园(FM)");
        // The scrap marks only the FM data; the meter row gets no mark.
        assertFalse(marked(basic, "阳光花园(计量表)"));
        basic.finish();
        // scanned again, the scrapped code offers 启用
        master.findViewById(R.id.iv_fm_master_data_scan).performClick();
        Activity scanner = open(next());
        // the scanner's header torch shows a picture on the white bar
        assertTrue(standsOut(scanner.findViewById(R.id.menu_title)));
        tap(scanner.findViewById(R.id.menu_title));
        // The torch is tapped, then the code is typed into this same scanner rather than one taken
        // from the queue.
        typeCode(scanner, "QR-EQ-500102");
        waitUntil(() -> shadowOf(master).peekNextStartedActivity() != null);
        Activity again = open(next());
        waitUntil(() -> find(again.getWindow().getDecorView(), "启用") != null);
    }

    @Test
    public void aScrappedAssetsCodeOpensItsLedgerWhereItIsPutBackInUse() {
        masterScan("QR-EQ-500199");
        assertEquals(FmLedgerActivity.class, open(next()).getClass());
        waitUntil(() -> clickable("启用") != null);
        clickable("启用").performClick();
        clickable("确定").performClick();
        // 启用 with its confirmation sets the server's status to "1".
        waitUntil(() -> "1".equals(asset("equipmentList", "QR-EQ-500199").getString("status")));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aNewAssetIsEnteredOnAnUnusedCodeAndTheServerHasIt() throws Exception {
        masterScan("QR-NEW-5001");
        FmMasterDataEntryActivity entry = open(next());
        // The entry screen's first fragment is the equipment form, and its views are reached
        // through the fragment's root view.
        View form = entry.getSupportFragmentManager().getFragments().get(0).getView(); // the equipment tab
        tap(form.findViewById(R.id.rl_select_type));
        tapRow(open(next()).findViewById(R.id.listView), "阳光花园");
        // Each picker hands its choice back to the form; the project name must show before the
        // next pick is made.
        waitUntil(() -> "阳光花园".contentEquals(((TextView) form.findViewById(R.id.tv_type_item_name)).getText()));
        tap(form.findViewById(R.id.rl_select_group_type));
        tapRow(open(next()).findViewById(R.id.listView), "地下车库");
        tap(form.findViewById(R.id.rl_select_class));
        tapRow(open(next()).findViewById(R.id.listView), "设备");
        tapRow(open(next()).findViewById(R.id.listView), "给排水设备");

        // the name the category filled in, cleared: 提交 shows the banner
        ((EditText) form.findViewById(R.id.et_single_describe)).setText("");
        // With the name cleared, 提交 shows the banner inside the form instead of sending.
        tap(form.findViewById(R.id.tv_commit));
        assertNotNull(find(form, "请填写红色标注的必填项"));
        ((EditText) form.findViewById(R.id.et_single_describe)).setText("2号排水泵");
        later();
        form.findViewById(R.id.tv_commit).performClick();
        waitUntil(entry::isFinishing);
        JSONObject asset = asset("equipmentList", "QR-NEW-5001");
        assertEquals("2号排水泵", asset.getString("equipmentName"));
        // The group and category ids come from the picks made above.
        assertEquals("500101", asset.getString("groupId"));
        assertEquals("301", asset.getString("equipmentCategoryId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aFacilityPickedForTheEquipmentFormLeavesTheFacilityFormAlone() throws Exception {
        masterScan("QR-NEW-5001");
        FmMasterDataEntryActivity entry = open(next());
        // Fragment 1 is the facility form; both form views are kept so the facility form can be
        // checked after picks made for the equipment form.
        View equipment = entry.getSupportFragmentManager().getFragments().get(0).getView();
        View facility = entry.getSupportFragmentManager().getFragments().get(1).getView();
        // both forms get their rows from a category: the facility form on its tab, then the equipment form on its own
        tap(clickable("设施"));
        frames();
        tap(facility.findViewById(R.id.rl_select_class));
        tapRow(open(next()).findViewById(R.id.listView), "设施");
        tapRow(open(next()).findViewById(R.id.listView), "公共设施");
        tap(clickable("设备"));
        frames();
        tap(equipment.findViewById(R.id.rl_select_class));
        tapRow(open(next()).findViewById(R.id.listView), "设备");
        tapRow(open(next()).findViewById(R.id.listView), "给排水设备");
        // the stand-in's forms have no facility row: the host opens the facility picker as the equipment form's first row would
        com.calsalia.fm.utils.IntentUtil.startMasDataFmFacilityClassifyActivity(entry, "5001", "500101", "", true, 0);
        tapRow(open(next()).findViewById(R.id.listView), "设施");
        tapRow(open(next()).findViewById(R.id.listView), "公共设施");
        tapRow(open(next()).findViewById(R.id.listView), "消防栓");
        shadowOf(getMainLooper()).idle();
        // The facility just picked must not appear in the facility form.
        assertNull(find(facility, "消防栓"));
    }

    static JSONObject asset(String list, String qr) {
        // Searches the project's equipment or facility list, named by list, for the given code; a
        // missing code fails with the code as its message.
        for (Object o : server("fmBaseData/getEquipFacility", "regionId", "5001").getJSONArray(list)) {
            if (qr.equals(((JSONObject) o).getString("qrCodeRelation"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(qr);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aMeterReadingKeptOfflineIsUploadedWithTheMemoLastSubmitted() throws Exception {
        FmMainListActivity list = repairs();
        tapOrder(list, "MT20260002");
        button("抢单");
        tap(clickable("抢单"));
        button("执行");
        tap(clickable("执行"));
        button("完成");
        later();
        tap(clickable("完成"));
        Activity finish = open(next());
        int[] ids = {R.id.scrap_new_top_peak_et, R.id.scrap_new_peak_et, R.id.scrap_new_valley_et, R.id.scrap_new_flat_et};
        // The readings typed are "1" + i + ".5": 10.5, 11.5, 12.5 and 13.5.
        for (int i = 0; i < ids.length; i++) {
            tap(finish.findViewById(ids[i]));
            ((EditText) finish.findViewById(ids[i])).setText("1" + i + ".5");
        }
        takePhoto(finish.findViewById(R.id.photos_fm_createjob));
        EditText memo = finish.findViewById(R.id.sta_content_et);
        tap(memo);
        memo.setText("已抄表");
        // offline, the finish with its photo is kept on the device; the memo is then corrected and submitted again
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline, each submit keeps the finish on the device and enables the button again; the
        // second submit carries the corrected memo.
        offline();
        TextView submit = finish.findViewById(R.id.create_fm_createJob);
        later();
        tap(submit);
        waitUntil(submit::isEnabled);
        memo.setText("已抄表，读数已复核");
        later();
        tap(submit);
        waitUntil(submit::isEnabled);

        shadowOf(cm).setActiveNetworkInfo(online);
        list.findViewById(R.id.iv_fm_main_list_sync).performClick();
        waitUntil(() -> order("100011").getIntValue("orderStatus") == 4);
        // After the sync, the server's finish entry has the memo of the last submit, not the
        // first.
        assertEquals("已抄表，读数已复核", lastReview("100011").getString("orderReviewContent"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theWorkerPickedLastAfterASearchIsTheOneTheOrderIsForwardedTo() throws Exception {
        FmMainListActivity list = repairs();
        tab(list, 1); // 已接单
        tapOrder(list, "FM20260003");
        button("转发");
        clickable("转发").performClick();
        FmJobTransActivity trans = open(next());
        clickable("非本专业").performClick();
        ((EditText) trans.findViewById(R.id.sta_content_et)).setText("需电工处理");
        tap(clickable("接收人"));
        Activity pick = open(next());
        AbsListView rows = pick.findViewById(R.id.listView);
        EditText search = pick.findViewById(R.id.editSearch_fm_selectWorker);
        // 李四, then a search that hides him and 王五, then 李四 again once the search is cleared
        tapRow(rows, "李四");
        search.setText("王");
        frames();
        tapRow(rows, "王五");
        search.setText("");
        frames();
        tapRow(rows, "李四");
        later();
        tap(pick.findViewById(R.id.ok_fm_selectWorker));
        later();
        trans.findViewById(R.id.btn_ok).performClick();
        waitUntil(trans::isFinishing);
        assertEquals("李四", order("100003").getString("handlerName"));
    }

    @Test
    public void theOneHelperPickerNamesEachWorkerAndHandsBackTheTappedOne() {
        FmMainListActivity list = list();
        // nothing in the app opens this picker yet: the host starts it as the app's single-select starter writes it
        com.calsalia.fm.utils.IntentUtil.startFmSelectWorkerActivityWithOutProportionalValuePostion(list, null, 1, "5001", false, true, false, true, 0, "");
        Activity pick = open(next());
        tapRow(pick.findViewById(R.id.listView), "李四");
        assertTrue(pick.isFinishing());
    }

    @Test
    public void theRepairRecordsAskedForAScannedCodeAreItsRepairRecords() {
        list();
        // nothing in the app asks for them this way yet: the host asks as the app's request does
        String[] reply = new String[1];
        com.calsalia.fm.request.FmRequest.getFmFixRecord("QR-EQ-500101", 13, new com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                reply[0] = result;
            }
        });
        waitUntil(() -> reply[0] != null);
        // The reply parses as a repair record bean whose fixRecordDto is present.
        assertNotNull(JSON.parseObject(reply[0], com.calsalia.fm.bean.FmRepairRecordBean.class).getFixRecordDto());
    }

    @Test
    public void aPlanFormRebuiltAfterItsPhotoPreviewLetsTheOldAdapterGo() throws Exception {
        FmMainListActivity list = list();
        // nothing in the app shows this form yet: the host shows it over a plan with one photo row
        com.calsalia.fm.bean.fmbean.PlanBean.PhotoItem photos = new com.calsalia.fm.bean.fmbean.PlanBean.PhotoItem();
        // The form's photo row holds one photo: the path of a real picture file.
        photos.imgList = new java.util.ArrayList<>(java.util.Collections.singletonList(picture().getPath()));
        com.calsalia.fm.bean.fmbean.PlanBean plan = new com.calsalia.fm.bean.fmbean.PlanBean();
        plan.dataList = new java.util.ArrayList<>(java.util.Collections.singletonList(photos));
        android.widget.ListView form = new android.widget.ListView(list);
        list.setContentView(form);
        // The first adapter is held only through a WeakReference, so the test itself keeps nothing
        // that would stop it being collected.
        java.lang.ref.WeakReference<com.calsalia.fm.adapter.FmJobPlanContainerAdapter> first =
                new java.lang.ref.WeakReference<>(new com.calsalia.fm.adapter.FmJobPlanContainerAdapter(plan));
        form.setAdapter(first.get());
        shadowOf(getMainLooper()).idle();
        // the photo is tapped, deleted in its preview, and the preview closes: the row has no photo left
        tapCell(ofType(form, GridView.class), 0);
        Intent next = next();
        assertEquals(com.selvevio.plugin.common.library.activity.ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<com.selvevio.plugin.common.library.activity.ImagePreviewActivity> preview =
                Robolectric.buildActivity(com.selvevio.plugin.common.library.activity.ImagePreviewActivity.class, next).setup();
        tap(preview.get().findViewById(R.id.menu_title));
        clickable("确定").performClick();
        // The preview goes through pause, stop and destroy, as leaving it would, before the row's
        // list is checked empty.
        preview.pause().stop().destroy();
        assertTrue(photos.imgList.isEmpty());
        // the screen builds its form again
        form.setAdapter(new com.calsalia.fm.adapter.FmJobPlanContainerAdapter(plan));
        shadowOf(getMainLooper()).idle();
        // System.gc is only a request, so it is tried up to 20 times until the weak reference
        // clears.
        for (int i = 0; i < 20 && first.get() != null; i++) {
            System.gc();
        }
        assertNull(first.get());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aReportSignedWithTheReportersNameShowsInTheHistoryWithHisPhone() {
        // The report text ends with the reporter's name.
        String id = created("楼下水管漏水 张三");
        FmMainListActivity list = repairs();
        View detail = tapOrder(list, code(id)).getWindow().getDecorView();
        button("抢单");
        tap(clickable("工单跟进"));
        frames();
        // The history entry is the text, a space, the fm_span_img icon string and the phone number
        // after it.
        waitUntil(() -> find(detail, "报修") != null);
        // the reporter's phone goes in after his name, behind the call icon
        assertNotNull(find(detail, "楼下水管漏水 张三 " + list.getString(R.string.fm_span_img) + " 13800000001"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @SuppressWarnings("unchecked")
    public void aReportTheServerNamesNoOneUnderShowsInTheHistoryAsWritten() throws Exception {
        // The order is made, then the first review the server keeps for it gets an empty
        // reviewUserList before the app loads the order.
        String id = created("配电箱有焦味");
        // the server names no one under the report
        ((java.util.List<java.util.Map<String, Object>>) kept(id).get("reviews")).get(0).put("reviewUserList", new java.util.ArrayList<>());
        FmMainListActivity list = repairs();
        View detail = tapOrder(list, code(id)).getWindow().getDecorView();
        button("抢单");
        tap(clickable("工单跟进"));
        frames();
        waitUntil(() -> find(detail, "报修") != null);
        // With no one named, the report text still shows on its own.
        assertNotNull(find(detail, "配电箱有焦味"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aFaultPartChosenAgainDropsThePendingPartAndAddAsksForAPart() throws Exception {
        String id = created("排水泵轴承异响");
        liSiOpens(id);
        button("完成");
        tap(clickable("完成"));
        Activity finish = open(next());
        // The motor is added first with its cause, so choosing it again later picks a part that is
        // already added.
        Activity device = addsTheMotor(finish);
        // 轴承 with a cause is pending when 电机, already added, is chosen again
        tap(device.findViewById(R.id.ll_device_break_mainPart));
        tapRow(open(next()).findViewById(R.id.listView), "轴承");
        waitUntil(() -> clickable("人为损坏") != null);
        tap(clickable("人为损坏"));
        // 轴承 with its cause is chosen but not added, then the part row is used again to choose 电机.
        tap(device.findViewById(R.id.ll_device_break_mainPart));
        tapRow(open(next()).findViewById(R.id.listView), "电机");
        shadowOf(getMainLooper()).idle();
        tap(device.findViewById(R.id.tv_device_break_add));
        // Add then leaves the part field empty, and the list still holds only the motor.
        assertEquals("", ((TextView) device.findViewById(R.id.tv_device_Break_mainPart)).getText().toString());
        assertEquals(1, ((android.support.v7.widget.RecyclerView) device.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** 李四, who records fault parts and works by the piece, logs in, chooses his project and opens his order in progress. */
    private FmJobDetailNewActivity liSiOpens(String id) throws Exception {
        // Both server calls pass the second user's phone number, which replaces the default in
        // server(), so that user grabs the order and starts handling it.
        server("fmBaseOrder/grabFmOrder", "orderId", id, "phoneNumber", "13800000002");
        server("fmBaseOrder/handleFmOrder", "orderId", id, "phoneNumber", "13800000002");
        // home asks him to choose his project first
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.employee.ygf.R.id.input_moble_number)).setText("13800000002");
        ((EditText) login.findViewById(com.employee.ygf.R.id.input_yanzhengma)).setText("123456");
        // The second user signs in through the app's login screen with a number and a code; the
        // next queued screen is then opened.
        tap(login.findViewById(com.employee.ygf.R.id.button_login));
        waitUntil(login::isFinishing);
        open(next());
        waitUntil(() -> clickable("去选择") != null);
        tap(clickable("去选择"));
        open(next());
        // The project levels load one after another, so each is awaited, with frames() running
        // inside the check, before it is tapped.
        for (String level : new String[]{"杭州大区", "西湖片区", "阳光花园"}) {
            waitUntil(() -> { frames(); return clickable(level) != null; });
            tap(clickable(level));
        }
        // After the last level the app starts the next screen by itself; that screen is opened,
        // and then the FM list is reached from the workbench.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        open(next());
        FmMainListActivity list = repairs();
        tab(list, 2); // 处理中
        return tapOrder(list, code(id));
    }

    /** On the finish screen, the target's row opens its fault parts; the part row opens the parts of its category: 电机, worn with age, is added. */
    private Activity addsTheMotor(Activity finish) {
        // The target row's text is name, two spaces, code; tapping it opens the device screen
        // where a part and its cause are chosen and added.
        waitUntil(() -> row(finish.getWindow().getDecorView(), "排水泵  EQ500101") != null);
        tap(row(finish.getWindow().getDecorView(), "排水泵  EQ500101"));
        Activity device = open(next());
        tap(device.findViewById(R.id.ll_device_break_mainPart));
        tapRow(open(next()).findViewById(R.id.listView), "电机");
        waitUntil(() -> clickable("老化磨损") != null);
        tap(clickable("老化磨损"));
        tap(device.findViewById(R.id.tv_device_break_add));
        return device;
    }
}
