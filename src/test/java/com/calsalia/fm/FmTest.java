package com.calsalia.fm;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.activity.FmEvaluationActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmJobTransActivity;
import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.fm.activity.FmLedgerActivity;
import com.calsalia.fm.activity.FmMainListActivity;
import com.calsalia.fm.activity.FmMasterDataActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.fragment.FmMainListFragment;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.widget.CustomStarBar;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FM (facilities): entered from the workbench as the home screen enters it, against the stand-in server. */
public class FmTest extends AppTestBase {

    static final String LIST = "com.calsalia.fm.plugin.action_fm_new";

    @Before
    public void logIn() {
        FeatureTestBase.logInAsSeededUser();
        // the home screen hands the user to the plugin layer (UserInfoUtils) as it loads its services
        Robolectric.buildActivity(FirstActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Lets a second tap pass the double-tap guard (ButtonUtils, on the wall clock). */
    static void later() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** Taps the FM workbench service whose plugin_param names this action; returns the FM login screen, finished. */
    static Activity enter(String action) {
        WorkBenchBean.ServiceVoListBean.EntityBean entity = new WorkBenchBean.ServiceVoListBean.EntityBean();
        entity.setType("3");
        entity.setContent("com.calsalia.fm.plugin.action_longfor");
        entity.setParamValue("{\"action\":\"" + action + "\"}");
        SkipToComponentOrPluginUtil.skipToPage(RuntimeEnvironment.getApplication(), entity);
        Activity login = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(FmLoginActivity.class, login.getClass());
        waitUntil(login::isFinishing);
        return login;
    }

    /** The activity the manifest names for this intent, built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent next) {
        assertNotNull(next);
        Application app = RuntimeEnvironment.getApplication();
        if (next.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            assertNotNull(next.getAction(), info);
            next.setComponent(new ComponentName(app, info.activityInfo.name));
        }
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static FmMainListActivity list() {
        return open(shadowOf(enter(LIST)).getNextStartedActivity());
    }

    /** The server's reply data for an FM request made as 张三, with these body fields (name, value, ...). */
    static JSONObject server(String path, Object... fields) {
        JSONObject body = new JSONObject();
        body.put("phoneNumber", "13800000001");
        for (int i = 0; i < fields.length; i += 2) {
            body.put((String) fields[i], fields[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ygf.server") + "/gw/qdp-pyramid-api/api/json/" + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("body=" + URLEncoder.encode(body.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            return JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JSONObject order(String orderId) {
        return server("fmOrder/getOrderDetail", "orderId", orderId).getJSONObject("detailDto");
    }

    static FmJobDetailNewActivity detail(String orderId, String button) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmJobDetailNewActivity.class).putExtra("orderId", orderId);
        FmJobDetailNewActivity detail = Robolectric.buildActivity(FmJobDetailNewActivity.class, intent).setup().get();
        waitUntil(() -> clickable(button) != null && clickable(button).isEnabled());
        return detail;
    }

    static String tab(Activity list, int i) {
        TabLayout tabs = list.findViewById(R.id.video_tab_layout);
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_num)).getText().toString();
    }

    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void workbenchEntryOpensPlanThenRepairListsWithTheServersCounts() {
        FmMainListActivity list = list();
        JSONObject plans = server("fmOrder/getFmOrderPlanList", "status", 0);
        waitUntil(() -> ("(" + plans.getIntValue("allCount") + ")").equals(tab(list, 4)));
        assertEquals("(" + plans.getIntValue("processingCount") + ")", tab(list, 2));

        list.findViewById(R.id.iv_fm_main_list_repair).performClick();
        JSONObject repairs = server("fmOrder/getOrderList", "status", 0);
        waitUntil(() -> ("(" + repairs.getIntValue("allCount") + ")").equals(tab(list, 5)));
        assertEquals("(" + repairs.getIntValue("waitAssignCount") + ")", tab(list, 0));
    }

    @Test
    public void offlineEntryUsesTheCachedUserOnlyForTheSamePhone() {
        list();
        offline();
        assertNotNull(shadowOf(enter(LIST)).getNextStartedActivity());

        Intent other = new Intent("com.calsalia.fm.moudle.fm_login_activity")
                .putExtra("plugin_gjuser_json", "{\"id\":\"10002\",\"name\":\"李四\",\"mobile\":\"13800000002\"}")
                .putExtra("plugin_param", "{\"action\":\"" + LIST + "\"}").putExtra("is_new_host", true);
        Activity login = Robolectric.buildActivity(FmLoginActivity.class, other).setup().get();
        assertTrue(login.isFinishing());
        assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void grabAnOpenOrderThenExecuteIt() {
        list();
        detail("100002", "抢单");
        clickable("抢单").performClick();
        waitUntil(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()) && clickable("执行") != null);
        assertEquals(2, order("100002").getIntValue("orderStatus"));
        assertEquals("10001", order("100002").getString("handlerId"));

        clickable("执行").performClick();
        waitUntil(() -> clickable("确认执行") != null);
        clickable("确认执行").performClick();
        waitUntil(() -> order("100002").getIntValue("orderStatus") == 3);
    }

    @Test
    public void forwardNeedsAReasonAndARemarkThenIsRecordedOnTheServer() throws Exception {
        list();
        FmJobDetailNewActivity detail = detail("100003", "转发");
        clickable("转发").performClick();
        FmJobTransActivity trans = open(shadowOf(detail).getNextStartedActivity());
        trans.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, trans.findViewById(R.id.rl_job_trans_alert).getVisibility());

        ((View) find(trans.getWindow().getDecorView(), "非本专业").getParent()).performClick();
        ((EditText) trans.findViewById(R.id.sta_content_et)).setText("需电工处理");
        later();
        trans.findViewById(R.id.btn_ok).performClick();
        waitUntil(trans::isFinishing);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        JSONObject review = order("100003").getJSONArray("orderReviewDtoList").getJSONObject(0);
        assertEquals("转单", review.getString("orderReviewTypeName"));
        assertTrue(review.getString("orderReviewContent").endsWith("需电工处理"));
    }

