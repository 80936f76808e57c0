package com.calsalia.property;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
import static org.junit.Assert.assertNull;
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

    /** A new repair order of elevator 7001 (code EL-50011), then the given steps as 张三 (grabOrder, handleOrder). */
    static int newOrder(String content, String... steps) {
        int id = server(E + "orderLift/createLiftFixOrder", "{\"orderContent\":\"" + content + "\",\"orderSource\":8,\"targetId\":7001,"
                + "\"targetName\":\"1号电梯\",\"regionId\":\"5001\",\"orderTypeId\":11}").getJSONObject("data").getIntValue("orderId");
        for (String step : steps) {
            server(E + "orderLift/" + step, "{\"orderId\":\"" + id + "\"}");
        }
        return id;
    }

    /** The detail screen as the list opens it. */
    static EvOrderDetailActivity detailScreen(int orderId, int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvOrderDetailActivity.class).putExtra("orderId", orderId).putExtra("orderType", category);
        return Robolectric.buildActivity(EvOrderDetailActivity.class, intent).setup().get();
    }

    /** The detail screen's middle button. */
    static TextView detail(int orderId, int category) {
        return detailScreen(orderId, category).findViewById(R.id.activity_job_detail_two);
    }

    /** Opens the picker that from started, taps its row showing text, then its OK button (0: none). */
    static Activity pick(Activity from, String text, int ok) {
        Activity picker = open(shadowOf(from).getNextStartedActivity());
        ListView list = picker.findViewById(R.id.listView);
        waitUntil(() -> row(list, text) >= 0);
        int row = row(list, text);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        if (ok != 0) {
            later();
            picker.findViewById(ok).performClick();
        }
        return picker;
    }

    static int row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), text) != null) {
                return i;
            }
        }
        return -1;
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
        int id = newOrder("3号电梯异响", "grabOrder");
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

    @Test
    public void assignAWaitingOrderToAWorker() {
        screen("action_elevetor");
        int id = newOrder("轿厢照明不亮");
        TextView assign = detail(id, 4);
        shows(assign, "分派");
        assign.performClick();
        pick((Activity) assign.getContext(), "李四", R.id.ok_evselectworker);
        waitUntil(() -> "分派成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, status(id));
        assertEquals("10002", detailData(id).getJSONObject("orderDetail").getString("handlerId"));
    }

    @Test
    public void forwardATakenOrderNeedsALabelThenGoesToTheChosenWorker() {
        screen("action_elevetor");
        int id = newOrder("厅门按钮失灵", "grabOrder");
        TextView forward = detailScreen(id, 4).findViewById(R.id.activity_job_detail_stree);
        shows(forward, "转发");
        forward.performClick();
        Activity transmit = open(shadowOf((Activity) forward.getContext()).getNextStartedActivity());
        transmit.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        clickable("维修公司错误").performClick();
        transmit.findViewById(R.id.job_relative_jes).performClick();
        pick(transmit, "王五", R.id.ok_evselectworker);
        assertEquals("王五", ((TextView) transmit.findViewById(R.id.select_jieshouren_name)).getText().toString());
        ((EditText) transmit.findViewById(R.id.evjob_transmit_edit_text)).setText("非本组负责");
        transmit.findViewById(R.id.btn_ok).performClick();
        waitUntil(transmit::isFinishing);
        JSONObject order = detailData(id).getJSONObject("orderDetail");
        assertEquals("10003", order.getString("handlerId"));
        assertTrue(detailData(id).getJSONArray("orderLiftReviewVoList").toString().contains("非本组负责"));
    }

    @Test
    public void finishARepairWithItsFaultPartReasonAndSolution() {
        screen("action_elevetor");
        int id = newOrder("电梯门关不严", "grabOrder", "handleOrder");
        TextView finish = detail(id, 4);
        shows(finish, "完成");
        finish.performClick();
        Activity parts = open(shadowOf((Activity) finish.getContext()).getNextStartedActivity());
        parts.findViewById(R.id.next_evaddfault).performClick();
        assertEquals("请添加故障项", ShadowToast.getTextOfLatestToast());
        parts.findViewById(R.id.container_faultMainDevice_evaddfault).performClick();
        pick(pick(parts, "门系统", 0), "门锁", R.id.ok_evsecondparts);
        parts.findViewById(R.id.container_faultReason_evaddfault).performClick();
        pick(parts, "门锁触点磨损", R.id.ok_evfaultreason);
        parts.findViewById(R.id.add_evaddfault).performClick();
        parts.findViewById(R.id.next_evaddfault).performClick();

        Activity over = open(shadowOf(parts).getNextStartedActivity());
        over.findViewById(R.id.over_evjobover).performClick();
        assertEquals("请选择解决方案", ShadowToast.getTextOfLatestToast());
        over.findViewById(R.id.container_solution_evjobover).performClick();
        pick(over, "调整", R.id.ok_evsolution);
        over.findViewById(R.id.over_evjobover).performClick();
        waitUntil(() -> status(id) == 4);
        JSONObject fix = detailData(id).getJSONObject("orderLiftFixVo");
        assertEquals("调整", fix.getString("solutionName"));
        assertEquals("门锁触点磨损", fix.getJSONArray("orderLiftFixChangeVoList").getJSONObject(0).getString("failureCauseName"));
    }

    @Test
    public void theElevatorHistoryListsTheOrdersOfThatElevatorOnly() {
        screen("action_elevetor");
        EvOrderDetailActivity detail = detailScreen(700002, 4);
        waitUntil(() -> find(detail.getWindow().getDecorView(), "电梯编码：EL-5002") != null);
        detail.findViewById(R.id.equipDetail_ev_repairjobDetail).performClick();
        Activity history = open(shadowOf(detail).getNextStartedActivity());
        waitUntil(() -> find(history.getWindow().getDecorView(), "编号：DT20260002") != null);
        assertNull(find(history.getWindow().getDecorView(), "编号：DT20260001"));
    }
}
