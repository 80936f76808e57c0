package com.employee.ygf.features;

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
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsHomeFragment;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsTaskHomeFragment;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsTaskPhotoFragment;
import com.employee.ygf.nView.fragment.propertymanagement.outbill.ManagementOfOutstandingBillsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6 jobs 1-4: arrears, dunning records, payment records, reward tasks. */
public class PropertyFeeTest extends FeatureTestBase {

    @Test
    public void arrearsBillsOfTheFirstBuildingLoad() {
        ActivityBindFragment screen = open(ManagementOfOutstandingBillsFragment.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) > 0);
        TextView area = screen.findViewById(R.id.tv_project);
        assertEquals("阳光花园·1栋", area.getText().toString());
        // The area picker opens on the current selection (units of 1栋); another building reloads the list for it.
        waitUntil(() -> {
            screen.findViewById(R.id.ll_project).performClick();
            android.app.Dialog popup = ShadowDialog.getLatestDialog();
            RecyclerView units = popup == null ? null : popup.findViewById(R.id.rv_room);
            return units != null && units.getChildCount() > 1;
        });
        ((TabLayout) ShadowDialog.getLatestDialog().findViewById(R.id.tabLayout)).getTabAt(3).select();
        RecyclerView buildings = ShadowDialog.getLatestDialog().findViewById(R.id.rv_room);
        waitUntil(() -> buildings.getChildCount() > 1);
        buildings.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_button).performClick();
        waitUntil(() -> "阳光花园·2栋".contentEquals(area.getText()) && rows(list) > 0);
    }

    @Test
    public void pendingDunningRecordOpensAndIsRevoked() {
        ActivityBindFragment screen = open(CollectionRecordsHomeFragment.class, null);
        CollectionRecordsHomeFragment home = (CollectionRecordsHomeFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CollectionRecordsHomeFragment.class.getName());
        RecyclerView pending = home.mFeeAdapter.getItem(0).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> pending.getChildCount() > 0);
        assertTrue(String.valueOf(home.mFeeAdapter.getPageTitle(0)), home.mFeeAdapter.getPageTitle(0).toString().matches("待支付\\([1-9]\\d*\\)"));
        pending.getChildAt(0).performClick();
        ActivityBindFragment details = openNext();
        waitUntil(() -> "催缴详情".contentEquals(((TextView) details.findViewById(R.id.tv_status_tip)).getText()));
        details.findViewById(R.id.rb_recall).performClick();
        waitUntil(() -> clickable("确定") != null);
        clickable("确定").performClick();
        waitUntil(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void everyDunningRecordTabLoadsItsRecords() {
        tile("物业费");
        clickable("催缴记录").performClick();
        ActivityBindFragment records = openNext();
        TabLayout tabs = records.findViewById(R.id.tabLayout);
        waitUntil(() -> String.valueOf(tabs.getTabAt(1).getText()).matches("已支付\\([1-9]\\d*\\)")
                && String.valueOf(tabs.getTabAt(2).getText()).matches("已失效\\([1-9]\\d*\\)"));
        View pages = records.findViewById(R.id.viewpager);
        clickable(String.valueOf(tabs.getTabAt(1).getText())).performClick();
        waitUntil(() -> texts(pages, R.id.tv_pay_time).stream().anyMatch(t -> t.startsWith("支付时间：")));
        clickable(String.valueOf(tabs.getTabAt(2).getText())).performClick();
        waitUntil(() -> texts(pages, R.id.tv_pay_time).stream().anyMatch(t -> t.startsWith("失效时间：")));
    }

    /** The texts of the shown views of this id under the root. */
    static java.util.List<String> texts(View root, int id) {
        java.util.List<String> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root.getId() == id && root instanceof TextView) {
                out.add(((TextView) root).getText().toString());
            }
            if (root instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                    out.addAll(texts(((android.view.ViewGroup) root).getChildAt(i), id));
                }
            }
        }
        return out;
    }

    @Test
    public void frontDeskPaymentOfARoomShowsItsAmountTimeAndFeeLines() {
        tile("物业费");
        clickable("缴费记录").performClick();
        openNext();
        waitUntil(() -> clickable("阳光花园1栋1单元102") != null);
        clickable("阳光花园1栋1单元102").performClick();
        ActivityBindFragment way = openNext();
        clickable("物业前台").performClick();
        View pages = way.findViewById(R.id.viewpager);
        waitUntil(() -> texts(pages, R.id.tv_price).contains("缴费金额：¥256.50"));
        assertTrue(texts(pages, R.id.tv_time).toString(), texts(pages, R.id.tv_time).stream().anyMatch(t -> t.matches("缴费时间：\\d{4}-\\d\\d-\\d\\d .+")));
        clickable("缴费金额：¥256.50").performClick();
        ActivityBindFragment detail = openNext();
        View fees = detail.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(fees, R.id.tv_bill_money).contains("¥256.5"));
        assertEquals("[2026-01-01至2026-01-31]", texts(fees, R.id.tv_bill_date).toString());
        assertEquals("支付金额：256.50元", ((TextView) detail.findViewById(R.id.tv_pay_price)).getText().toString());
    }

    @Test
    public void myRewardTaskIsListedAndFilteredBySearch() {
        ActivityBindFragment screen = open(CollectionRecordsTaskHomeFragment.class, null);
        RecyclerView tasks = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(tasks) > 0);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("不存在的房间");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> screen.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void taskOwnerIsToldOfJoinRequestsAndRejectsOneThenApprovesAnother() {
        // The seeded request of 王五 reaches 张三, the task's owner, as a work-order message.
        Robolectric.buildActivity(FirstActivity.class).setup().get().findViewById(R.id.i_backup).performClick();
        waitUntil(() -> clickable("王五 申请加入清欠任务：阳光花园1栋1单元101。") != null);
        clickable("王五 申请加入清欠任务：阳光花园1栋1单元101。").performClick();
        ActivityBindFragment players = openNext();
        RecyclerView list = players.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_join_no).performClick();
        waitUntil(() -> "您拒绝了王五的申请".equals(ShadowToast.getTextOfLatestToast())
                && players.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE);
        assertEquals(0, host(null, "/workOrder/award/getJoinUserList.json", "workerOrderId", "40001", "status", "1")
                .getAsJsonObject("data").getAsJsonArray("userList").size());

        // 李四 applies on another phone; the owner is told and approves.
        String other = host("", "/homePage/employee/login.json", "userName", "13800000002", "passWord", "123456",
                "devicecode", "li-si-phone").getAsJsonObject("data").getAsJsonObject("userInfo").get("accessToken").getAsString();
        assertEquals(100, host(other, "/workOrder/award/applyJoinTask.json", "workerOrderId", "40001").get("code").getAsInt());
        Robolectric.buildActivity(FirstActivity.class).setup().get().findViewById(R.id.i_backup).performClick();
        waitUntil(() -> clickable("李四 申请加入清欠任务：阳光花园1栋1单元101。") != null);
        clickable("李四 申请加入清欠任务：阳光花园1栋1单元101。").performClick();
        ActivityBindFragment again = openNext();
        RecyclerView applicants = again.findViewById(R.id.recyclerView);
        waitUntil(() -> applicants.getChildCount() > 0);
        applicants.getChildAt(0).findViewById(R.id.tv_join_ok).performClick();
        waitUntil(() -> "您同意了李四的申请".equals(ShadowToast.getTextOfLatestToast())
                && again.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertTrue(host(null, "/workOrder/award/getJoinUserList.json", "workerOrderId", "40001", "status", "2")
                .getAsJsonObject("data").getAsJsonArray("userList").toString().contains("李四"));
    }

    @Test
    public void billPhotoPickedForAHouseIsShownAndUploaded() throws Exception {
        CollectionRecordsTaskPhotoFragment.start(RuntimeEnvironment.getApplication(), "80001");
        ActivityBindFragment screen = openNext();
        CollectionRecordsTaskPhotoFragment photo = (CollectionRecordsTaskPhotoFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(CollectionRecordsTaskPhotoFragment.class.getName());
        screen.findViewById(R.id.rl_take_photo).performClick();
        ((TextView) screen.findViewById(R.id.tv2)).performClick();
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The selector writes the chosen picture into the list the fragment handed it, then answers RESULT_OK.
        File picture = File.createTempFile("bill", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.lang.reflect.Field path = CollectionRecordsTaskPhotoFragment.class.getDeclaredField("path");
        path.setAccessible(true);
        ((ArrayList<String>) path.get(photo)).add(picture.getPath());
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivShow).getVisibility());
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.tv_take_photo_sumbit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
