/*
 * Drives property-fee screens under Robolectric, from the home workbench tiles through arrears
 * bills, dunning and payment records, reward tasks and bill photos, and checks both what the
 * screens show and what the server reports back. Each test starts after FeatureTestBase's login,
 * moves between screens with press followed by openNext or an explicit buildActivity on the next
 * started intent, and reads server state through host. The static helpers texts, views, seen,
 * sees, scrolledDown, inSight and find walk view trees or windows to read only what is shown or
 * fully on screen. The static DeviceMediaStore photo list is shared state: devicePhoto fills it,
 * and the gallery screens started by pickBillPhoto read it back through the provider.
 */
package com.employee.ygf.features;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.AllTaskListActivity;
import com.employee.ygf.nView.activity.CreateBillActivity;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.TaskDetailActivity;
import com.employee.ygf.nView.activity.switcharea.SwitchAreaActivity;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsHomeFragment;
import com.selvevio.image.gallery.activity.GalleryActivity;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Arrears, dunning records, payment records, reward tasks. */
public class PropertyFeeTest extends FeatureTestBase {

    /**
     * Loads the arrears bills of the first building, then switches the area to another building
     * through the picker dialog and waits for the list to reload.
     */
    @Test
    public void arrearsBillsOfTheFirstBuildingLoad() {
        tile("物业费");
        // press idles the main looper, so the start intent from this tap is queued on the
        // application by the time openNext builds it.
        press(clickable("欠费账单管理"));
        ActivityBindFragment screen = openNext();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // rows is 0 until an adapter is set, so this also waits for the adapter to be attached.
        waitUntil(() -> rows(list) > 0);
        TextView area = screen.findViewById(R.id.tv_project);
        assertEquals("阳光花园·1栋", area.getText().toString());
        // The area picker opens on the current selection (units of 1栋); another building reloads the list for it.
        waitUntil(() -> {
            // The tap runs again on every try, so each retry opens the picker again and the check
            // reads the newest dialog; more than one child in rv_room means the units have loaded
            // past a single row.
            screen.findViewById(R.id.ll_project).performClick();
            android.app.Dialog popup = ShadowDialog.getLatestDialog();
            RecyclerView units = popup == null ? null : popup.findViewById(R.id.rv_room);
            return units != null && units.getChildCount() > 1;
        });
        ((TabLayout) ShadowDialog.getLatestDialog().findViewById(R.id.tabLayout)).getTabAt(3).select();
        // The list is read again from the latest dialog after the tab at index 3 is selected, and
        // the code waits for it to fill before tapping.
        RecyclerView buildings = ShadowDialog.getLatestDialog().findViewById(R.id.rv_room);
        waitUntil(() -> buildings.getChildCount() > 1);
        // Taps the row at index 1; the wait below expects the title to change to 阳光花园·2栋.
        buildings.getChildAt(1).performClick();
        // rb_button confirms the choice in the dialog; the screen reloads only after this.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_button).performClick();
        // Both conditions must hold together, so rows that were loaded for 1栋 cannot satisfy the
        // wait by themselves.
        waitUntil(() -> "阳光花园·2栋".contentEquals(area.getText()) && rows(list) > 0);
    }

