package com.calsalia.property;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo.DataEntity.ReasonListEntity;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.joblist.activity.JobListActivity;
import com.calsalia.property.business.login.activity.CrmLoginActivity;
import com.calsalia.property.business.overjob.activity.OverJobActivity;
import com.calsalia.property.crm.activity.CrmJobDetailActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CRM work orders (issue 14), entered from the workbench against the stand-in server. */
public class CrmTest extends PropertyTestBase {

    static final String C = "qdp-common-app/api/json/";

    static JSONObject list(String body) {
        return server(C + "wain/getjoblist", body).getJSONObject("data");
    }

    static int state(String jobId) {
        return server(C + "wain/getjobdetail", "{\"jobId\":\"" + jobId + "\"}").getJSONObject("data").getJSONObject("reportDetail").getIntValue("jobState");
    }

    static String firstJob(String body) {
        return list(body).getJSONArray("jobList").getJSONObject(0).getJSONObject("jobEntity").getString("jobId");
    }

    /** The detail screen's right button once it offers this step. */
    static TextView detail(String jobId, String step) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmJobDetailActivity.class).putExtra("orderId", jobId);
        TextView second = Robolectric.buildActivity(CrmJobDetailActivity.class, intent).setup().get().findViewById(R.id.btn_second);
        offers(second, step);
        return second;
    }

    static void offers(TextView button, String step) {
        waitUntil(() -> step.contentEquals(button.getText()) && button.isEnabled());
    }

    @Test
    public void workbenchEntryLogsInThenOpensTheListWithTheServersTabCounts() {
        JobListActivity list = screen("action_joblist");
        TabLayout tabs = list.findViewById(R.id.tl_tab);
        JSONObject counts = list("{\"typeIndex\":1}").getJSONObject("jobStatusCount");
        for (Object[] tab : new Object[][]{{6, "allCount"}, {0, "pendingssignMentCount"}, {2, "processingCount"}}) {
            TextView count = tabs.getTabAt((Integer) tab[0]).getCustomView().findViewById(R.id.tv_tab_num);
            waitUntil(() -> ("(" + counts.getIntValue((String) tab[1]) + ")").contentEquals(count.getText()));
        }
    }

    @Test
    public void aMobileTheServerDoesNotKnowIsRefusedAndNothingOpens() {
        Intent intent = new Intent("com.calsalia.property.moudle.crm_login_activity")
                .putExtra("plugin_gjuser_json", "{\"id\":\"19999\",\"name\":\"陌生人\",\"mobile\":\"13899999999\"}")
                .putExtra("plugin_param", "{\"action\":\"" + A + "action_joblist\"}").putExtra("is_new_host", true);
        Activity login = Robolectric.buildActivity(CrmLoginActivity.class, intent).setup().get();
        waitUntil(login::isFinishing);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void grabAnOpenOrderThenExecuteItThenFinishOpensTheFinishScreen() {
        enter(A + "action_joblist");
        String jobId = firstJob("{\"typeIndex\":2}");
        TextView second = detail(jobId, "抢单");
        second.performClick();
        offers(second, "执行");
        assertEquals(2, state(jobId));

        later();
        second.performClick();
        offers(second, "完成");
        assertEquals(3, state(jobId));
        later();
        second.performClick();
        assertEquals(OverJobActivity.class.getName(), nextStarted((Activity) second.getContext()));
    }

    @Test
    public void finishAProcessingOrderNeedsALabelAndWorkHoursThenIsFinishedOnTheServer() {
        enter(A + "action_joblist");
        String jobId = firstJob("{\"typeIndex\":5,\"myJobState\":3}");
        TextView second = detail(jobId, "完成");
        second.performClick();
        OverJobActivity over = open(shadowOf((Activity) second.getContext()).getNextStartedActivity());
        View confirm = over.findViewById(R.id.btn_overjob_confirm);
        confirm.performClick();
        assertEquals("请选择标签！", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> find(over.findViewById(R.id.crmOverJob_lables), "水电") != null);
        ((View) find(over.findViewById(R.id.crmOverJob_lables), "水电").getParent()).performClick();
        ((EditText) over.findViewById(R.id.crmOverJob_describe)).setText("已更换");
        later();
        confirm.performClick();
        assertEquals("请输入标准工时数量", ShadowToast.getTextOfLatestToast());
        over.findViewById(R.id.tv_add_word_hour).performClick();
        later();
        confirm.performClick();
        waitUntil(() -> state(jobId) == 4);
    }

    /** Fills the self-check report as its pickers would (reason 报修-公区报修, a room of 5001) and submits it. */
    static void report(Activity create, String text) {
        JSONArray reasons = server(C + "wainType/getallreasonone", "{}").getJSONObject("data").getJSONArray("reasonList");
        List<ReasonListEntity> chain = new ArrayList<>();
        for (int i = 0; i < reasons.size(); i++) {
            if ("1".equals(reasons.getJSONObject(i).getString("woTypeId")) || "11".equals(reasons.getJSONObject(i).getString("woTypeId"))) {
                chain.add(reasons.getObject(i, ReasonListEntity.class));
            }
        }
        EventAction reason = new EventAction(EventType.GET_SEASON);
        reason.data1 = chain;
        reason.data2 = CrmJobIntentBean.ReasonType.CREATE_REPORT_SELT;
        EventBus.getDefault().post(reason);
        JSONObject room = server(C + "skyline/syncdatabycommunity", "{\"communityId\":\"5001\"}").getJSONObject("data").getJSONArray("communitys")
                .getJSONObject(0).getJSONArray("buildList").getJSONObject(0).getJSONArray("roomList").getJSONObject(0);
        EventAction where = new EventAction(EventType.CHECK_SELF);
        where.customerBean = new ReportPBean();
        where.customerBean.setCommunityid("5001");
        where.customerBean.setBuildid(room.getString("buildId"));
        where.customerBean.setRoomid(room.getString("roomId"));
        where.customerBean.setRoomname(room.getString("roomName"));
        where.customerBean.setMastername("业主");
        EventBus.getDefault().post(where);
        ((EditText) create.findViewById(R.id.et_description)).setText(text);
        later();
        create.findViewById(R.id.bottomBtns_button1).performClick();
    }

    static boolean reported(String text) {
        return list("{\"typeIndex\":2,\"searchBox\":\"" + text + "\"}").getJSONArray("jobList").size() == 1;
    }

    @Test
    public void createAReportNeedsAReasonThenBecomesAnOrderWaitingForDispatch() {
        Activity create = screen("action_creatreport");
        create.findViewById(R.id.bottomBtns_button1).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        report(create, "自查：消防通道堵塞");
        waitUntil(create::isFinishing);
        assertTrue(reported("自查：消防通道堵塞"));
    }

    @Test
    public void aReportMadeOfflineIsCountedInTheOfflineCentreThenSubmittedFromThere() {
        Activity create = screen("action_creatreport");
        NetworkInfo online = network().getActiveNetworkInfo();
        offline();
        report(create, "离线：井盖松动");
        waitUntil(create::isFinishing);
        Activity centre = screen("action_offlinejob");
        assertEquals("报事(1)", ((TextView) centre.findViewById(R.id.report_offline)).getText().toString());
        assertFalse(reported("离线：井盖松动"));

        shadowOf(network()).setActiveNetworkInfo(online);
        later();
        centre.findViewById(R.id.one_key_submit).performClick();
        waitUntil(() -> "成功提交1条离线数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reported("离线：井盖松动"));
    }
}