    @Test
    public void finishingARepairOrderNeedsAPhotoThenClosesItOnTheServer() throws Exception {
        list();
        FmJobDetailNewActivity detail = detail("100004", "完成");
        clickable("完成").performClick();
        Activity finish = open(shadowOf(detail).getNextStartedActivity());
        ((EditText) finish.findViewById(R.id.et_job_finished_describe)).setText("已更换灯具");
        finish.findViewById(R.id.tv_job_finished_complete).performClick();
        assertEquals(View.VISIBLE, finish.findViewById(R.id.rl_job_finished_alert).getVisibility());

        post(EventType.SEND_IMG_BEANS, photo(), null, null);
        later();
        finish.findViewById(R.id.tv_job_finished_complete).performClick();
        waitUntil(() -> order("100004").getIntValue("orderStatus") == 4);
        assertTrue(order("100004").getJSONArray("orderReviewDtoList").getJSONObject(0).getJSONArray("attachDtoList")
                .getJSONObject(0).getString("adjunctUrl").startsWith("http"));
    }

    @Test
    public void masterDataScanOfAnEnteredAssetOpensItsLedgerWhereItIsScrapped() {
        Activity login = enter("com.calsalia.fm.plugin.action_fm_master_data");
        Activity master = open(shadowOf(login).getNextStartedActivity());
        assertEquals(FmMasterDataActivity.class, master.getClass());
        // what the basic-data sync stores for the project
        com.calsalia.property.newfm.dao.FmMasterDataDao.saveCacheDataByPageNum("5001", 1,
                server("fmBaseData/queryPrecutDetailList", "regionId", "5001").toJSONString());
        post(EventType.QRCODE_CALLBACK, "QR-EQ-500102", null, null);
        waitUntil(() -> shadowOf(master).peekNextStartedActivity() != null);
        assertEquals(FmLedgerActivity.class, open(shadowOf(master).getNextStartedActivity()).getClass());
        waitUntil(() -> clickable("报废") != null);
        clickable("报废").performClick();
        clickable("确定").performClick();
        waitUntil(() -> "3".equals(asset("equipmentList", "QR-EQ-500102").getString("status")));
    }

