package com.calsalia.property;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.joblist.activity.JobListActivity;
import com.calsalia.property.business.login.activity.CrmLoginActivity;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.overjob.activity.OverJobActivity;
import com.calsalia.property.crm.activity.CrmJobDetailActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CRM work orders (issue 14), entered from the workbench against the stand-in server. */
public class CrmTest extends PropertyTestBase {

    static final String A = "com.calsalia.property.plugin.";
    static final String C = "qdp-common-app/api/json/";

    static String tab(JobListActivity list, int i) {
        com.selvevio.plugin.common.library.widget.tablayout.TabLayout tabs = list.findViewById(R.id.tl_tab);
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_num)).getText().toString();
    }

    static JSONObject list(String body) {
        return server(C + "wain/getjoblist", body).getJSONObject("data");
    }

    static int state(String jobId) {
        return server(C + "wain/getjobdetail", "{\"jobId\":\"" + jobId + "\"}").getJSONObject("data").getJSONObject("reportDetail").getIntValue("jobState");
    }

    static CrmJobDetailActivity detail(String jobId, String button) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmJobDetailActivity.class).putExtra("orderId", jobId);
        CrmJobDetailActivity detail = Robolectric.buildActivity(CrmJobDetailActivity.class, intent).setup().get();
        waitUntil(() -> clickable(button) != null && clickable(button).isEnabled());
        return detail;
    }

    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void workbenchEntryLogsInThenOpensTheListWithTheServersTabCounts() {
        JobListActivity list = screen(A + "action_joblist");
        JSONObject counts = list("{\"typeIndex\":1,\"myJobState\":1}").getJSONObject("jobStatusCount");
        waitUntil(() -> ("(" + list("{\"typeIndex\":1}").getJSONObject("jobStatusCount").getIntValue("allCount") + ")").equals(tab(list, 6)));
        assertEquals("(" + counts.getIntValue("pendingssignMentCount") + ")", tab(list, 0));
        assertEquals("(" + counts.getIntValue("processingCount") + ")", tab(list, 2));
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
        String jobId = list("{\"typeIndex\":2}").getJSONArray("jobList").getJSONObject(0).getJSONObject("jobEntity").getString("jobId");
        CrmJobDetailActivity detail = detail(jobId, "抢单");
        clickable("抢单").performClick();
        TextView second = detail.findViewById(R.id.btn_second);
        waitUntil(() -> "执行".contentEquals(second.getText()) && second.isEnabled());
        assertEquals(2, state(jobId));

        later();
        second.performClick();
        waitUntil(() -> "完成".contentEquals(second.getText()) && second.isEnabled());
        assertEquals(3, state(jobId));
        later();
        second.performClick();
        assertEquals(OverJobActivity.class.getName(), nextStarted(detail));
    }

    @Test
    public void finishAProcessingOrderNeedsALabelAndWorkHoursThenIsFinishedOnTheServer() {
        enter(A + "action_joblist");
        String jobId = list("{\"typeIndex\":5,\"myJobState\":3}").getJSONArray("jobList").getJSONObject(0).getJSONObject("jobEntity").getString("jobId");
        CrmJobDetailActivity detail = detail(jobId, "完成");
        clickable("完成").performClick();
        OverJobActivity over = open(shadowOf(detail).getNextStartedActivity());
        over.findViewById(R.id.btn_overjob_confirm).performClick();
        assertEquals("请选择标签！", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> find(over.findViewById(R.id.crmOverJob_lables), "水电") != null);
        ((android.view.View) find(over.findViewById(R.id.crmOverJob_lables), "水电").getParent()).performClick();
        ((EditText) over.findViewById(R.id.crmOverJob_describe)).setText("已更换");
        later();
        over.findViewById(R.id.btn_overjob_confirm).performClick();
        assertEquals("请输入标准工时数量", ShadowToast.getTextOfLatestToast());
        over.findViewById(R.id.tv_add_word_hour).performClick();
        later();
        over.findViewById(R.id.btn_overjob_confirm).performClick();
        waitUntil(() -> state(jobId) == 4);
    }

    /** Fills the self-check report as its pickers would (reason chain, room) and submits it. */
    static void report(Activity create, String text) {
        JSONArray reasons = server(C + "wainType/getallreasonone", "{}").getJSONObject("data").getJSONArray("reasonList");
        List<GetReasonInfo.DataEntity.ReasonListEntity> chain = new ArrayList<>();
        for (String id : new String[]{"1", "11"}) {
            for (int i = 0; i < reasons.size(); i++) {
                if (id.equals(reasons.getJSONObject(i).getString("woTypeId"))) {
                    chain.add(reasons.getObject(i, GetReasonInfo.DataEntity.ReasonListEntity.class));
                }
            }
        }
        EventAction reason = new EventAction(EventType.GET_SEASON);
        reason.data1 = chain;
        reason.data2 = com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean.ReasonType.CREATE_REPORT_SELT;
        EventBus.getDefault().post(reason);
        JSONObject room = server(C + "skyline/syncdatabycommunity", "{\"communityId\":\"5001\"}").getJSONObject("data").getJSONArray("communitys")
                .getJSONObject(0).getJSONArray("buildList").getJSONObject(0).getJSONArray("roomList").getJSONObject(0);
        ReportPBean place = new ReportPBean();
        place.setCommunityid("5001");
        place.setBuildid(room.getString("buildId"));
        place.setRoomid(room.getString("roomId"));
        place.setRoomname(room.getString("roomName"));
        place.setMastername("业主");
        EventAction where = new EventAction(EventType.CHECK_SELF);
        where.customerBean = place;
        EventBus.getDefault().post(where);
        ((EditText) create.findViewById(R.id.et_description)).setText(text);
        later();
        create.findViewById(R.id.bottomBtns_button1).performClick();
    }

    static boolean reported(String text) {
        JSONArray jobs = list("{\"typeIndex\":2,\"searchBox\":\"" + text + "\"}").getJSONArray("jobList");
        return jobs.size() == 1;
    }

    @Test
    public void createAReportNeedsAReasonThenBecomesAnOrderWaitingForDispatch() {
        Activity create = screen(A + "action_creatreport");
        create.findViewById(R.id.bottomBtns_button1).performClick();
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        report(create, "自查：消防通道堵塞");
        waitUntil(create::isFinishing);
        assertTrue(reported("自查：消防通道堵塞"));
    }

    @Test
    public void aReportMadeOfflineIsCountedInTheOfflineCentreThenSubmittedFromThere() {
        Activity create = screen(A + "action_creatreport");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        offline();
        report(create, "离线：井盖松动");
        waitUntil(create::isFinishing);
        OffLineActivity centre = screen(A + "action_offlinejob");
        assertEquals("报事(1)", ((TextView) centre.findViewById(R.id.report_offline)).getText().toString());
        assertTrue(!reported("离线：井盖松动"));

        shadowOf(network).setActiveNetworkInfo(online);
        later();
        centre.findViewById(R.id.one_key_submit).performClick();
        waitUntil(() -> "成功提交1条离线数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reported("离线：井盖松动"));
    }
}
