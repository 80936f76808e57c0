/*
 * Drives the elevator work-order screens under Robolectric and checks each outcome against the
 * server that the app talks to. Most tests open the order list from the workbench, move to an
 * order's detail through a tab and a row, then act by taps, chooser screens, a camera frame
 * carrying a QR code, or a picture handed back through the gallery. Results are read back with
 * detailData and status, which query the order endpoints directly, so an assertion sees the
 * server's state rather than the screen's. newOrder creates orders through the same API and can
 * advance them by named steps. The tests read order status 2 once an order is taken or assigned, 3
 * once it is started, 6 once it is finished and 7 once it is closed. Tests that depend on seeded
 * orders another test may already have moved call resetServer first.
 */
package com.calsalia.property;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.createjob.weight.AddVoiceView;
import com.calsalia.property.cache.dao.EvCreateJobOrderDao;
import com.calsalia.property.elevetor.activity.EvCreateJobActivity;
import com.calsalia.property.elevetor.activity.EvJobListActivity;
import com.calsalia.property.elevetor.activity.EvOrderDetailActivity;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.framwork.utils.DownLoadFileUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvevio.plugin.common.library.user.EvUserBean;
import com.selvevio.plugin.common.library.user.SaasBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Elevator orders against the stand-in server, entered from the workbench's 电梯工单, each from the
 * list's rows; 700001 and 700003 are seeded orders from CRM (orderSource 1), 700002 was reported in the elevator system.
 */
public class ElevatorTest extends PropertyTestBase {

    /**
     * Path prefix shared by every elevator endpoint; each call appends a segment such as
     * "orderLift/getOrderDetail".
     */
    static final String E = "qdp-pyramid-api/api/json/";

    /**
     * The order id goes into the body as a JSON string; the reply's data object holds orderDetail,
     * orderLiftReviewVoList, orderLiftInspectionItemVoList and inspectionItemsIsSubmit. Each call
     * is a new request, so a waitUntil that calls it repeatedly polls the server until the
     * condition holds.
     */
    static JSONObject detailData(int orderId) {
        return server(E + "orderLift/getOrderDetail", "{\"orderId\":\"" + orderId + "\"}").getJSONObject("data");
    }

    /**
     * Reads orderDetail.orderStatus; for example, it is 2 right after a grab and 3 once the order
     * is started, as checked in the grab test.
     */
    static int status(int orderId) {
        return detailData(orderId).getJSONObject("orderDetail").getIntValue("orderStatus");
    }

    /** A new repair order of 1号电梯 (EL-5001) from source (1 CRM, 8 the elevator system), then the steps as 张三; one of 困人 is stuck (isStuck 2). */
    static int newOrder(String content, int source, String... steps) {
        // The body is built by string concatenation, so content must not contain a quote or a
        // backslash. isStuck becomes 2 only when content contains 困人: "电梯困人门关不严" sends 2, while
        // "轿厢照明不亮" sends 0. The elevator, region and order type fields are the same on every call,
        // and the new id is read from data.orderId.
        int id = server(E + "orderLift/createLiftFixOrder", "{\"orderContent\":\"" + content + "\",\"orderSource\":" + source
                + ",\"isStuck\":" + (content.contains("困人") ? 2 : 0)
                + ",\"targetId\":7002,\"targetName\":\"1号电梯\",\"regionId\":\"5001\",\"orderTypeId\":11}").getJSONObject("data").getIntValue("orderId");
        // Each step is posted to "orderLift/" plus its name with only the order id, in the order
        // given. With no steps the order appears under 待分派; "grabOrder" puts it under 已接单;
        // "grabOrder" then "handleOrder" puts it under 处理中.
        for (String step : steps) {
            server(E + "orderLift/" + step, "{\"orderId\":\"" + id + "\"}");
        }
        return id;
    }

    /** Taps the list's tab labelled tab, then its row showing text: the detail screen the row opens. */
    static EvOrderDetailActivity detail(EvJobListActivity list, String tab, String text) {
        // The row click starts the detail screen; getNextStartedActivity removes that intent from
        // the shadow's queue, so a later call only sees screens started after this one.
        tapRow(rows(list, tab), text);
        return open(shadowOf(list).getNextStartedActivity());
    }