    /** The photo list the camera screen hands back. */
    static java.util.ArrayList<AttachBean> photo() throws java.io.IOException {
        java.io.File file = java.io.File.createTempFile("fm-photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        AttachBean bean = new AttachBean();
        bean.setAttachType(1);
        bean.setUrl(file.getPath());
        return new java.util.ArrayList<>(java.util.Collections.singletonList(bean));
    }

    /** An event as the picker and scanner screens post it. */
    static void post(EventType type, Object data1, Object data2, Object data3) {
        EventAction action = new EventAction(type);
        action.data1 = data1;
        action.data2 = data2;
        action.data3 = data3;
        EventBus.getDefault().post(action);
    }

    static JSONObject asset(String list, String qr) {
        for (Object o : server("fmBaseData/getEquipFacility", "regionId", "5001").getJSONArray(list)) {
            if (qr.equals(((JSONObject) o).getString("qrCodeRelation"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(qr);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h2000dp") // the whole checklist on screen
    public void planOrderIsExecutedThenItsScannedChecklistIsAnsweredAndFinished() throws Exception {
        list();
        detail("100008", "执行");
        clickable("执行").performClick();
        waitUntil(() -> order("100008").getIntValue("orderStatus") == 3);

        FmJobDetailNewActivity detail = detail("100008", "执行");
        clickable("执行").performClick();
        Activity checklist = open(shadowOf(detail).getNextStartedActivity());
        assertEquals(FmPlanOrderInspectionNewActivity.class, checklist.getClass());
        View finish = checklist.findViewById(R.id.tv_list_inspection_finish);
        finish.performClick();
        assertEquals(View.VISIBLE, checklist.findViewById(R.id.rl_fm_inspection_new_alert).getVisibility());
        assertEquals(3, order("100008").getIntValue("orderStatus"));

        // scanning the equipment's code opens its items: a choice, a reading in range, a photo
        post(EventType.QRCODE_CALLBACK, order("100008").getString("qrCodeRelation"), null, null);
        waitUntil(() -> checklist.findViewById(R.id.radio_btn_inspection_yes) != null);
        checklist.findViewById(R.id.radio_btn_inspection_yes).performClick();
        ((EditText) checklist.findViewById(R.id.label_et)).setText("15");
        post(EventType.SEND_IMG_BEANS, photo(), 0, 3);
        later();
        finish.performClick();
        waitUntil(() -> order("100008").getIntValue("orderStatus") == 4);
    }

    @Test
    public void syncDownloadsTheUsersOrdersForOfflineUse() {
        server("fmBaseOrder/grabFmOrder", "orderId", "100001");
        FmMainListActivity list = list();
        View sync = list.findViewById(R.id.iv_fm_main_list_sync);
        sync.performClick();
        assertTrue(!sync.isEnabled());
        waitUntil(sync::isEnabled);

        offline();
        list.findViewById(R.id.iv_fm_main_list_repair).performClick();
        ((TabLayout) list.findViewById(R.id.video_tab_layout)).getTabAt(1).select();
        waitUntil(() -> find(received(list).getView(), "FM20260001") != null);
    }

    static FmMainListFragment received(FmMainListActivity list) {
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof FmMainListFragment && ((FmMainListFragment) f).getFlag() == 2) {
                return (FmMainListFragment) f;
            }
        }
        throw new AssertionError("no received tab");
    }

    @Test
    public void scanningAnEquipmentCodeListsItsPlanOrders() {
        FmMainListActivity list = list();
        post(EventType.QRCODE_CALLBACK, "from_mainlist", "scan_normal", "QR-EQ-500101");
        Activity orders = open(shadowOf(list).getNextStartedActivity());
        assertEquals(FmScanPlanOrderListActivity.class, orders.getClass());
        waitUntil(() -> find(orders.getWindow().getDecorView(), "PL20260101") != null);
    }

    @Test
    public void createARepairOrderOnlineThenQueuedWhenOffline() {
        list();
        FmJobCreateActivity create = Robolectric.buildActivity(FmJobCreateActivity.class).setup().get();
        create.findViewById(R.id.tv_fm_create_confirm).performClick();
        assertEquals(View.VISIBLE, create.findViewById(R.id.rl_fm_create_alert).getVisibility());

        // what the reason and device pickers hand back, from the server's lists
        post(EventType.FMJOB_SUPERIOR_REASON_CALLBACK, server("fmOrderType/getFixOrderType").getJSONObject("orderTypeInfo")
                .getJSONArray("orderTypeList").getObject(0, FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean.class), null, null);
        post(EventType.FMJOB_DEVICE_CALLBACK, server("fmBaseData/getEquipFacility", "regionId", "5001").getJSONArray("equipmentList")
                .getObject(0, FmEquipFacilityBean.EquipmentListBean.class), null, null);
        ((EditText) create.findViewById(R.id.et_fm_create_describe)).setText("测试新建报修");
        int before = server("fmOrder/getOrderList", "status", 1).getIntValue("waitAssignCount");
        create.findViewById(R.id.tv_fm_create_confirm).performClick();
        waitUntil(() -> server("fmOrder/getOrderList", "status", 1).getIntValue("waitAssignCount") == before + 1);

        offline();
        ((EditText) create.findViewById(R.id.et_fm_create_describe)).setText("离线新建报修");
        create.findViewById(R.id.tv_fm_create_confirm).performClick();
        assertEquals("离线工单保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("离线新建报修", FmCreateOrderDao.getInstance().getFmCreateJobDatas().get(0).getOrderContent());
    }

    @Test
    public void evaluatingAFinishedOrderNeedsStarsThenClosesItOnTheServer() {
        list();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmEvaluationActivity.class).putExtra("orderId", "100005");
        FmEvaluationActivity evaluation = Robolectric.buildActivity(FmEvaluationActivity.class, intent).setup().get();
        evaluation.findViewById(R.id.tv_fm_evaluation_submit).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());

        ((CustomStarBar) evaluation.findViewById(R.id.rb_fm_evaluation_star)).setStarMark(4);
        evaluation.findViewById(R.id.tv_fm_evaluation_submit).performClick();
        waitUntil(evaluation::isFinishing);
        assertEquals(9, order("100005").getIntValue("orderStatus"));
    }
}
