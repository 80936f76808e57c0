package com.calsalia.property;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.elevetor.activity.EvCreateJobActivity;
import com.calsalia.property.elevetor.activity.EvJobListActivity;
import com.calsalia.property.elevetor.activity.EvOrderDetailActivity;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.selvevio.plugin.common.library.event.EventType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Elevator orders (issue 13) against the stand-in server; 700001 is a seeded repair order from CRM (orderSource 1). */
public class ElevatorTest extends PropertyTestBase {

    static final String E = "qdp-pyramid-api/api/json/";

    static JSONObject detailData(int orderId) {
        return server(E + "orderLift/getOrderDetail", "{\"orderId\":\"" + orderId + "\"}").getJSONObject("data");
    }

    static int status(int orderId) {
        return detailData(orderId).getJSONObject("orderDetail").getIntValue("orderStatus");
    }

    /** The detail screen as the list opens it: its middle button. */
    static TextView detail(int orderId, int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvOrderDetailActivity.class).putExtra("orderId", orderId).putExtra("orderType", category);
        return Robolectric.buildActivity(EvOrderDetailActivity.class, intent).setup().get().findViewById(R.id.activity_job_detail_two);
    }

    static void shows(TextView button, String label) {
        waitUntil(() -> label.contentEquals(button.getText()));
    }

    @Test
    public void workbenchEntryLogsInThenListsTheOrders() {
        EvJobListActivity list = screen("action_elevetor");
        waitUntil(() -> find(list.getWindow().getDecorView(), "1号电梯困人") != null);
    }

    @Test
    public void grabAnOrderThenStartItAsANonElevatorOrderWithALabelAndARemark() {
        screen("action_elevetor");
        TextView start = detail(700001, 4);
        waitUntil(() -> clickable("抢单") != null);
        clickable("抢单").performClick();
        shows(start, "执行");
        assertEquals(2, status(700001));
        assertEquals("10001", detailData(700001).getJSONObject("orderDetail").getString("handlerId"));

        start.performClick();
        clickable("非电梯工单").performClick();
        waitUntil(() -> clickable("土建问题") != null);
        Dialog labels = ShadowDialog.getLatestDialog();
        labels.findViewById(R.id.ok_dialog).performClick();
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        ((EditText) labels.findViewById(R.id.remark_dialog)).setText("外墙渗水");
        labels.findViewById(R.id.ok_dialog).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        clickable("土建问题").performClick();
        labels.findViewById(R.id.ok_dialog).performClick();
        waitUntil(() -> status(700001) == 3);
    }

    @Test
    public void anOrderNotFromCrmIsStartedOnlyByScanningItsOwnElevator() {
        screen("action_elevetor");
        int id = server(E + "orderLift/createLiftFixOrder", "{\"orderContent\":\"3号电梯异响\",\"orderSource\":8,\"targetId\":7001,"
                + "\"targetName\":\"1号电梯\",\"regionId\":\"5001\"}").getJSONObject("data").getIntValue("orderId");
        server(E + "orderLift/grabOrder", "{\"orderId\":\"" + id + "\"}");
        TextView start = detail(id, 4);
        shows(start, "执行");
        start.performClick();
        post(EventType.QRCODE_CALLBACK, "EL-WRONG");
        assertEquals("设备不符！", ShadowToast.getTextOfLatestToast());
        later();
        start.performClick();
        post(EventType.QRCODE_CALLBACK, detailData(id).getJSONObject("orderDetail").getString("equipmentCode"));
        waitUntil(() -> status(id) == 3);
    }

    @Test
    public void syncKeepsTheOrderDetailsAndTheLoginForOfflineUse() {
        View sync = ((Activity) screen("action_elevetor")).findViewById(R.id.tv_ev_main_list_sync);
        sync.performClick();
        assertFalse(sync.isEnabled());
        waitUntil(sync::isEnabled);

        offline();
        // the login fails; the same phone enters with the kept login, and the detail comes from the file cache
        assertEquals(EvJobListActivity.class, screen("action_elevetor").getClass());
        shows(detail(700002, 4), "执行");
    }

    @Test
    public void createARepairOrderNeedsASubsystemAndAnElevator() {
        screen("action_elevetor");
        EvCreateJobActivity create = Robolectric.buildActivity(EvCreateJobActivity.class).setup().get();
        create.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择子系统", ShadowToast.getTextOfLatestToast());
        post(EventType.EV_SELECT_SUB_SYSTEM, server(E + "orderType/getSubSystemAndFailureCause", "{}")
                .getObject("data", EvSubSystemAndFailureCauseBean.DataEntity.class).liftSubSystemDtoList.get(1).failures.get(0));
        create.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择设备信息", ShadowToast.getTextOfLatestToast());

        post(EventType.EV_SELECT_ELEVATOR, server(E + "lift/getFacilityList", "{\"regionId\":\"5001\"}")
                .toJavaObject(RegionBuildBean.class).data.list.get(0).equipmentList.get(0));
        ((EditText) create.findViewById(R.id.add_answer_instance)).setText("轿门关不上");
        create.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server(E + "orderLift/getOrderLiftList", "{\"orderStatus\":1,\"pageSize\":100}").toString().contains("轿门关不上"));
    }

    static EditText answer(Activity checklist, int row) {
        return ((ViewGroup) checklist.findViewById(R.id.check_item_layout)).getChildAt(row).findViewById(R.id.label_et);
    }

    @Test
    public void maintenanceChecklistIsNotSentUnansweredKeepsADraftThenIsSubmitted() {
        screen("action_elevetor");
        TextView start = detail(700003, 5);
        shows(start, "执行");
        start.performClick();
        Intent next = shadowOf((Activity) start.getContext()).getNextStartedActivity();
        Activity checklist = open(next);
        checklist.findViewById(R.id.tv_list_ev_check_finish).performClick();
        assertEquals(View.VISIBLE, checklist.findViewById(R.id.rl_ev_inspection_new_alert).getVisibility());

        answer(checklist, 0).setText("无异响");
        checklist.findViewById(R.id.tv_list_temporary_storage).performClick();
        assertEquals("已保存到本地", ShadowToast.getTextOfLatestToast());
        Activity again = open(new Intent(next));
        assertEquals("无异响", answer(again, 0).getText().toString());

        answer(again, 1).setText("照明正常");
        ((ViewGroup) again.findViewById(R.id.check_item_layout)).getChildAt(2).findViewById(R.id.radio_btn_inspection_yes).performClick();
        later();
        again.findViewById(R.id.tv_list_ev_check_finish).performClick();
        waitUntil(() -> detailData(700003).getBooleanValue("inspectionItemsIsSubmit"));
        JSONArray items = detailData(700003).getJSONArray("orderLiftInspectionItemVoList");
        assertEquals("照明正常", items.getJSONObject(1).getString("itemContent"));
        assertEquals("正常", items.getJSONObject(2).getString("itemContent"));
    }
}