    @Test
    public void pendingDunningRecordOpensAndIsRevoked() {
        tile("物业费");
        press(clickable("催缴记录"));
        ActivityBindFragment screen = openNext();
        // The home fragment is looked up by a tag equal to its class name, which is how this
        // lookup expects ActivityBindFragment to have added it.
        CollectionRecordsHomeFragment home = (CollectionRecordsHomeFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CollectionRecordsHomeFragment.class.getName());
        // Page 0 of mFeeAdapter is the pending page; its own recyclerView is searched, not the
        // host screen's.
        RecyclerView pending = home.mFeeAdapter.getItem(0).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> pending.getChildCount() > 0);
        // The title must be 待支付 with a positive count that has no leading zero: 待支付(3) matches,
        // while 待支付(0) and 待支付() do not. The message argument shows the actual title when it
        // fails.
        assertTrue(String.valueOf(home.mFeeAdapter.getPageTitle(0)), home.mFeeAdapter.getPageTitle(0).toString().matches("待支付\\([1-9]\\d*\\)"));
        pending.getChildAt(0).performClick();
        ActivityBindFragment details = openNext();
        // The wait passes once tv_status_tip reads 催缴详情, which means the detail has loaded.
        waitUntil(() -> "催缴详情".contentEquals(((TextView) details.findViewById(R.id.tv_status_tip)).getText()));
        details.findViewById(R.id.rb_recall).performClick();
        // The confirmation appears only after the tap, so the code waits for its 确定 before
        // clicking it.
        waitUntil(() -> clickable("确定") != null);
        clickable("确定").performClick();
        waitUntil(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The phone-sized qualifier gives the tab strip and pages a real width and height, so the
     * views under the pager get laid out.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void everyDunningRecordTabLoadsItsRecords() {
        tile("物业费");
        press(clickable("催缴记录"));
        ActivityBindFragment records = openNext();
        TabLayout tabs = records.findViewById(R.id.tabLayout);
        // Both tab titles must carry a positive count before a tab is switched. Their texts are
        // read again at the moment of clicking, because the counts come from the server.
        waitUntil(() -> String.valueOf(tabs.getTabAt(1).getText()).matches("已支付\\([1-9]\\d*\\)")
                && String.valueOf(tabs.getTabAt(2).getText()).matches("已失效\\([1-9]\\d*\\)"));
        View pages = records.findViewById(R.id.viewpager);
        // The tab is tapped through clickable, by its current title text.
        clickable(String.valueOf(tabs.getTabAt(2).getText())).performClick();
        // texts walks the whole pager, so this wait passes once any visible tv_pay_time under it
        // starts with the 失效 prefix.
        waitUntil(() -> texts(pages, R.id.tv_pay_time).stream().anyMatch(t -> t.startsWith("失效时间：")));
        clickable(String.valueOf(tabs.getTabAt(1).getText())).performClick();
        waitUntil(() -> texts(pages, R.id.tv_pay_time).stream().anyMatch(t -> t.startsWith("支付时间：")));
        // The paid record's detail shows what its month received.
        press(clickable(texts(pages, R.id.tv_pay_time).stream().filter(t -> t.startsWith("支付时间：")).findFirst().get()));
        // The detail opened from the paid record; its recyclerView holds the fee lines.
        View fees = openNext().findViewById(R.id.recyclerView);
        waitUntil(() -> texts(fees, R.id.tv_bill_money).contains("¥256.50"));
    }

    /** The texts of the shown views of this id under the root. */
    static java.util.List<String> texts(View root, int id) {
        // Every view that views returns is a TextView, so the cast below holds. The result is
        // empty when nothing matches.
        java.util.List<String> out = new ArrayList<>();
        for (View v : views(root, id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The shown text views of this id under the root, in order. */
    static java.util.List<View> views(View root, int id) {
        java.util.List<View> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE hides its whole subtree. Only each view's own flag is
        // checked, not the flags of ancestors above the root.
        if (root.getVisibility() == View.VISIBLE) {
            // A match is added before its children, so the result is in depth-first pre-order,
            // which is top-to-bottom order for simple vertical lists.
            if (root.getId() == id && root instanceof TextView) {
                out.add(root);
            }
            if (root instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                    out.addAll(views(((android.view.ViewGroup) root).getChildAt(i), id));
                }
            }
        }
        return out;
    }

    /**
     * A front-desk payment of room 102: the amount, the time format, the single fee line and the
     * detail's close button.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void frontDeskPaymentOfARoomShowsItsAmountTimeAndFeeLines() {
        tile("物业费");
        press(clickable("缴费记录"));
        openNext();
        waitUntil(() -> clickable("阳光花园1栋1单元102") != null);
        clickable("阳光花园1栋1单元102").performClick();
        // The room's payment record screen, with one tab per way of paying.
        ActivityBindFragment way = openNext();
        clickable("物业前台").performClick();
        View pages = way.findViewById(R.id.viewpager);
        // The list and its amount label may arrive after the tab switch, so the code waits for the
        // exact 缴费金额 text.
        waitUntil(() -> texts(pages, R.id.tv_price).contains("缴费金额：¥256.50"));
        // The time must be four digits, two digits and two digits joined by dashes, then a space
        // and anything after it. The printed list shows all tv_time texts when it fails.
        assertTrue(texts(pages, R.id.tv_time).toString(), texts(pages, R.id.tv_time).stream().anyMatch(t -> t.matches("缴费时间：\\d{4}-\\d\\d-\\d\\d .+")));
        clickable("缴费金额：¥256.50").performClick();
        ActivityBindFragment detail = openNext();
        View fees = detail.findViewById(R.id.recyclerView);
        // The detail writes ¥256.5 while the list wrote ¥256.50. contains needs an exact element,
        // so each screen is matched in its own format.
        waitUntil(() -> texts(fees, R.id.tv_bill_money).contains("¥256.5"));
        // A one-element list prints as [text], so this also checks that there is exactly one fee
        // line.
        assertEquals("[2026-01-01至2026-01-31]", texts(fees, R.id.tv_bill_date).toString());
        assertEquals("支付金额：256.50元", ((TextView) detail.findViewById(R.id.tv_pay_price)).getText().toString());
        closeBy(detail);
    }

    /** Taps the title bar's close, a picture a person sees, and the screen closes. */
    static void closeBy(Activity screen) {
        // sees requires the icon to be wholly on screen, and the drawable check ensures a picture
        // is actually shown, not just an empty view.
        View close = screen.findViewById(R.id.im_close);
        assertTrue(sees(close) && close instanceof android.widget.ImageView && ((android.widget.ImageView) close).getDrawable() != null);
        press(close);
        // press has already run the main looper, so finish() has been called by the time this is
        // checked.
        assertTrue(screen.isFinishing());
    }

    /**
     * A WeChat payment found by moving the list's date range back a year, then its order number
     * and pay type.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void wechatPaymentOfARoomShowsItsOrder() {
        tile("物业费");
        press(clickable("缴费记录"));
        openNext();
        waitUntil(() -> clickable("阳光花园1栋1单元201") != null);
        press(clickable("阳光花园1栋1单元201"));
        openNext();
        // 云宅+ is the tab that lists this room's online payments.
        press(clickable("云宅+"));
        waitUntil(() -> clickable("缴费金额：¥288.50") != null);
        // The page's time row → 自定义: the start date is turned back a year on the picker's wheel.
        View row = clickable("缴费金额：¥288.50");
        while (row.findViewById(R.id.ql_layout) == null) row = (View) row.getParent();
        // The loop above climbs from the amount row to the nearest ancestor that holds ql_layout,
        // the page's time row. range is the label that shows the chosen period.
        TextView range = row.findViewById(R.id.ql_layout).findViewById(R.id.tv_time);
        press(row.findViewById(R.id.ql_layout));
        press(clickable("自定义"));
        // find searches the topmost window, where the custom-range dialog now sits; the payment
        // screen's own views are under it.
        TextView from = find(R.id.tv_start_time);
        String today = from.getText().toString();
        // Tapping the start-date text, found by its content, opens the wheel picker.
        press(clickable(today));
        com.jalvilin.wheelview.view.ZyfWheelView year = find(R.id.year);
        // drag comes from AppTestBase; this one pulls from the wheel's middle down by one item
        // height, which moves the wheel toward the earlier item above.
        drag(year, year.getHeight() / 2f, year.getHeight() / 2f + year.getItemHeight());
        // This waits until the year wheel has left its last item, where the check assumes it
        // started.
        waitUntil(() -> year.getCurrentItem() != year.getItemsCount() - 1);
        press(find(R.id.btnSubmit));
        // The dates are dash-separated with the year first, so plain string order follows date
        // order. A start one year earlier sorts before today.
        assertTrue(from.getText().toString(), from.getText().toString().compareTo(today) < 0);
        press(clickable("确定"));
        // The label joins both dates with their dashes turned into dots, start first, separated by
        // one dash.
        assertEquals(from.getText().toString().replace("-", ".") + "-" + today.replace("-", "."), range.getText().toString());
        waitUntil(() -> clickable("缴费金额：¥288.50") != null);
        press(clickable("缴费金额：¥288.50"));
        ActivityBindFragment detail = openNext();
        TextView order = detail.findViewById(R.id.tv_pay_num);
        // An order number is M followed by at least one digit.
        waitUntil(() -> order.getText().toString().matches("支付订单：M\\d+"));
        assertEquals("支付方式：微信支付", ((TextView) detail.findViewById(R.id.tv_pay_type)).getText().toString());
    }

    /** The arrears bills of this room, opened from 物业费 → 欠费账单管理, once they have loaded. */
    private static Activity arrearsOf(String room) {
        // Each call goes through the home screen again, so callers need no screen state of their
        // own.
        tile("物业费");
        press(clickable("欠费账单管理"));
        openNext();
        waitUntil(() -> clickable(room) != null);
        press(clickable(room));
        // The room opens TaskDetailActivity rather than ActivityBindFragment, so it is built from
        // the next started intent directly instead of through openNext.
        Activity task = Robolectric.buildActivity(TaskDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // 全选 appears once the room's bills have loaded, and callers tap it straight away.
        waitUntil(() -> clickable("全选") != null);
        return task;
    }

    @Test
    public void selectAllCountsEveryBillOfTheRoom() {
        Activity task = arrearsOf("阳光花园1栋1单元201");
        press(clickable("全选"));
        // 全选 selects all four bills of room 201 and shows them in a total of ¥577.00.
        assertEquals("共选中4笔", ((TextView) task.findViewById(R.id.tvSelectNum)).getText().toString());
        assertEquals("¥577.00", ((TextView) task.findViewById(R.id.tvTotalPrice)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR image's pixels are read back
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi") // a phone's density: the code is drawn at twice its size, as sharp as on a phone
    public void faceToFaceCollectionShowsTheQrCodeOfItsPayPage() throws Exception {
        arrearsOf("阳光花园1栋1单元201");
        press(clickable("全选"));
        press(clickable("生成账单"));
        // The built activity is not kept: everything after this is reached through clickable and
        // find in the top window.
        Robolectric.buildActivity(CreateBillActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        press(clickable("面对面收款"));
        // The owner scans the code and gets the page that pays these bills.
        String[] link = new String[1];
        // A lambda can capture only effectively final locals, so the scanned link is passed out
        // through a one-element array. The wait ends once scan gives something other than null.
        waitUntil(() -> (link[0] = RegistrationTest.scan(find(R.id.iv_f2f_qrcode))) != null);
        // Loads the scanned link as a plain HTTP GET, the way a phone opens a scanned page.
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(link[0]).build()).execute()) {
            String html = page.body().string();
            assertTrue(html, html.contains("应缴 577.00 元") && html.contains("立即支付"));
        }
        // Its close icon shows, and closes it.
        android.widget.ImageView close = find(R.id.iv_close);
        // A width above 0 shows the icon has been laid out, not just inflated.
        assertTrue(close.getDrawable() != null && close.getWidth() > 0);
        press(close);
        // After the close, no shown iv_f2f_qrcode is left in the top window, so find returns null.
        assertEquals(null, find(R.id.iv_f2f_qrcode));
    }

    /** The shown view of this id in the top window (where a finger lands), or null. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(int id) {
        // Window roots are listed in the order they were added, so the last name is the window on
        // top.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        View found = names.length == 0 ? null : windows.getRootView(names[names.length - 1]).findViewById(id);
        // A view that exists but is not shown counts as absent, just as a missing view does. An
        // empty window list also gives null.
        return found != null && found.isShown() ? (T) found : null;
    }

    /**
     * Bills every bill of room 101 face to face, pays it through the server, and then checks the
     * paid months in both record screens and the task pool's remaining dues.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paidRecordOfThreeMonthsShowsEveryMonth() throws InterruptedException {
        // 张三 bills every bill of 1栋1单元101 (物业服务费 and 公共能耗费, three months each) face to face; the owner pays on its page.
        arrearsOf("阳光花园1栋1单元101");
        // an arrears bill is no task: none of a task's controls (public switch, state button, records' 更多, members) shows
        for (int id : new int[]{R.id.switchOpen, R.id.rbState, R.id.tvCuiJiaoMore, R.id.tv_join_member}) {
            // find looks only in the top window and returns null for hidden views, so each control
            // must be missing or out of sight.
            assertEquals(null, find(id));
        }
        press(clickable("全选"));
        press(clickable("生成账单"));
        Robolectric.buildActivity(CreateBillActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        press(clickable("面对面收款"));
        // The total is 865.50 for six monthly bills, and the face-to-face page shows it before the
        // record is searched.
        waitUntil(() -> clickable("共需支付：865.50元") != null);
        String code = null;
        // Lists the records with recordState 0 as the logged-in user and keeps the onlyCode of the
        // one totalling 865.50; if several match, the last one wins.
        for (com.google.gson.JsonElement r : host(null, "/onlinePay/payment/getCollectionRecordList.json", "recordState", "0")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if ("865.50".equals(r.getAsJsonObject().get("payTotalSum").getAsString())) {
                code = r.getAsJsonObject().get("onlyCode").getAsString();
            }
        }
        // An empty token, not null, stops host from sending the logged-in user's token. The pay
        // call must return code 100.
        assertEquals(100, host("", "/h5/pay.json", "onlyCode", code).get("code").getAsInt());

        tile("物业费");
        press(clickable("催缴记录"));
        TabLayout tabs = openNext().findViewById(R.id.tabLayout);
        // Exactly two paid records are expected after this payment.
        waitUntil(() -> String.valueOf(tabs.getTabAt(1).getText()).matches("已支付\\(2\\)"));
        press(clickable(String.valueOf(tabs.getTabAt(1).getText())));
        waitUntil(() -> clickable("支付金额：865.50元") != null);
        press(clickable("支付金额：865.50元"));
        View fees = openNext().findViewById(R.id.recyclerView);
        waitUntil(() -> texts(fees, R.id.tv_bill_date).size() > 0);
        // seen scrolls the whole detail, so months below the first screen count too: three months
        // for each of the two fee types, in list order.
        assertEquals("[2026-01, 2026-02, 2026-03, 2026-01, 2026-02, 2026-03]", seen(fees, R.id.tv_bill_date).toString());
        // CheckBox is a TextView, so any shown box with the checkbox id would add its text here.
        assertEquals("[]", texts(fees, R.id.checkbox).toString());       // a paid month shows no box to tick
        // 缴费记录 lists the payment's months in order too, and all come into view
        tile("物业费");
        press(clickable("缴费记录"));
        RecyclerView rooms = openNext().findViewById(R.id.recyclerView);
        // The room list only has to fill; the room row itself is looked for after the sleep below.
        waitUntil(() -> rows(rooms) > 0); // the arrears list under it shows this room too
        // a person's tap on the room comes more than a second after 面对面收款: AppUtil's one-second double-tap guard lets it through
        Thread.sleep(1000);
        press(clickable("阳光花园1栋1单元101"));
        openNext();
        press(clickable("云宅+"));
        waitUntil(() -> clickable("缴费金额：¥865.50") != null);
        press(clickable("缴费金额：¥865.50"));
        // The payment's detail from 缴费记录; its dates are full ranges rather than months.
        View paid = openNext().findViewById(R.id.recyclerView);
        waitUntil(() -> texts(paid, R.id.tv_bill_date).size() > 0);
        // One fee type's three month ranges, repeated below for the second fee type.
        String months = "2026-01-01至2026-01-28, 2026-02-01至2026-02-28, 2026-03-01至2026-03-28";
        assertEquals("[" + months + ", " + months + "]", seen(paid, R.id.tv_bill_date).toString());
        assertEquals("[]", texts(paid, R.id.checkbox).toString());
        // 工单任务池 shows what each room owes now: 101 nothing, 201 its bills less the seeded payment of one month
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> clickable("工单任务池") != null);
        // Clears starts still queued from earlier screens, so the next started intent is the one
        // from the pool tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        press(clickable("工单任务池"));
        // The decor view covers the whole window, so every row of the pool list is under it.
        View pool = Robolectric.buildActivity(AllTaskListActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        waitUntil(() -> texts(pool, R.id.tvAddress).contains("阳光花园1栋1单元201"));
        // The two lists are read from the same rows in the same order, so an address's index also
        // finds its due amount.
        java.util.List<String> tasks = texts(pool, R.id.tvAddress), dues = texts(pool, R.id.tvQianFei);
        assertEquals("欠费金额：0.00元", dues.get(tasks.indexOf("阳光花园1栋1单元101")));
        assertEquals("欠费金额：577.00元", dues.get(tasks.indexOf("阳光花园1栋1单元201")));
    }

    /** The texts of this id under the list that a person sees, scrolling its screen down to the end. */
    static java.util.List<String> seen(View list, int id) {
        // Views are kept by identity, so a row seen fully at any scroll position counts once.
        java.util.Set<View> seen = new java.util.HashSet<>();
        // The first pass runs before any scrolling, and the loop stops when scrolledDown finds
        // nothing more below.
        do {
            for (View v : views(list, id)) {
                if (sees(v)) {
                    seen.add(v);
                }
            }
        } while (scrolledDown(list));
        java.util.List<String> out = new ArrayList<>();
        // The output follows tree order from a final pass, so only views still in the tree at the
        // end are listed.
        for (View v : views(list, id)) {
            if (seen.contains(v)) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The view, its screen scrolled down till a person sees it. */
    static View inSight(View view) {
        // Each drag is followed by a looper run, so the scroll settles before sees checks again.
        while (!sees(view) && scrolledDown(view)) {
            shadowOf(getMainLooper()).idle();
        }
        // This fails when the screen ends without the view coming fully into sight.
        assertTrue(sees(view));
        return view;
    }

    /** Whether a person sees all of the view: shown, with a size, wholly on the screen. */
    static boolean sees(View view) {
        android.graphics.Rect r = new android.graphics.Rect();
        // getGlobalVisibleRect is false when the view is wholly clipped. A visible rect of the
        // same size means nothing is cut off, so a row 48 px high with 20 px on screen does not
        // count.
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(r) && r.height() == view.getHeight() && r.width() == view.getWidth();
    }

    /** A finger drags the scrolling screen that holds the view up by a third, if it has more below; whether it had. */
    static boolean scrolledDown(View view) {
        // Climbs to the nearest NestedScrollView ancestor; if there is none, it stops at the
        // topmost View parent.
        while (!(view instanceof android.support.v4.widget.NestedScrollView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // canScrollVertically(1) asks whether content remains below, and that answer is returned
        // whether or not a drag followed.
        boolean more = view.canScrollVertically(1);
        if (more) {
            // Drags from two-thirds to one-third of the height: at 900 px, from 600 down to 300,
            // moving the content up by 300 px.
            drag(view, view.getHeight() * 2 / 3f, view.getHeight() / 3f);
        }
        return more;
    }

    @Test
    public void myRewardTaskIsListedAndFilteredBySearch() {
        ActivityBindFragment screen = tile("我的任务");
        RecyclerView tasks = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(tasks) > 0);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("不存在的房间");
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key, which the
        // screen uses to start the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // ll_empty turning visible shows that the search matched no task.
        waitUntil(() -> screen.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * A join request is rejected from the work-order message, then another made through the server
     * is approved, and both results are checked on the server.
     */
    @Test
    public void taskOwnerIsToldOfJoinRequestsAndRejectsOneThenApprovesAnother() {
        // The seeded request of 王五 reaches 张三, the task's owner, as a work-order message.
        Robolectric.buildActivity(FirstActivity.class).setup().get().findViewById(R.id.i_backup).performClick();
        // The message list loads after the tap on i_backup, so the code waits for the request's
        // text.
        waitUntil(() -> clickable("王五 申请加入清欠任务：阳光花园1栋1单元101。") != null);
        clickable("王五 申请加入清欠任务：阳光花园1栋1单元101。").performClick();
        ActivityBindFragment players = openNext();
        RecyclerView list = players.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        // tv_join_no on the first applicant's row rejects the request.
        list.getChildAt(0).findViewById(R.id.tv_join_no).performClick();
        waitUntil(() -> "您拒绝了王五的申请".equals(ShadowToast.getTextOfLatestToast())
                && players.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE);
        // After the rejection, the list with status 1 for workerOrderId 40001 must be empty.
        assertEquals(0, host(null, "/workOrder/award/getJoinUserList.json", "workerOrderId", "40001", "status", "1")
                .getAsJsonObject("data").getAsJsonArray("userList").size());

        // 李四 applies on another phone (taking his session over, should this one hold it); the owner is told and approves.
        String other = host("", "/homePage/employee/login.json", "userName", "13800000002", "passWord", "123456",
                "devicecode", "li-si-phone", "loginStatus", "1").getAsJsonObject("data").getAsJsonObject("userInfo").get("accessToken").getAsString();
        // The request is sent with 李四's own token, so it is his application, and it must return
        // code 100.
        assertEquals(100, host(other, "/workOrder/award/applyJoinTask.json", "workerOrderId", "40001").get("code").getAsInt());
        Robolectric.buildActivity(FirstActivity.class).setup().get().findViewById(R.id.i_backup).performClick();
        waitUntil(() -> clickable("李四 申请加入清欠任务：阳光花园1栋1单元101。") != null);
        clickable("李四 申请加入清欠任务：阳光花园1栋1单元101。").performClick();
        ActivityBindFragment again = openNext();
        RecyclerView applicants = again.findViewById(R.id.recyclerView);
        waitUntil(() -> applicants.getChildCount() > 0);
        // tv_join_ok approves the first applicant in the new list.
        applicants.getChildAt(0).findViewById(R.id.tv_join_ok).performClick();
        waitUntil(() -> "您同意了李四的申请".equals(ShadowToast.getTextOfLatestToast())
                && again.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // The list with status 2 must now name 李四.
        assertTrue(host(null, "/workOrder/award/getJoinUserList.json", "workerOrderId", "40001", "status", "2")
                .getAsJsonObject("data").getAsJsonArray("userList").toString().contains("李四"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void aTaskNotJoinedShowsNoBillControls() {
        // 李四 logs in and, with no project yet, picks 阳光花园
        logInAs("13800000002");
        // The home screen is built after the second login, so it reflects the user with no
        // project.
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> clickable("去选择") != null);
        // Clears queued starts so the next started activity is the one from 去选择.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        press(clickable("去选择"));
        Robolectric.buildActivity(SwitchAreaActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        for (String level : new String[]{"杭州大区", "西湖片区", "阳光花园"}) {
            // Each level's list loads after the previous level is tapped, so every entry must be
            // shown and laid out before it is pressed.
            waitUntil(() -> clickable(level) != null && clickable(level).isShown() && clickable(level).getWidth() > 0);
            press(clickable(level));
        }
        // 工单任务池 → a room's task he has not joined: he may apply, but not bill
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> clickable("工单任务池") != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        press(clickable("工单任务池"));
        // The pool's task list is built from the intent started by the tap on 工单任务池.
        Robolectric.buildActivity(AllTaskListActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitUntil(() -> clickable("阳光花园1栋1单元201") != null);
        press(clickable("阳光花园1栋1单元201"));
        Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitUntil(() -> clickable("申请加入") != null);
        // Before joining, neither billing control shows.
        assertTrue(clickable("全选") == null && clickable("生成账单") == null);
        // inSight scrolls the details until 申请加入 is wholly on screen, as a finger would need.
        press(inSight(clickable("申请加入")));
        // 审核中 means the application was sent; the billing controls must still be absent
        // afterwards.
        waitUntil(() -> clickable("审核中") != null);
        assertTrue(clickable("全选") == null && clickable("生成账单") == null);
    }

    @Test
    public void billPhotoPickedFromTheGalleryForAHouseIsShownAndUploaded() throws Exception {
        // A 4×4 JPEG becomes the device's only photo.
        File picture = devicePhoto("bill.jpg", 4);

        ActivityBindFragment screen = pickBillPhoto();
        press(screen.findViewById(R.id.tv_take_photo_sumbit));
        waitUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server's billUrl for houseId 80001 points to the uploaded file.
        String url = host(null, "/workOrder/collection/getBillRecord.json", "houseId", "80001").getAsJsonObject("data").get("billUrl").getAsString();
        try (okhttp3.Response stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            // The stored file must match the picked photo's bytes exactly.
            assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), stored.body().bytes());
        }
    }

    @Test
    public void billPhotoKeptWhenARetakeIsCancelledIsUploaded() throws Exception {
        // A 6×6 photo, so its bytes differ from the other test's 4×4 photo.
        File picture = devicePhoto("kept.jpg", 6);
        try {
            ActivityBindFragment screen = pickBillPhoto();
            // 重新拍照, then 取消: the photo shown stays the one that is submitted.
            press(clickable("重新拍照"));
            press(clickable("取消"));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ivShow).getVisibility());
            press(screen.findViewById(R.id.tv_take_photo_sumbit));
            waitUntil(screen::isFinishing);
            String url = host(null, "/workOrder/collection/getBillRecord.json", "houseId", "80001").getAsJsonObject("data").get("billUrl").getAsString();
            try (okhttp3.Response stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), stored.body().bytes());
            }
        } finally {
            // Clears the static photo list so it does not carry over into later tests.
            DeviceMediaStore.photos.clear();
        }
    }

    /** A photo of the given size on the device, the only one in its media store; the app may use the camera and storage. */
    private static File devicePhoto(String name, int size) throws Exception {
        // The picker and camera screens check these permissions before they open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registers the provider under the media authority, which MediaStore content URIs use, so
        // the gallery's queries reach it.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        // The list is static and may hold photos from earlier runs, so it is cleared before
        // adding; the new file is then the only entry.
        DeviceMediaStore.photos.clear();
        DeviceMediaStore.photos.add(picture.getPath());
        return picture;
    }

    /** The first task's house: its bill photo screen, with the device's photo picked from the album and shown. */
    private ActivityBindFragment pickBillPhoto() {
        // The first task listed under 我的任务 supplies the house.
        RecyclerView tasks = tile("我的任务").findViewById(R.id.recyclerView);
        waitUntil(() -> tasks.getChildCount() > 0);
        press(tasks.getChildAt(0));
        Activity task = Robolectric.buildActivity(TaskDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View notice = task.findViewById(R.id.ivCollectionNotice);
        // The notice icon is pressed only once it is shown.
        waitUntil(() -> notice.getVisibility() == View.VISIBLE && notice.isShown());
        press(notice);
        ActivityBindFragment screen = openNext();
        press(screen.findViewById(R.id.rl_take_photo));
        press(clickable("从手机相册选择"));
        // The album choice starts the image selector for a result from the bill photo screen; this
        // intent routes its result back below.
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, selector).setup().get();
        // The selector opens GalleryManagerActivity with a plain start, which then starts the
        // album for a result.
        Activity manager = Robolectric.buildActivity(GalleryManagerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Intent album = shadowOf(manager).getNextStartedActivityForResult().intent;
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, album).setup().get();
        android.widget.GridView photos = gallery.findViewById(R.id.gallery_grid);
        // One item means the album has read the single photo from DeviceMediaStore.
        waitUntil(() -> photos.getAdapter().getCount() == 1);
        shadowOf(photos).performItemClick(0);
        press(gallery.findViewById(R.id.gallery_checked));
        assertTrue(gallery.isFinishing());
        // Results are passed back by hand in reverse order: album to manager, after which the
        // selector has finished, then selector to the bill photo screen.
        shadowOf(manager).receiveResult(album, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(selector, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // ivShow turns visible once the screen has taken the picked photo.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivShow).getVisibility());
        return screen;
    }

    /** The device's media store: the photos on the device, as the gallery queries them. */
    public static class DeviceMediaStore extends android.content.ContentProvider {
        /**
         * Shared by every instance and every test; devicePhoto fills it and query reads it.
         */
        static final java.util.List<String> photos = new ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored, so every photo in the list is
            // returned in list order with only the requested columns.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            for (int i = 0; i < photos.size(); i++) {
                File file = new File(photos.get(i));
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // Ids are 1-based: the first photo gets 1.
                        case "_id": row[c] = i + 1; break;
                        case "_data": row[c] = file.getPath(); break;
                        case "_display_name": case "title": row[c] = file.getName(); break;
                        case "_size": row[c] = file.length(); break;
                        // File times are in milliseconds and divided by 1000 into the seconds this
                        // column holds.
                        case "date_modified": row[c] = file.lastModified() / 1000; break;
                        // Files in the same folder share a bucket id, the hash of their parent
                        // path.
                        case "bucket_id": row[c] = file.getParent().hashCode(); break;
                        case "bucket_display_name": row[c] = file.getParentFile().getName(); break;
                        // Columns not handled here are returned as null.
                        default: row[c] = null;
                    }
                }
                rows.addRow(row);
            }
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Every URI is reported as JPEG, matching the photos that devicePhoto writes.
         */
        @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not stored; only the photos list feeds the queries.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }
}
