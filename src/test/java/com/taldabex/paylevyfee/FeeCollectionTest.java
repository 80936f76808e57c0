/*
 * Drives the fee-collection screens end to end under Robolectric, always starting from the home
 * workbench's 收费管理 tile and walking room list, payers and month bills. Each next screen is built
 * by hand from the intent the previous one recorded. The static helpers home(), payers() and
 * monthBills() chain in that order, and each waits for its list to load from the server before
 * returning, so callers can read adapters straight away. The tests then check filtering, search
 * history, urging by SMS, call and chat app, refreshing after bills are paid elsewhere, and
 * payment history. The one test that pays bills on the server resets it in a finally block.
 */
package com.taldabex.paylevyfee;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.paylevyfee.activity.LevyFeesBillDetailActivity;
import com.taldabex.paylevyfee.activity.LevyFeesBillHistoryActivity;
import com.taldabex.paylevyfee.activity.LevyFeesBillListActivity;
import com.taldabex.paylevyfee.activity.LevyfeesActivityMainListActivity;
import com.taldabex.paylevyfee.activity.LevyfeesSearchActivity;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.LevyFeesSearchTagBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.taldabex.paylevyfee.bean.MonthBillEntity;
import com.taldabex.paylevyfee.bean.ProjectBillEntity;
import com.taldabex.paylevyfee.module.LevyFeesSearchTagDao;
import com.taldabex.paylevyfee.module.LevyFeesStatusDao;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fee collection, opened from the home workbench's 收费管理 tile, against the stand-in server. */
public class FeeCollectionTest extends FeatureTestBase {

    /**
     * Gives 0 while the list, its inner ListView or its adapter is still null, so waitUntil can
     * poll it before data arrives without throwing.
     */
    static int roomRows(RefreshableListView list) {
        ListView rows = list == null ? null : list.getRefreshableView();
        return rows == null || rows.getAdapter() == null ? 0 : rows.getAdapter().getCount();
    }

    /**
     * Counts only groups (months on the bill screens), not their child rows; gives 0 while any
     * link in the chain is null.
     */
    static int groups(RefreshableExpandableListView list) {
        ExpandableListView rows = list == null ? null : list.getRefreshableView();
        return rows == null || rows.getExpandableListAdapter() == null ? 0 : rows.getExpandableListAdapter().getGroupCount();
    }