    /** Taps the list's tab labelled tab: its page's list, once it holds rows. */
    static ListView rows(EvJobListActivity list, String tab) {
        // The tab is found by its label inside the tab strip and clicked directly; the pager's
        // current item then names the page to read.
        find(list.findViewById(R.id.activity_ev_LinearLayout), tab).performClick();
        ViewPager pager = list.findViewById(R.id.activity_ev_viewpager);
        // Single-slot array, because the lambda below may only capture effectively final locals
        // yet has to hand the list it found back out.
        ListView[] rows = new ListView[1];
        // the tab's page (the host draws no frames, so the pager's scroll to it does not run)
        waitUntil(() -> (rows[0] = find(list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":"
                + pager.getCurrentItem()).getView(), ListView.class)) != null && rows[0].getAdapter().getCount() > 1);
        // The page fragment is looked up by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives its pages. The wait needs more than one adapter item, so a
        // page holding a single entry never ends it.
        return rows[0];
    }

    /** Taps the laid-out row showing text. */
    static void tapRow(ListView list, String text) {
        // Only a row that is laid out can be clicked, so the list is scrolled to it first.
        View row = scrollTo(list, text);
        // The position comes from the ListView itself and counts any header rows, which matches
        // what the list's item listener receives on a real click.
        int position = list.getPositionForView(row);
        // performItemClick calls the list's OnItemClickListener with the row view, position and
        // id, as a touch would, without dispatching any touch event.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The laid-out row showing text, once the list shows it, swiping the list up until it does. */
    static View scrollTo(ListView list, String text) {
        // Each attempt first checks the rows already on screen and scrolls only if none matches.
        // The step is half the list's height, so consecutive views overlap and a row is not
        // skipped between two checks.
        waitUntil(() -> {
            if (row(list, text) != null) {
                return true;
            }
            list.scrollListBy(list.getHeight() / 2);
            return false;
        });
        // Looked up again, because the lambda can only report true or false, not the row it found.
        return row(list, text);
    }

    /**
     * Returns null while the list has no adapter yet, since the loop condition stops before the
     * first child.
     */
    static View row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getPositionForView(row);
            // A child is skipped when it has no height yet or when its position is outside [0,
            // count): getPositionForView returns -1 for a view the list no longer maps to an item,
            // such as a recycled one.
            if (row.getHeight() > 0 && position >= 0 && position < list.getAdapter().getCount() && find(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    /** Opens the picker that from started, taps its row showing text, then its OK button (0: none). */
    static Activity pick(Activity from, String text, int ok) {
        // The picker is whichever screen from started last, so calls chain: pick(pick(create,
        // "门系统", 0), "门无法关闭", ok) opens the subsystem list, taps 门系统, then opens the fault list
        // that this tap started and confirms it. Passing 0 as ok means the row tap alone completes
        // the choice.
        Activity picker = open(shadowOf(from).getNextStartedActivity());
        tapRow(picker.findViewById(R.id.listView), text);
        if (ok != 0) {
            // later() runs between the row tap and the OK click, so the work queued by the tap is
            // handled before the confirm button reads the choice.
            later();
            picker.findViewById(ok).performClick();
        }
        return picker;
    }

    /** The scanner screen that from opened, its camera shown the code; returns the scanner, finished. */
    static Activity scan(Activity from, String code) throws Exception {
        // Camera permission is granted before the scanner opens, because the screen checks it when
        // it starts the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity scanner = open(shadowOf(from).getNextStartedActivity());
        // Idling the main looper runs the scanner's pending start-up work, so its preview surface
        // and fragment exist before they are searched for.
        shadowOf(getMainLooper()).idle();
        SurfaceView surface = find(scanner.findViewById(R.id.container_qrcode), SurfaceView.class);
        // The fake surface holder never creates a surface by itself, so every registered callback
        // is told about one here. The callbacks are copied first, because a callback may register
        // or remove callbacks while the list is being walked.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        Object fragment = scanner.getSupportFragmentManager().findFragmentById(R.id.container_qrcode);
        // The fragment keeps its camera in a private field named mCamera, so it is read by
        // reflection to reach the shadow camera.
        Field field = fragment.getClass().getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(fragment);
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to 300 by 300 so the scanner reads the frame below with the same
        // width and height it was built with.
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        // A YUV 4:2:0 frame holds width × height luminance bytes plus half as many colour bytes:
        // 300 × 300 × 3 / 2 = 135000. Only the luminance plane is filled in; the colour bytes stay
        // 0.
        byte[] frame = new byte[300 * 300 * 3 / 2];
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // A set module in the BitMatrix is dark and becomes luminance 0; every other pixel
                // becomes 255, giving the high-contrast image the decoder expects.
                frame[y * 300 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // The frame goes to the preview callback the scanner registered. Waiting for the scanner
        // to finish ties the scan to a decoded result; the finished scanner is returned so a
        // caller can read what it started next.
        shadowOf(camera).invokePreviewCallback(frame);
        waitUntil(scanner::isFinishing);
        return scanner;
    }

    /** The camera that from's photo cell opened hands back a picture. */
    static void photo(Activity from) throws Exception {
        // Both permissions are granted before the gallery opens, since it takes the picture with
        // the camera and reads the stored file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The name uses System.nanoTime(), so repeated calls within one test, for example two
        // photos for one order, write separate files.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "ev-" + System.nanoTime() + ".png");
        // A blank 64 by 48 RGB image is written as a real PNG, giving the app a decodable file at
        // the returned path.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        Activity gallery = open(shadowOf(from).getNextStartedActivity());
        // The gallery screen starts the camera for a result; that intent is answered with
        // RESULT_OK and the picture's path under "image_path", as a camera would return it. The
        // caller has to tap a photo cell first, since the gallery is read from from's started
        // activities.
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", picture.getPath()));
    }

    /**
     * Depth-first search for the first visible view of the given type. A match that is not shown
     * is passed over, but its children are still searched.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void shows(TextView button, String label) {
        // contentEquals compares any CharSequence, so styled text counts as a match as long as its
        // characters equal label.
        waitUntil(() -> label.contentEquals(button.getText()));
    }

    /** The checklist's 检查完成 tapped before its items are answered: the banner names the mistake. */
    static void finishTooSoon(Activity checklist) {
        // With no item answered, tapping 检查完成 must show the banner instead of sending the
        // checklist.
        tap(checklist.findViewById(R.id.tv_list_ev_check_finish));
        View banner = checklist.findViewById(R.id.rl_ev_inspection_new_alert);
        // The banner must both contain the message and have a height, so the wait ends only after
        // it has been laid out and not merely filled in.
        waitUntil(() -> find(banner, "请填写红色标注的必填项") != null && banner.getHeight() > 0);
        later();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void workbenchEntryLogsInThenListsTheOrders() {
        // Opens the order list from the workbench's entry and returns it typed as the list screen.
        EvJobListActivity list = workbench("电梯工单");
        // The first order's text must appear anywhere in the window before the tabs are used, so
        // the list has loaded from the server.
        waitUntil(() -> find(list.getWindow().getDecorView(), "1号电梯困人") != null);
        // a 困人 order's row is headed by a red strip, the others' are not
        View stuck = scrollTo(rows(list, "待分派"), "1号电梯困人").findViewById(R.id.order_card_title);
        assertTrue(stuck.isShown() && stuck.getHeight() > 0);
        // The stuck order's title strip is drawn by a GradientDrawable, and its fill colour is
        // compared with the exact ARGB value.
        assertEquals(0xFFD80202, ((GradientDrawable) stuck.getBackground()).getColor().getDefaultColor());
        // A row for an order that is not stuck gets no GradientDrawable title background at all.
        assertFalse(scrollTo(rows(list, "已接单"), "2号电梯异响").findViewById(R.id.order_card_title).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void grabAnOrderThenStartItAsANonElevatorOrderWithALabelAndARemark() {
        // Order 700001 is the seeded stuck order waiting under 待分派.
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "待分派", "1号电梯困人");
        TextView start = detail.findViewById(R.id.activity_job_detail_two);
        waitUntil(() -> clickable("抢单") != null);
        clickable("抢单").performClick();
        shows(start, "执行");
        // After a grab the order is taken (status 2), and its handler becomes the logged-in user's
        // id.
        assertEquals(2, status(700001));
        assertEquals("10001", detailData(700001).getJSONObject("orderDetail").getString("handlerId"));

        start.performClick();
        // Starting the order as not elevator-related opens a label dialog.
        clickable("非电梯工单").performClick();
        waitUntil(() -> clickable("土建问题") != null);
        Dialog labels = ShadowDialog.getLatestDialog();
        labels.findViewById(R.id.ok_dialog).performClick();
        // With no remark and no label, the remark is what is reported first.
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        ((EditText) labels.findViewById(R.id.remark_dialog)).setText("外墙渗水");
        labels.findViewById(R.id.ok_dialog).performClick();
        // With a remark but still no label, the label is reported missing.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        clickable("土建问题").performClick();
        labels.findViewById(R.id.ok_dialog).performClick();
        // With both a remark and a label, the order is started and reaches status 3.
        waitUntil(() -> status(700001) == 3);
    }

    @Test
    public void anOrderNotFromCrmIsStartedOnlyByScanningItsOwnElevator() throws Exception {
        // Source 8 marks an order that did not come from CRM, so it names its elevator and can
        // only be started by a scan of that elevator's code.
        int id = newOrder("3号电梯异响", 8, "grabOrder");
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "已接单", "3号电梯异响");
        TextView start = detail.findViewById(R.id.activity_job_detail_two);
        shows(start, "执行");
        start.performClick();
        scan(detail, "EL-WRONG");
        // The wrong code leaves the order as it is and only shows this toast.
        assertEquals("设备不符！", ShadowToast.getTextOfLatestToast());
        // The queued work from the failed scan is handled before the start button is tapped again.
        later();
        start.performClick();
        scan(detail, "EL-5001");
        waitUntil(() -> status(id) == 3);
    }

    @Test
    public void aCrmOrderIsStartedByScanningAnElevatorOfTheDownloadedBaseData() throws Exception {
        // Source 1 marks a CRM order; it is then checked against the elevators downloaded with the
        // base data.
        int id = newOrder("1号电梯轿厢异味", 1, "grabOrder");
        // The elevator entry is opened once before the base data screen is used.
        workbench("电梯工单");
        // the base data: the project's elevators are marked changed, and downloading them clears the mark
        Activity data = workbench("基础数据");
        ListView regions = data.findViewById(R.id.listView);
        // The row's changed mark must show before the download is tapped, so the later check
        // proves the download is what cleared it.
        waitUntil(() -> scrollTo(regions, "阳光花园(电梯)").findViewById(R.id.isupdate_item).isShown());
        scrollTo(regions, "阳光花园(电梯)").findViewById(R.id.item_off_line_commit).performClick();
        waitUntil(() -> "阳光花园小区数据已更新!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scrollTo(regions, "阳光花园(电梯)").findViewById(R.id.isupdate_item).isShown());

        // a CRM order names no elevator: the scanned one is looked up in the downloaded elevators
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "已接单", "1号电梯轿厢异味");
        TextView start = detail.findViewById(R.id.activity_job_detail_two);
        shows(start, "执行");
        start.performClick();
        // For a CRM order, starting offers a choice, and 扫码 leads to the scanner.
        clickable("扫码").performClick();
        scan(detail, "EL-5001");
        waitUntil(() -> status(id) == 3);
    }

    @Test
    public void syncKeepsTheOrderDetailsAndTheLoginForOfflineUse() {
        View sync = ((Activity) workbench("电梯工单")).findViewById(R.id.tv_ev_main_list_sync);
        // The sync button is disabled while a sync runs and enabled again when it ends, so waiting
        // for it to be enabled waits for the sync to end.
        sync.performClick();
        assertFalse(sync.isEnabled());
        waitUntil(sync::isEnabled);

        // Everything after this point runs without network, so any order shown must come from what
        // the sync stored.
        offline();
        // the login fails; the same phone enters with the kept login, and the list and the detail come from the file cache
        EvJobListActivity list = workbench("电梯工单");
        // An order detail that shows 执行 proves that both the list and the detail were read
        // offline.
        shows(detail(list, "已接单", "2号电梯异响").findViewById(R.id.activity_job_detail_two), "执行");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createARepairOrderWithTheSubsystemAndElevatorPickersAndTwoPhotos() throws Exception {
        EvJobListActivity list = workbench("电梯工单");
        // The header menu opens the create form.
        list.findViewById(R.id.menu_title).performClick();
        EvCreateJobActivity create = open(shadowOf(list).getNextStartedActivity());
        // Submitting an empty form is checked against missing fields in order: first the
        // subsystem, then the elevator.
        create.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择子系统", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.select_son_system_relative).performClick();
        // Two levels: the subsystem list, then its fault list, confirmed with the fault screen's
        // OK button.
        pick(pick(create, "门系统", 0), "门无法关闭", R.id.ok_evfaultphenomena);
        create.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择设备信息", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.select_facility_relative).performClick();
        // Three levels chosen in turn: the project, then the building, then the elevator. None of
        // them needs an OK button.
        pick(pick(pick(create, "阳光花园", 0), "2号楼", 0), "2号电梯", 0);
        ((EditText) create.findViewById(R.id.add_answer_instance)).setText("轿门关不上");
        GridView photos = create.findViewById(R.id.add_photos_instance);
        for (int i = 1; i <= 2; i++) {
            // Copied because the lambda needs an effectively final value. On the first pass the
            // grid holds one cell, the add cell at index 0; once a photo is added, the next pass
            // waits for two cells and taps the add cell now at index 1.
            int cells = i;
            waitUntil(() -> photos.getChildCount() == cells && photos.getChildAt(cells - 1).getHeight() > 0);
            photos.performItemClick(photos.getChildAt(cells - 1), cells - 1, 0);
            photo(create);
        }
        create.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // Up to 100 waiting orders are fetched, and the new order is taken to be the last one
        // listed.
        JSONArray orders = server(E + "orderLift/getOrderLiftList", "{\"orderStatus\":1,\"pageSize\":100}").getJSONObject("data").getJSONArray("orderLiftVoList");
        int id = orders.getJSONObject(orders.size() - 1).getIntValue("orderId");
        JSONObject order = detailData(id).getJSONObject("orderDetail");
        assertEquals("轿门关不上", order.getString("orderContent"));
        assertEquals("EL-5002", order.getString("equipmentCode"));
        // The created order's type id is checked exactly and differs from the fixed type that
        // newOrder sends.
        assertEquals(21, order.getIntValue("orderTypeId"));
        // the list names its project, the first record its creator, and the detail the elevator's place and the reporter's phone
        assertEquals("阳光花园", orders.getJSONObject(orders.size() - 1).getJSONArray("viewList").getJSONObject(2).getString("value"));
        assertEquals("张三", detailData(id).getJSONArray("orderLiftReviewVoList").getJSONObject(0).getString("createUserName"));
        // The first record carries both photos taken on the form.
        assertEquals(2, detailData(id).getJSONArray("orderLiftReviewVoList").getJSONObject(0).getJSONArray("orderLiftReviewAttachVoList").size());
        // The new order is opened through the list again, so the detail is read from the server,
        // not from the form.
        View decor = detail(workbench("电梯工单"), "待分派", "轿门关不上").getWindow().getDecorView();
        waitUntil(() -> find(decor, "电梯位置：2号楼") != null);
        assertNotNull(find(decor, "报事人电话：13800000001"));
    }

    static EditText answer(Activity checklist, int row) {
        // Reads the text answer of the checklist item at index row, counted among the children of
        // the item layout.
        return ((ViewGroup) checklist.findViewById(R.id.check_item_layout)).getChildAt(row).findViewById(R.id.label_et);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void maintenanceChecklistKeepsADraftIsSubmittedThenTheOrderIsFinishedByScanning() throws Exception {
        // Order 700003 is the seeded maintenance order listed under 处理中.
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "处理中", "1号电梯月度保养");
        TextView start = detail.findViewById(R.id.activity_job_detail_two);
        shows(start, "执行");
        // a maintenance order shows its own fields, not a repair's code row and reporter's phone icon
        waitUntil(() -> find(detail.getWindow().getDecorView(), "工单类型：保养工单") != null);
        assertFalse(detail.findViewById(R.id.jobCode_ev_repairjobDetail).isShown());
        assertFalse(detail.findViewById(R.id.phoneIcon_ev_repairjobDetail).isShown());
        start.performClick();
        // The intent is kept so the checklist can be opened a second time from a copy of it.
        Intent next = shadowOf(detail).getNextStartedActivity();
        Activity checklist = open(next);
        finishTooSoon(checklist);

        answer(checklist, 0).setText("无异响");
        tap(checklist.findViewById(R.id.tv_list_temporary_storage));
        assertEquals("已保存到本地", ShadowToast.getTextOfLatestToast());
        // A fresh screen started from the same intent shows the saved draft, proving that the
        // answer was stored locally and not only held by the first screen.
        Activity again = open(new Intent(next));
        assertEquals("无异响", answer(again, 0).getText().toString());

        answer(again, 1).setText("照明正常");
        // the third item is below the screen: a finger swipes the list up to it
        View row = ((ViewGroup) again.findViewById(R.id.check_item_layout)).getChildAt(2);
        View no = row.findViewById(R.id.radio_btn_inspection_no);
        View scroll = again.findViewById(R.id.scrollView);
        // Each attempt drags up by 60% of the scroll view's height, then stops once any part of
        // the 否 button is on screen, as getGlobalVisibleRect returns true.
        waitUntil(() -> {
            drag(scroll, scroll.getHeight() * 0.8f, scroll.getHeight() * 0.2f);
            return no.getGlobalVisibleRect(new Rect());
        });
        // Answering 否 marks the item abnormal and shows its 创建工单 action.
        tap(no);
        // 异常: its 创建工单 opens the create form with the order's elevator filled in
        tap(row.findViewById(R.id.abnormal_create_order));
        EvCreateJobActivity create = open(shadowOf(again).getNextStartedActivity());
        // The create form is prefilled with the checklist order's elevator, so only the subsystem
        // and the content are chosen here.
        assertEquals("1号电梯", ((TextView) create.findViewById(R.id.select_facility_instance)).getText().toString());
        tap(create.findViewById(R.id.select_son_system_relative));
        pick(pick(create, "门系统", 0), "门无法关闭", R.id.ok_evfaultphenomena);
        ((EditText) create.findViewById(R.id.add_answer_instance)).setText("层门门锁松动");
        tap(create.findViewById(R.id.btn_ok));
        waitUntil(() -> clickable("确认") != null);
        // Creating from a checklist asks for confirmation before sending.
        tap(clickable("确认"));
        waitUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray orders = server(E + "orderLift/getOrderLiftList", "{\"orderStatus\":1,\"pageSize\":100}").getJSONObject("data").getJSONArray("orderLiftVoList");
        JSONObject order = detailData(orders.getJSONObject(orders.size() - 1).getIntValue("orderId")).getJSONObject("orderDetail");
        assertEquals("层门门锁松动", order.getString("orderContent"));
        assertEquals("EL-5001", order.getString("equipmentCode"));
        // The work queued after the create form is handled before the checklist is finished.
        later();
        tap(again.findViewById(R.id.tv_list_ev_check_finish));
        // The checklist counts as sent only when the server reports inspectionItemsIsSubmit.
        waitUntil(() -> detailData(700003).getBooleanValue("inspectionItemsIsSubmit"));
        JSONArray items = detailData(700003).getJSONArray("orderLiftInspectionItemVoList");
        assertEquals("照明正常", items.getJSONObject(1).getString("itemContent"));
        // The third item's answer is stored as 异常, the text for a 否 answer.
        assertEquals("异常", items.getJSONObject(2).getString("itemContent"));

        finishMaintenance("1号电梯月度保养", "EL-5001", 700003);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aChecklistSentWithAPhotoStillShowsItsItemsWhenTheFinishedOrderIsViewed() throws Exception {
        // The server is reset and the user logged in again, so order 700003 starts from its seeded
        // state whatever earlier tests did.
        resetServer();
        logIn();
        // the checklist as the phone sends it once its photo is uploaded
        server(E + "orderLift/updateLiftInspection", "{\"orderId\":\"700003\",\"orderLiftInspectionItemVoList\":["
                + "{\"itemCode\":\"EV01\",\"itemDescription\":\"曳引机运行有无异响\",\"itemType\":2,\"itemContent\":\"无异响\",\"canPhoto\":1,\"canRemark\":1,"
                + "\"imageList\":[{\"adjunctUrl\":\"http://127.0.0.1/ev01.png\",\"location\":\"\",\"locationTime\":1}]},"
                + "{\"itemCode\":\"EV02\",\"itemDescription\":\"轿厢照明及通风\",\"itemType\":2,\"itemContent\":\"照明正常\",\"canPhoto\":1,\"canRemark\":1},"
                + "{\"itemCode\":\"EV03\",\"itemDescription\":\"层门门锁\",\"itemType\":5,\"itemContent\":\"正常\",\"canPhoto\":1,\"canRemark\":1}]}");
        // The checklist is posted straight to the server with the first item's photo, and only the
        // finish goes through the screens.
        finishMaintenance("1号电梯月度保养", "EL-5001", 700003);

        // the finished order's record shows the checklist as it was answered
        EvOrderDetailActivity done = detail(workbench("电梯工单"), "待关闭", "1号电梯月度保养");
        TextView record = done.findViewById(R.id.activity_job_detail_one);
        shows(record, "查看记录详情");
        tap(record);
        Activity shown = open(shadowOf(done).getNextStartedActivity());
        // The record screen must show all three items, including the one that has a photo.
        assertEquals(3, ((ViewGroup) shown.findViewById(R.id.check_item_layout)).getChildCount());
        assertEquals("无异响", answer(shown, 0).getText().toString());
    }

    /** The processing maintenance showing content has taken longer than its standard time: it is finished with its elevator's code. */
    private static void finishMaintenance(String content, String code, int id) throws Exception {
        // The order is reopened from the list so its button reads 完成, the server's state after the
        // checklist was sent.
        EvOrderDetailActivity reloaded = detail(workbench("电梯工单"), "处理中", content);
        TextView finish = reloaded.findViewById(R.id.activity_job_detail_two);
        shows(finish, "完成");
        finish.performClick();
        // Finishing a maintenance order opens the finish form directly, with no fault-part step.
        Activity over = open(shadowOf(reloaded).getNextStartedActivity());
        ((EditText) over.findViewById(R.id.describe_evjobover)).setText("保养完毕");
        over.findViewById(R.id.no).performClick();
        // the scan icon shows its picture
        ImageView qrcode = over.findViewById(R.id.qrcode_evjobover);
        // The scan icon must already have a picture before it is tapped.
        assertNotNull(qrcode.getDrawable());
        tap(qrcode);
        scan(over, code);
        // Tapped after the scan, which supplies the elevator code the finish needs; the order then
        // reaches status 6.
        over.findViewById(R.id.over_evjobover).performClick();
        waitUntil(() -> status(id) == 6);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aChecklistInGroupsIsAnsweredGroupByGroupThenTheOrderIsFinished() throws Exception {
        // Order 700004 is the seeded maintenance order whose checklist is split into groups.
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "处理中", "2号电梯季度保养");
        TextView start = detail.findViewById(R.id.activity_job_detail_two);
        shows(start, "执行");
        start.performClick();
        Activity checklist = open(shadowOf(detail).getNextStartedActivity());
        finishTooSoon(checklist);
        // the first group is open; the second opens when its title is tapped
        ListView groups = checklist.findViewById(R.id.expandable_listview);
        // The first group starts expanded, so its item is found without opening it.
        tap(scrollTo(groups, "曳引机制动器").findViewById(R.id.radio_btn_inspection_yes));
        // Tapping the second group's title row expands it, so its items become rows of the list.
        tapRow(groups, "轿厢检查");
        tap(scrollTo(groups, "轿厢应急照明").findViewById(R.id.radio_btn_inspection_yes));
        tap(checklist.findViewById(R.id.tv_list_ev_check_finish));
        waitUntil(() -> detailData(700004).getBooleanValue("inspectionItemsIsSubmit"));
        // The second submitted item is stored as 正常, the text for a 是 answer.
        assertEquals("正常", detailData(700004).getJSONArray("orderLiftInspectionItemVoList").getJSONObject(1).getString("itemContent"));
        finishMaintenance("2号电梯季度保养", "EL-5002", 700004);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void assignAWaitingOrderToAWorkerFoundBySearch() {
        // Without steps the new order waits under 待分派, where the button offers assigning.
        int id = newOrder("轿厢照明不亮", 8);
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "待分派", "轿厢照明不亮");
        TextView assign = detail.findViewById(R.id.activity_job_detail_two);
        shows(assign, "分派");
        assign.performClick();
        Activity workers = open(shadowOf(detail).getNextStartedActivity());
        // Scrolling to a known worker first waits until the worker list has loaded before the
        // search runs.
        scrollTo(workers.findViewById(R.id.listView), "王五");
        ((EditText) workers.findViewById(R.id.editSearch_evselectworker)).setText("王");
        tap(workers.findViewById(R.id.search_evselectworker));
        // the matches are listed with 确定 below them, on the screen
        Activity found = pick(workers, "王五", 0);
        later();
        tap(found.findViewById(R.id.ok_evsearchworker));
        waitUntil(() -> "分派成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, status(id));
        // The handler becomes the chosen worker's id, and the order is taken (status 2).
        assertEquals("10003", detailData(id).getJSONObject("orderDetail").getString("handlerId"));
    }

    @Test
    public void forwardATakenOrderNeedsALabelThenGoesToTheChosenWorker() {
        // Taken with grabOrder, so the order is under 已接单 and offers 转发.
        int id = newOrder("厅门按钮失灵", 8, "grabOrder");
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "已接单", "厅门按钮失灵");
        TextView forward = detail.findViewById(R.id.activity_job_detail_stree);
        shows(forward, "转发");
        forward.performClick();
        Activity transmit = open(shadowOf(detail).getNextStartedActivity());
        transmit.findViewById(R.id.btn_ok).performClick();
        // A label is required before anything else is checked.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        clickable("维修公司错误").performClick();
        transmit.findViewById(R.id.job_relative_jes).performClick();
        // The worker list needs its own OK button to confirm the choice.
        pick(transmit, "王五", R.id.ok_evselectworker);
        assertEquals("王五", ((TextView) transmit.findViewById(R.id.select_jieshouren_name)).getText().toString());
        ((EditText) transmit.findViewById(R.id.evjob_transmit_edit_text)).setText("非本组负责");
        transmit.findViewById(R.id.btn_ok).performClick();
        waitUntil(transmit::isFinishing);
        JSONObject order = detailData(id).getJSONObject("orderDetail");
        assertEquals("10003", order.getString("handlerId"));
        // The forwarding remark is kept in the order's records.
        assertTrue(detailData(id).getJSONArray("orderLiftReviewVoList").toString().contains("非本组负责"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void anOrderForwardedWithALabelToNobodyWaitsForDispatchAgain() {
        // No receiver is chosen, so the forwarded order goes back to waiting for dispatch.
        newOrder("对讲无声音", 8, "grabOrder");
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "已接单", "对讲无声音");
        TextView forward = detail.findViewById(R.id.activity_job_detail_stree);
        shows(forward, "转发");
        tap(forward);
        Activity transmit = open(shadowOf(detail).getNextStartedActivity());
        tap(clickable("维修公司错误"));
        tap(transmit.findViewById(R.id.btn_ok));
        waitUntil(transmit::isFinishing);
        // back among the orders waiting for dispatch, where it is offered for assigning
        TextView assign = detail(workbench("电梯工单"), "待分派", "对讲无声音").findViewById(R.id.activity_job_detail_two);
        shows(assign, "分派");
    }

    /** 完成 on a processing order: its fault part (门系统 门锁, 门锁触点磨损) and the solution 调整, each asked for first; returns the finish screen after its 完成. */
    private static Activity finishWithDoorLockAdjusted(EvOrderDetailActivity detail, String fee) {
        // Shared by both repair finishes. The fault step and the solution step each refuse to go
        // on before their choice is made, which is asserted by the toasts along the way.
        TextView finish = detail.findViewById(R.id.activity_job_detail_two);
        shows(finish, "完成");
        finish.performClick();
        Activity parts = open(shadowOf(detail).getNextStartedActivity());
        // Going on with no fault item added is refused with a toast.
        parts.findViewById(R.id.next_evaddfault).performClick();
        assertEquals("请添加故障项", ShadowToast.getTextOfLatestToast());
        parts.findViewById(R.id.container_faultMainDevice_evaddfault).performClick();
        // The main device is chosen in two levels, the second confirmed with its OK button.
        pick(pick(parts, "门系统", 0), "门锁", R.id.ok_evsecondparts);
        parts.findViewById(R.id.container_faultReason_evaddfault).performClick();
        pick(parts, "门锁触点磨损", R.id.ok_evfaultreason);
        // The chosen part and reason are added as a fault item before moving on.
        parts.findViewById(R.id.add_evaddfault).performClick();
        parts.findViewById(R.id.next_evaddfault).performClick();

        Activity over = open(shadowOf(parts).getNextStartedActivity());
        over.findViewById(R.id.over_evjobover).performClick();
        assertEquals("请选择解决方案", ShadowToast.getTextOfLatestToast());
        // the fault part's description, fee and photos are asked for once a solution is chosen
        View cost = over.findViewById(R.id.cost_evjobover);
        assertFalse(cost.isShown());
        over.findViewById(R.id.container_solution_evjobover).performClick();
        pick(over, "调整", R.id.ok_evsolution);
        assertTrue(cost.isShown());
        ((EditText) cost).setText(fee);
        // Returns the finish screen after its 完成, which then asks for a scan or a photo.
        over.findViewById(R.id.over_evjobover).performClick();
        return over;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    public void finishARepairWithItsFaultPartByScanningThenCloseIt() throws Exception {
        // With grabOrder and handleOrder the order is under 处理中 and offers 完成.
        int id = newOrder("电梯困人门关不严", 8, "grabOrder", "handleOrder");
        EvJobListActivity list = workbench("电梯工单");
        // the header's ＋ shows a picture on the bar and opens a new order
        assertTrue(standsOut(list.findViewById(R.id.menu_title)));
        tap(list.findViewById(R.id.menu_title));
        assertEquals(EvCreateJobActivity.class.getName(), nextStarted(list));
        Activity over = finishWithDoorLockAdjusted(detail(list, "处理中", "电梯困人门关不严"), "");
        // the finish asks for the elevator's code, then a photo of the finished work
        clickable("扫码").performClick();
        // The scanner returned is finished; its last start is the photo screen that follows the
        // scan.
        Activity scanned = open(shadowOf(scan(over, "EL-5001")).getNextStartedActivity());
        scanned.findViewById(R.id.over_evjobover_take_photo).performClick();
        photo(scanned);
        waitUntil(() -> status(id) == 6);
        JSONObject fix = detailData(id).getJSONObject("orderLiftFixVo");
        assertEquals("调整", fix.getString("solutionName"));
        // The finish stores the chosen solution and the cause of the first fault item.
        assertEquals("门锁触点磨损", fix.getJSONArray("orderLiftFixChangeVoList").getJSONObject(0).getString("failureCauseName"));

        // finished orders wait to be closed
        TextView close = detail(workbench("电梯工单"), "待关闭", "电梯困人门关不严").findViewById(R.id.activity_job_detail_stree);
        shows(close, "完结");
        close.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // an order without a fee asks nothing of agreeing: its choices are hidden
        assertFalse(dialog.findViewById(R.id.agree_dialog).isShown());
        // a 困人 repair asks whether people were trapped, in dark words, 困人 ticked; one tick follows the taps
        RadioButton stuck = dialog.findViewById(R.id.rbtn_stuck_falut), normal = dialog.findViewById(R.id.rbtn_normal_falut);
        assertEquals("困人", stuck.getText().toString());
        // The unchecked option's text colour is compared with an exact ARGB value.
        assertEquals(0xFF333333, normal.getCurrentTextColor());
        // The repair's text contains 困人, so the dialog opens with 困人 already checked.
        assertTrue(stuck.isChecked() && !normal.isChecked());
        tap(normal);
        // The two buttons are exclusive: checking one unchecks the other.
        assertTrue(normal.isChecked() && !stuck.isChecked());
        tap(stuck);
        assertTrue(stuck.isChecked() && !normal.isChecked());
        ((EditText) dialog.findViewById(R.id.remark_dialog)).setText("已修复");
        dialog.findViewById(R.id.ok_dialog).performClick();
        waitUntil(() -> status(id) == 7);
        // Closing with 困人 checked stores isValidFailure 3.
        assertEquals(3, detailData(id).getJSONObject("orderDetail").getIntValue("isValidFailure"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    public void finishARepairWithAFeeByTakingAPhotoThenCloseItAgreed() throws Exception {
        int id = newOrder("轿厢地坎异物", 8, "grabOrder", "handleOrder");
        // A fee of "120" makes the close ask about agreement later.
        Activity over = finishWithDoorLockAdjusted(detail(workbench("电梯工单"), "处理中", "轿厢地坎异物"), "120");
        clickable("拍照").performClick();
        photo(over);
        waitUntil(() -> status(id) == 6);
        // the photo is stored with the finish
        JSONArray reviews = detailData(id).getJSONArray("orderLiftReviewVoList");
        // The finishing record's first attachment has an http address, meaning the photo was
        // uploaded before the finish was stored.
        assertTrue(reviews.getJSONObject(reviews.size() - 1).getJSONArray("orderLiftReviewAttachVoList").getJSONObject(0).getString("adjunctUrl").startsWith("http"));

        // its close asks whether the fee was agreed
        TextView close = detail(workbench("电梯工单"), "待关闭", "轿厢地坎异物").findViewById(R.id.activity_job_detail_stree);
        shows(close, "完结");
        close.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The agreement choice is shown because the order has a fee.
        tap(dialog.findViewById(R.id.agree_dialog));
        ((EditText) dialog.findViewById(R.id.remark_dialog)).setText("已修复");
        dialog.findViewById(R.id.ok_dialog).performClick();
        waitUntil(() -> status(id) == 7);
        // Choosing to agree stores ifAgree 2.
        assertEquals(2, detailData(id).getJSONObject("orderDetail").getIntValue("ifAgree"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    public void aReplyWithAPhotoIsSentAndDrawnAndAVoiceReplyIsPlayed() throws Exception {
        // Order 700002 carries a voice reply, its second record.
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "已接单", "2号电梯异响");
        // 李四's voice reply: a tap downloads the recording and plays it
        DataSource[] played = new DataSource[1];
        // The provider records which source the player was given and reports a 5000 ms clip, so
        // the play request succeeds without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played[0] = source;
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        waitUntil(() -> find(detail.getWindow().getDecorView(), AddVoiceView.class) != null);
        find(detail.getWindow().getDecorView(), AddVoiceView.class).performClick();
        // Playing only starts after the download ends, so a set source means the file was fetched.
        waitUntil(() -> played[0] != null);
        String url = detailData(700002).getJSONArray("orderLiftReviewVoList").getJSONObject(1).getString("soundUrl");
        String saved = DownLoadFileUtils.getInstance().getDownLoadedPath(detail, url);
        // The downloaded file must hold exactly the bytes the server serves for the recording.
        assertArrayEquals(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0}, Files.readAllBytes(new File(saved).toPath()));

        TextView reply = detail.findViewById(R.id.activity_job_detail_one);
        shows(reply, "回复");
        reply.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // it opens for a voice reply; the switch icon turns it to a text box
        EditText text = dialog.findViewById(R.id.job_detail_speak_dialog_edit);
        View hold = dialog.findViewById(R.id.job_detail_speak_dialog_anSH);
        // The reply dialog opens in voice mode, where the hold button is laid out and the text box
        // is hidden.
        waitUntil(() -> hold.isShown() && hold.getHeight() > 0);
        assertFalse(text.isShown());
        // The switch icon swaps the hold button for the text box.
        tap(dialog.findViewById(R.id.job_detail_speak_dialog_image_luyin));
        assertTrue(text.isShown() && !hold.isShown());
        text.setText("已到现场");
        GridView photos = dialog.findViewById(R.id.photos_dialog);
        waitUntil(() -> photos.getChildCount() > 0 && photos.getChildAt(0).getHeight() > 0);
        // The last cell of the grid is the add cell.
        View add = photos.getChildAt(photos.getChildCount() - 1);
        photos.performItemClick(add, photos.getPositionForView(add), 0);
        photo(detail);
        tap(dialog.findViewById(R.id.job_detail_speak_dialog_TjRecode));
        // Polls the server until the text reply has arrived.
        waitUntil(() -> detailData(700002).getJSONArray("orderLiftReviewVoList").toString().contains("已到现场"));
        JSONArray reviews = detailData(700002).getJSONArray("orderLiftReviewVoList");
        JSONObject sent = reviews.getJSONObject(reviews.size() - 1);
        // The sent record has review type 1, and its first attachment has adjunct type 2.
        assertEquals(1, sent.getIntValue("orderReviewType"));
        assertEquals(2, sent.getJSONArray("orderLiftReviewAttachVoList").getJSONObject(0).getIntValue("adjunctType"));

        // the detail draws the reply's photo
        waitUntil(() -> {
            View memo = find(detail.getWindow().getDecorView(), "已到现场");
            // The text view's parent is the record row that holds the photo grid.
            View item = memo == null ? null : (View) memo.getParent();
            return item != null && item.findViewById(R.id.replyPhtos_item).isShown()
                    && ((ViewGroup) item.findViewById(R.id.replyPhtos_item)).getChildCount() > 0;
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theDetailNamesItsElevatorDatesItsRecordsAndItsHistoryListsThatElevatorOnly() {
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "已接单", "2号电梯异响");
        // The detail has loaded once the elevator code is shown.
        waitUntil(() -> find(detail.getWindow().getDecorView(), "电梯编码：EL-5002") != null);
        // a repair order shows no maintenance code row
        assertFalse(detail.findViewById(R.id.jobCode_ev_maintainjobDetail).isShown());
        // the elevator's production code and the fault; the order's first record is dated when the order was made
        assertNotNull(find(detail.getWindow().getDecorView(), "生产编号：P-5002"));
        assertNotNull(find(detail.getWindow().getDecorView(), "故障现象：曳引系统 电梯故障"));
        View records = detail.findViewById(R.id.activity_job_detail_listview);
        waitUntil(() -> find(records, "报修") != null && find(records, AddVoiceView.class) != null);
        // 李四's voice is on his reply only, not on the report's row
        assertNull(find((View) find(records, "报修").getParent(), AddVoiceView.class));
        // The report's record is dated with the order's creation time as shown in the header.
        assertEquals(((TextView) detail.findViewById(R.id.time_ev_repairjobDetail)).getText().toString(),
                ((TextView) ((View) find(records, "报修").getParent()).findViewById(R.id.time_item)).getText().toString());
        detail.findViewById(R.id.equipDetail_ev_repairjobDetail).performClick();
        Activity history = open(shadowOf(detail).getNextStartedActivity());
        waitUntil(() -> find(history.getWindow().getDecorView(), "编号：DT20260002") != null);
        // The elevator's history shows only orders of this elevator, so an order of the other
        // elevator must be missing.
        assertNull(find(history.getWindow().getDecorView(), "编号：DT20260001"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aReplyKeptWithoutNetworkGoesOutBeforeTheChecklistAndTheChecklistStillReachesTheServer() throws Exception {
        // Reset so that order 700003 has no reply and an unsent checklist.
        resetServer();
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "处理中", "1号电梯月度保养");
        TextView start = detail.findViewById(R.id.activity_job_detail_two);
        shows(start, "执行");
        // without network the text reply is kept on the phone
        android.net.NetworkInfo online = network().getActiveNetworkInfo();
        offline();
        TextView reply = detail.findViewById(R.id.activity_job_detail_one);
        shows(reply, "回复");
        tap(reply);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View hold = dialog.findViewById(R.id.job_detail_speak_dialog_anSH);
        waitUntil(() -> hold.isShown() && hold.getHeight() > 0);
        tap(dialog.findViewById(R.id.job_detail_speak_dialog_image_luyin));
        ((EditText) dialog.findViewById(R.id.job_detail_speak_dialog_edit)).setText("配件明早到");
        tap(dialog.findViewById(R.id.job_detail_speak_dialog_TjRecode));
        later();
        // While offline the reply must not reach the server.
        assertFalse(detailData(700003).getJSONArray("orderLiftReviewVoList").toString().contains("配件明早到"));

        // back online, the checklist is answered and sent: the kept reply goes first, then the checklist
        shadowOf(network()).setActiveNetworkInfo(online);
        later();
        tap(start);
        Activity checklist = open(shadowOf(detail).getNextStartedActivity());
        answer(checklist, 0).setText("无异响");
        answer(checklist, 1).setText("照明正常");
        // The third item sits below the screen, so its 是 button is reached by dragging, as in the
        // checklist test above.
        View yes = ((ViewGroup) checklist.findViewById(R.id.check_item_layout)).getChildAt(2).findViewById(R.id.radio_btn_inspection_yes);
        View scroll = checklist.findViewById(R.id.scrollView);
        waitUntil(() -> {
            drag(scroll, scroll.getHeight() * 0.8f, scroll.getHeight() * 0.2f);
            return yes.getGlobalVisibleRect(new Rect());
        });
        tap(yes);
        tap(checklist.findViewById(R.id.tv_list_ev_check_finish));
        // Both waits must pass: the kept reply reaches the server, and then the checklist is sent
        // as well.
        waitUntil(() -> detailData(700003).getJSONArray("orderLiftReviewVoList").toString().contains("配件明早到"));
        waitUntil(() -> detailData(700003).getBooleanValue("inspectionItemsIsSubmit"));
        assertEquals("照明正常", detailData(700003).getJSONArray("orderLiftInspectionItemVoList").getJSONObject(1).getString("itemContent"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aChecklistSavedAsADraftStillShowsEachItemOnce() {
        // from the seeded orders, whatever the tests before it finished (the server is reset before the login)
        resetServer();
        logIn();
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "处理中", "1号电梯月度保养");
        TextView start = detail.findViewById(R.id.activity_job_detail_two);
        shows(start, "执行");
        tap(start);
        Activity checklist = open(shadowOf(detail).getNextStartedActivity());
        ViewGroup items = checklist.findViewById(R.id.check_item_layout);
        // The seeded checklist has three items.
        assertEquals(3, items.getChildCount());
        answer(checklist, 0).setText("无异响");
        tap(checklist.findViewById(R.id.tv_list_temporary_storage));
        assertEquals("已保存到本地", ShadowToast.getTextOfLatestToast());
        // the rows are bound again after the save: each item once, with its answer
        assertEquals(3, items.getChildCount());
        assertEquals("无异响", answer(checklist, 0).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aNextPageThatCannotComeWithoutNetworkKeepsTheOrdersListed() {
        // Ten new waiting orders give the 待分派 tab a full first page.
        for (int i = 0; i < 10; i++) {
            newOrder("2号电梯异响" + i, 8);
        }
        ListView rows = rows(workbench("电梯工单"), "待分派");
        // Header and footer rows are excluded from the count, so only orders are counted.
        waitUntil(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 10);
        // the network lost, a pull-up at the list's end asks for the second page in vain: the first page stays listed
        offline();
        // The list's parent is the view that turns a pull-up into a request for the next page.
        View pull = (View) rows.getParent();
        waitUntil(() -> {
            drag(pull, pull.getHeight() * 0.9f, pull.getHeight() * 0.1f);
            // String.valueOf turns a missing toast into "null", so the check cannot throw before
            // any toast has appeared.
            return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("网络");
        });
        // After the failed request the same ten orders are still listed.
        assertEquals(10, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    /** A finger's touch of the given action at the middle of view, through its window. */
    static void touch(View view, int action) {
        // getLocationInWindow fills at with the view's top-left corner in window coordinates;
        // adding half its width and height aims at its centre.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The event is dispatched from the root view, so the window routes it to whatever view is
        // under that point, as with a real touch. Times and meta state are 0.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aRecordingPressTheSystemCancelsEndsTheRecordingAndTheReplyClosedByBackLocatesNoMore() {
        // Audio and location permissions are granted so the reply dialog can record and locate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so the dialog can ask it for location updates.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EvOrderDetailActivity detail = detail(workbench("电梯工单"), "已接单", "2号电梯异响");
        TextView reply = detail.findViewById(R.id.activity_job_detail_one);
        shows(reply, "回复");
        // Count of listeners before the dialog opens, the baseline for both checks below.
        int listening = shadowOf(locations).getLocationUpdateListeners().size();
        tap(reply);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView hold = dialog.findViewById(R.id.job_detail_speak_dialog_anSH);
        waitUntil(() -> hold.isShown() && hold.getHeight() > 0);
        // the reply locates its photos while it is open
        assertEquals(listening + 1, shadowOf(locations).getLocationUpdateListeners().size());
        // 按住说话 held records; the system takes the touch away: the recording ends as if let go
        touch(hold, MotionEvent.ACTION_DOWN);
        // On a press the hold button switches to its recording label.
        assertEquals("正在录音", hold.getText().toString());
        later();
        // A cancel instead of a lift must still end the recording, which shows the control for
        // deleting it.
        touch(hold, MotionEvent.ACTION_CANCEL);
        assertTrue(dialog.findViewById(R.id.container_deleterecord_dialog).isShown());
        // closed with the back key, it locates no more
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full back key press, down then up, closes the dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The dismissal is handled on the main looper, so it is idled before the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Closing removes the listener the dialog added.
        assertEquals(listening, shadowOf(locations).getLocationUpdateListeners().size());
    }

    @Test
    public void anOrderKeptByAnOlderVersionWithoutASubmitTimeIsGoneOnceDeleted() throws Exception {
        // the elevator user and company the kept orders are filed under
        EvUserBean user = new EvUserBean();
        // The saved orders are filed under this user and company, so both are set before saving.
        user.setLfUserid("10001");
        SaasBean company = new SaasBean();
        company.setSaasid("2018121117023765916");
        user.setSaasBean(company);
        UserUtils.getInstance().getmUserBean().setEvUserBean(user);
        EvCreateJobOrderDao kept = new EvCreateJobOrderDao();
        CreateLiftFixOrderBean order = new CreateLiftFixOrderBean();
        // The saved file is named after submitTime, here "1500000000.txt".
        order.submitTime = "1500000000";
        order.orderContent = "旧版保存的工单";
        // Saving writes the order to a file under the base folder.
        assertTrue(kept.saveEvCreateJobOrder(order));
        // the file as an older version wrote it: no submitTime in it
        File file;
        // The walk stream holds directory handles, so it is closed by try-with-resources. get()
        // throws if no file with that name exists.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(FileUtils.getBaseFile().toPath())) {
            file = files.filter(f -> f.getFileName().toString().equals("1500000000.txt")).findFirst().get().toFile();
        }
        order.submitTime = null;
        // fastjson leaves out null fields by default, so the rewritten file has no submitTime key
        // at all.
        Files.write(file.toPath(), JSON.toJSONString(order).getBytes("UTF-8"));

        // The order is read back from the file that lacks a submitTime.
        CreateLiftFixOrderBean loaded = kept.getEvCreateJobOrderData().get(0);
        assertEquals("旧版保存的工单", loaded.orderContent);
        // Deleting the loaded order must remove its file even though its submitTime is missing.
        assertTrue(kept.deleteEvCreateJobOrderData(loaded));
        assertFalse(file.exists());
        // With no orders left, the load returns null rather than an empty list.
        assertNull(kept.getEvCreateJobOrderData());
    }
}
