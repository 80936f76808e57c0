package com.calsalia.property;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.elevetor.activity.EvCreateJobActivity;
import com.calsalia.property.elevetor.activity.EvJobListActivity;
import com.calsalia.property.elevetor.activity.EvOrderDetailActivity;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Elevator orders (issue 13), entered from the workbench against the stand-in server. */
public class ElevatorTest extends PropertyTestBase {

    static final String A = "com.calsalia.property.plugin.";
    static final String E = "qdp-pyramid-api/api/json/";

    static JSONObject order(int orderId) {
        return server(E + "orderLift/getOrderDetail", "{\"orderId\":\"" + orderId + "\"}").getJSONObject("data").getJSONObject("orderDetail");
    }

    static EvOrderDetailActivity detail(int orderId, int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvOrderDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("orderType", category);
        return Robolectric.buildActivity(EvOrderDetailActivity.class, intent).setup().get();
    }

    static void scan(String code) {
        EventAction scan = new EventAction(EventType.QRCODE_CALLBACK);
        scan.data1 = code;
        EventBus.getDefault().post(scan);
    }

    @Test
    public void workbenchEntryLogsInThenListsTheOrdersByTab() {
        EvJobListActivity list = screen(A + "action_elevetor");
        waitUntil(() -> shows(list, "1号电梯困人"));
    }

    @Test
    public void grabAnOrderThenStartItAsANonElevatorOrderWithALabelAndARemark() {
        screen(A + "action_elevetor");
        int id = server(E + "orderLift/getOrderLiftList", "{\"orderStatus\":1,\"orderCategory\":4}").getJSONObject("data")
                .getJSONArray("orderLiftVoList").getJSONObject(0).getIntValue("orderId");
        EvOrderDetailActivity detail = detail(id, 4);
        waitUntil(() -> clickable("抢单") != null);
        clickable("抢单").performClick();
        TextView start = detail.findViewById(R.id.activity_job_detail_two);
        waitUntil(() -> "执行".contentEquals(start.getText()));
        assertEquals(2, order(id).getIntValue("orderStatus"));
        assertEquals("10001", order(id).getString("handlerId"));

        later();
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
        waitUntil(() -> order(id).getIntValue("orderStatus") == 3);
    }

    @Test
    public void anOrderNotFromCrmIsStartedOnlyByScanningItsOwnElevator() {
        screen(A + "action_elevetor");
        int id = server(E + "orderLift/createLiftFixOrder", "{\"orderContent\":\"3号电梯异响\",\"orderSource\":8,\"targetId\":7001,"
                + "\"targetName\":\"1号电梯\",\"regionId\":\"5001\"}").getJSONObject("data").getIntValue("orderId");
        server(E + "orderLift/grabOrder", "{\"orderId\":\"" + id + "\"}");
        EvOrderDetailActivity detail = detail(id, 4);
        TextView start = detail.findViewById(R.id.activity_job_detail_two);
        waitUntil(() -> "执行".contentEquals(start.getText()));
        start.performClick();
        scan("EL-WRONG");
        assertEquals("设备不符！", ShadowToast.getTextOfLatestToast());
        later();
        start.performClick();
        scan(order(id).getString("equipmentCode"));
        waitUntil(() -> order(id).getIntValue("orderStatus") == 3);
    }

    @Test
    public void syncKeepsTheOrderDetailsForOfflineUseAndTheLoginForOfflineEntry() {
        EvJobListActivity list = screen(A + "action_elevetor");
        android.view.View sync = list.findViewById(R.id.tv_ev_main_list_sync);
        sync.performClick();
        assertTrue(!sync.isEnabled());
        waitUntil(sync::isEnabled);

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // offline the login fails; the same phone enters with the kept login
        assertEquals(EvJobListActivity.class, screen(A + "action_elevetor").getClass());
        Activity detail = detail(700002, 4);
        waitUntil(() -> shows(detail, "DT20260002"));
    }

    @Test
    public void createARepairOrderNeedsASubsystemAndAnElevator() {
        screen(A + "action_elevetor");
        EvCreateJobActivity create = Robolectric.buildActivity(EvCreateJobActivity.class).setup().get();
        create.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择子系统", ShadowToast.getTextOfLatestToast());

        EventAction fault = new EventAction(EventType.EV_SELECT_SUB_SYSTEM);
        fault.data1 = server(E + "orderType/getSubSystemAndFailureCause", "{}").getObject("data", EvSubSystemAndFailureCauseBean.DataEntity.class)
                .liftSubSystemDtoList.get(1).failures.get(0);
        EventBus.getDefault().post(fault);
        create.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择设备信息", ShadowToast.getTextOfLatestToast());

        EventAction elevator = new EventAction(EventType.EV_SELECT_ELEVATOR);
        elevator.data1 = server(E + "lift/getFacilityList", "{\"regionId\":\"5001\"}").toJavaObject(RegionBuildBean.class).data.list.get(0).equipmentList.get(0);
        EventBus.getDefault().post(elevator);
        ((EditText) create.findViewById(R.id.add_answer_instance)).setText("轿门关不上");
        create.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject made = server(E + "orderLift/getOrderLiftList", "{\"orderStatus\":1,\"orderCategory\":4,\"pageSize\":100}").getJSONObject("data");
        assertTrue(made.toString(), made.toString().contains("轿门关不上"));
    }

    static EditText answer(Activity checklist, int row) {
        return ((android.view.ViewGroup) checklist.findViewById(R.id.check_item_layout)).getChildAt(row).findViewById(R.id.label_et);
    }

    @Test
    public void maintenanceChecklistIsNotSentUnansweredKeepsADraftThenIsSubmitted() {
        screen(A + "action_elevetor");
        EvOrderDetailActivity detail = detail(700003, 5);
        TextView two = detail.findViewById(R.id.activity_job_detail_two);
        waitUntil(() -> "执行".contentEquals(two.getText()));
        two.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        Activity checklist = open(next);
        checklist.findViewById(R.id.tv_list_ev_check_finish).performClick();
        assertEquals(android.view.View.VISIBLE, checklist.findViewById(R.id.rl_ev_inspection_new_alert).getVisibility());

        answer(checklist, 0).setText("无异响");
        checklist.findViewById(R.id.tv_list_temporary_storage).performClick();
        assertEquals("已保存到本地", ShadowToast.getTextOfLatestToast());
        Activity again = open(new Intent(next));
        assertEquals("无异响", answer(again, 0).getText().toString());

        answer(again, 1).setText("照明正常");
        later();
        again.findViewById(R.id.tv_list_ev_check_finish).performClick();
        waitUntil(() -> server(E + "orderLift/getOrderDetail", "{\"orderId\":\"700003\"}").getJSONObject("data").getBooleanValue("inspectionItemsIsSubmit"));
        assertEquals("照明正常", server(E + "orderLift/getOrderDetail", "{\"orderId\":\"700003\"}").getJSONObject("data")
                .getJSONArray("orderLiftInspectionItemVoList").getJSONObject(1).getString("itemContent"));
    }
}
