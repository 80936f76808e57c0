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
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionPlayersFragment;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsHomeFragment;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsTaskHomeFragment;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsTaskPhotoFragment;
import com.employee.ygf.nView.fragment.propertymanagement.outbill.ManagementOfOutstandingBillsFragment;
import com.employee.ygf.nView.fragment.propertymanagement.pay.PaymentRecordsHomeFragment;
import com.employee.ygf.nView.fragment.propertymanagement.pay.PaymentRecordsWayFragment;

import org.junit.Test;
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
    public void paymentRecordOfARoomShowsItsDetail() {
        ActivityBindFragment screen = open(PaymentRecordsHomeFragment.class, null);
        RecyclerView rooms = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> rooms.getChildCount() > 0);
        rooms.getChildAt(0).performClick();
        ActivityBindFragment way = openNext();
        PaymentRecordsWayFragment channels = (PaymentRecordsWayFragment) way.getSupportFragmentManager()
                .findFragmentByTag(PaymentRecordsWayFragment.class.getName());
        RecyclerView[] found = new RecyclerView[1];
        waitUntil(() -> {
            for (int page = 0; page < 3; page++) {
                RecyclerView list = channels.mFeeAdapter.getItem(page).getView().findViewById(R.id.recyclerView);
                if (list.getChildCount() > 0) {
                    found[0] = list;
                }
            }
            return found[0] != null;
        });
        found[0].getChildAt(0).performClick();
        ActivityBindFragment detail = openNext();
        RecyclerView fees = detail.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(fees) > 0);
        assertTrue(((TextView) detail.findViewById(R.id.tv_pay_price)).getText().toString().startsWith("支付金额："));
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
    public void taskOwnerApprovesAJoiner() {
        CollectionPlayersFragment.toHandle(RuntimeEnvironment.getApplication(), "40001");
        ActivityBindFragment screen = openNext();
        RecyclerView players = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> players.getChildCount() > 0);
        players.getChildAt(0).findViewById(R.id.tv_join_ok).performClick();
        waitUntil(() -> "您同意了王五的申请".equals(ShadowToast.getTextOfLatestToast()));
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