    /** The fee home, opened by the home workbench's 收费管理 tile, with its first community's rooms in arrears. */
    static LevyfeesActivityMainListActivity home() {
        // The tile may not exist right after setup, so the test waits for it before pressing.
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> clickable("收费管理") != null);
        press(clickable("收费管理"));
        // Started activities are only recorded, not launched, so the fee home is built here from
        // the intent the tile press left on the application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LevyfeesActivityMainListActivity.class.getName(), next.getComponent().getClassName());
        LevyfeesActivityMainListActivity home = Robolectric.buildActivity(LevyfeesActivityMainListActivity.class, next).setup().get();
        // More than one row means the first community's rooms have arrived; callers then click
        // rows by position.
        waitUntil(() -> roomRows(home.findViewById(R.id.rv_levyfees_roomlist)) > 1);
        return home;
    }

    /** The payers of the home's room at this list position (1 is the first room, in arrears; the second is paid up). */
    static LevyFeesBillListActivity payers(Activity home, int position) {
        // The position goes as-is into the ListView's item-click handling, so it is a ListView
        // position, not an index into the room data.
        ListView rooms = ((RefreshableListView) home.findViewById(R.id.rv_levyfees_roomlist)).getRefreshableView();
        shadowOf(rooms).performItemClick(position);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LevyFeesBillListActivity.class.getName(), next.getComponent().getClassName());
        LevyFeesBillListActivity payers = Robolectric.buildActivity(LevyFeesBillListActivity.class, next).setup().get();
        ListView list = payers.findViewById(R.id.listView);
        // firstRow() reads row 0, so at least one payer row must be loaded before returning.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return payers;
    }

    /**
     * Builds row 0 from the adapter rather than reading a laid-out child, so it works without
     * layout; a click on the returned view runs whatever listeners getView attached.
     */
    static View firstRow(LevyFeesBillListActivity payers) {
        ListView list = payers.findViewById(R.id.listView);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void homeListsRoomsOfTheFirstCommunity() {
        LevyfeesActivityMainListActivity home = home();
        // Only checks that the title has text, since the community name comes from server data.
        assertTrue(((TextView) home.findViewById(R.id.tv_title)).getText().length() > 0);
    }

    /** The units of the home's rooms now listed, e.g. "2栋 1单元". */
    static Set<String> listedUnits(LevyfeesActivityMainListActivity home) {
        ListView rows = ((RefreshableListView) home.findViewById(R.id.rv_levyfees_roomlist)).getRefreshableView();
        Set<String> units = new TreeSet<>();
        // An adapter that is still null ends the loop at once and gives an empty set; non-room
        // items such as headers are skipped. The TreeSet drops repeats of one unit and sorts, so
        // toString is stable for the assert.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Object room = rows.getAdapter().getItem(i);
            if (room instanceof LevyfeesListBean.UrgedPayRoomVos) {
                LevyfeesListBean.UrgedPayRoomVos r = (LevyfeesListBean.UrgedPayRoomVos) room;
                units.add(r.getBuildingName() + " " + r.getUnit());
            }
        }
        return units;
    }

    @Test
    public void aUnitPickedUnderOneBuildingIsNotAppliedToTheNextBuilding() {
        LevyfeesActivityMainListActivity home = home();
        // he opens the filter, picks 1栋 and its 2单元, then changes his mind to 2栋 (no unit shown picked) and finishes
        press(home.findViewById(R.id.menu_text_title));
        waitUntil(() -> clickable("1栋") != null);
        press(clickable("1栋"));
        waitUntil(() -> clickable("2单元") != null);
        press(clickable("2单元"));
        // Keeps the 1单元 view shown under 1栋, so the wait below can tell when the unit list is
        // rebuilt for 2栋: the same text, but a different view.
        View shownUnit = clickable("1单元");
        press(clickable("2栋"));
        waitUntil(() -> clickable("1单元") != null && clickable("1单元") != shownUnit);
        press(clickable("完成"));
        // the rooms in arrears of all of 2栋 are listed
        waitUntil(() -> !listedUnits(home).isEmpty() && listedUnits(home).stream().allMatch(u -> u.startsWith("2栋")));
        // Both units of 2栋 listed means 2单元, picked under 1栋, did not narrow the 2栋 filter.
        assertEquals("[2栋 1单元, 2栋 2单元]", listedUnits(home).toString());
    }

    @Test
    public void searchFindsRoomsByKeyword() {
        LevyfeesActivityMainListActivity home = home();
        // The intent is resolved through the package manager, so the check holds whether it names
        // the class or only an action the screen is registered for.
        home.findViewById(R.id.menu_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LevyfeesSearchActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        LevyfeesSearchActivity search = Robolectric.buildActivity(LevyfeesSearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_searchEdit)).setText("1");
        search.findViewById(R.id.tv_search).performClick();
        // Typing "1" and searching stores "1" as a keyword, which the history checks below rely
        // on.
        waitUntil(() -> roomRows(search.findViewById(R.id.rlv_material)) > 1);

        // a status tag saved afterwards goes to its own history, not into the search history
        LevyFeesSearchTagBean status = new LevyFeesSearchTagBean();
        status.setName("欠费");
        LevyFeesStatusDao.saveStatusTag(status);
        // Both histories must start empty for these sizes to hold; the status tag 欠费 lands only in
        // the status history.
        assertEquals(1, LevyFeesSearchTagDao.getHistoryData().size());
        assertEquals("1", LevyFeesSearchTagDao.getHistoryData().get(0).getName());
        assertEquals(1, LevyFeesStatusDao.getHistoryData().size());
    }

    @Test
    public void aRoomShowsItsPayers() {
        LevyFeesBillListActivity payers = payers(home(), 1);
        // Position 1 is the first room, in arrears, so its payer row shows an owner name.
        assertTrue(((TextView) firstRow(payers).findViewById(R.id.tv_room_owner)).getText().length() > 0);
    }

    /** The unpaid months of the first room's first payer, all selected. */
    static LevyFeesBillDetailActivity monthBills() {
        LevyFeesBillListActivity payers = payers(home(), 1);
        firstRow(payers).findViewById(R.id.btn_see_detail).performClick();
        Intent next = shadowOf(payers).getNextStartedActivity();
        LevyFeesBillDetailActivity bills = Robolectric.buildActivity(LevyFeesBillDetailActivity.class, next).setup().get();
        // Waiting for at least one month group ensures select-all has bills to select.
        waitUntil(() -> groups(bills.findViewById(R.id.rlv_fees_detail)) > 0);
        // Selecting all marks every unpaid month, which the urge and payment tests then act on.
        bills.findViewById(R.id.cb_select_all).performClick();
        return bills;
    }

    @Test
    public void unpaidBillsAreListedByMonthAndUrgedBySms() {
        LevyFeesBillDetailActivity bills = monthBills();
        // Only the yen-sign prefix of the owed total is checked.
        assertTrue(((TextView) bills.findViewById(R.id.tv_owning_fees)).getText().toString().startsWith("¥"));
        bills.findViewById(R.id.ll_send_msg).performClick();
        waitUntil(() -> clickable("发送") != null);
        clickable("发送").performClick();
        // Success shows only as a toast, so the wait polls the latest toast text.
        waitUntil(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A fixed 360x740 dp screen gives the list a height for the drag below.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void billsPaidMeanwhileLeaveTheListOnRefresh() {
        LevyFeesBillDetailActivity bills = monthBills();
        RefreshableExpandableListView list = bills.findViewById(R.id.rlv_fees_detail);
        // meanwhile the payer pays every bill shown, face to face with another collector
        List<String> ids = new ArrayList<>();
        // Collects every fee's bill id in every shown month, so the payment covers exactly the
        // bills on screen.
        for (int i = 0; i < groups(list); i++) {
            MonthBillEntity month = (MonthBillEntity) list.getRefreshableView().getExpandableListAdapter().getGroup(i);
            for (ProjectBillEntity bill : month.getMonthBillDto().getReceBillList()) {
                ids.add(bill.getBillId());
            }
        }
        // The room id comes from the levyData bean the payers screen put in the intent, and is
        // sent as roomCode with an R prefix.
        String room = ((IntentBillBean) bills.getIntent().getParcelableExtra("levyData")).getRoomId();
        // generateBills answers with a one-time code under data.onlyCode, which /h5/pay.json then
        // pays; the test expects code 100 from it.
        String code = host(null, "/onlinePay/payment/generateBills.json", "roomCode", "R" + room, "billIds", String.join(",", ids),
                "urgePaymentType", "0").getAsJsonObject("data").get("onlyCode").getAsString();
        try {
            assertEquals(100, host("", "/h5/pay.json", "onlyCode", code).get("code").getAsInt());
            // he pulls the list down: nothing is owed any more
            drag(list, list.getHeight() * 0.2f, list.getHeight() * 0.8f);
            waitUntil(() -> !list.isRefreshing());
            // With every bill paid, the refreshed list has no months, the total reads ¥0.00 and
            // the SMS button is disabled.
            assertEquals(0, groups(list));
            assertEquals("¥0.00", ((TextView) bills.findViewById(R.id.tv_owning_fees)).getText().toString());
            assertFalse(bills.findViewById(R.id.ll_send_msg).isEnabled());
        } finally {
            // the tests after it find the room's bills unpaid again
            resetServer();
        }
    }

    @Test
    public void urgingByCallDialsThePayerAfterConfirming() {
        LevyFeesBillDetailActivity bills = monthBills();
        // The expected number comes from the same levyData the screen got, so no fixture value is
        // hard-coded.
        String mobile = ((IntentBillBean) bills.getIntent().getParcelableExtra("levyData")).getMobileNo();
        // The call is placed with ACTION_CALL, which needs CALL_PHONE, so it is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        bills.findViewById(R.id.ll_ring_up).performClick();
        // Nothing may start before 呼叫 is pressed.
        assertNull(shadowOf(bills).peekNextStartedActivity());
        waitUntil(() -> clickable("呼叫") != null);
        clickable("呼叫").performClick();
        Intent call = shadowOf(bills).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + mobile, call.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy bitmaps write PNGs uncompressed, over the chat app's thumbnail limit
    public void urgingByChatAppHandsItTheBillLink() throws Exception {
        // The home screen, which the fee home is opened from, registers the modules with the host's chat-app id.
        LevyFeesBillDetailActivity bills = monthBills();
        // This first tap comes before any package named com.tencent.mm exists, so the screen shows
        // 未安装微信.
        bills.findViewById(R.id.ll_send_wechat).performClick();
        waitUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.tencent.mm";
        // Registering a package under the chat app's name makes it count as installed for the
        // second tap.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);
        bills.findViewById(R.id.ll_send_wechat).performClick();
        // The share is not started at once on the click, so the wait polls for the started
        // activity.
        waitUntil(() -> shadowOf(bills).peekNextStartedActivity() != null);
        Intent sent = shadowOf(bills).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras to reach the web page object that was
        // shared.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals("weixin://sendreq?appid=YOUR_WECHAT_APP_ID", sent.getStringExtra("_mmessage_content"));
        // The payer opens the link: a page of the six selected bills (three months of two fees) and their total.
        String page = new OkHttpClient().newCall(new Request.Builder().url(((WXWebpageObject) req.message.mediaObject).webpageUrl).build())
                .execute().body().string();
        // Splitting on "<li>" gives one more piece than there are items, hence minus 1:
        // "a<li>b<li>c" gives 3 pieces, 2 items.
        assertEquals(page, 6, page.split("<li>").length - 1);
        assertTrue(page, page.contains("2026-01 物业服务费 256.50元") && page.contains("合计 865.50 元"));
    }

    @Test
    public void paymentHistoryIsListedByMonth() {
        // Position 2 is the second room, paid up, so its payer has payment records to list.
        LevyFeesBillListActivity payers = payers(home(), 2);
        firstRow(payers).findViewById(R.id.btn_payment_record).performClick();
        Intent next = shadowOf(payers).getNextStartedActivity();
        // Ensures the record button started a screen before one is built from its intent.
        assertNotNull(next);
        LevyFeesBillHistoryActivity history = Robolectric.buildActivity(LevyFeesBillHistoryActivity.class, next).setup().get();
        waitUntil(() -> groups(history.findViewById(R.id.rlv_fees_detail)) > 0);
    }
}
