package com.calsalia.fm;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.activity.FmEvaluationActivity;
import com.calsalia.fm.activity.FmInspectionInputActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmJobTransActivity;
import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.fm.activity.FmLedgerActivity;
import com.calsalia.fm.activity.FmMainListActivity;
import com.calsalia.fm.activity.FmMasterDataActivity;
import com.calsalia.fm.activity.FmMasterDataEntryActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.fragment.FmMainListFragment;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.property.business.service.PageService;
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
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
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

import static android.os.Looper.getMainLooper;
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

    /** Lets the program's requests in flight come back and be handled here, so none lands in the next test. */
    @After
    public void settle() {
        okhttp3.Dispatcher calls = OkHttpClientManager.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> {
            int before = calls.runningCallsCount() + calls.queuedCallsCount();
            shadowOf(getMainLooper()).idle();
            return before == 0 && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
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
        assertTrue(ShadowToast.showedToast("登录失败！"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void grabAnOpenOrderThenExecuteIt() {
        list();
        detail("100002", "抢单");
        clickable("抢单").performClick();
        waitUntil(() -> ShadowToast.showedToast("抢单成功") && clickable("执行") != null);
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
        assertTrue(ShadowToast.showedToast("转发成功"));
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

    @Test
    public void aNewAssetIsEnteredOnAnUnusedCodeAndTheServerHasIt() {
        Activity master = open(shadowOf(enter("com.calsalia.fm.plugin.action_fm_master_data")).getNextStartedActivity());
        // what the basic-data sync stores for the project: its printed codes and the entry form's fields
        com.calsalia.property.newfm.dao.FmMasterDataDao.saveCacheDataByPageNum("5001", 1,
                server("fmBaseData/queryPrecutDetailList", "regionId", "5001").toJSONString());
        com.calsalia.fm.dao.FmBasicDataParaDao.saveCacheData("5001",
                new JSONObject().fluentPut("data", server("fmDataConfigure/queryDataConfigureList", "regionId", "5001")).toJSONString());
        post(EventType.QRCODE_CALLBACK, "QR-NEW-5001", null, null);
        waitUntil(() -> shadowOf(master).peekNextStartedActivity() != null);
        FmMasterDataEntryActivity entry = open(shadowOf(master).getNextStartedActivity());
        View form = entry.getSupportFragmentManager().getFragments().get(0).getView(); // the equipment tab
        form.findViewById(R.id.rl_select_type).performClick();
        tapRow(open(shadowOf(entry).getNextStartedActivity()).findViewById(R.id.listView), "阳光花园");
        waitUntil(() -> "阳光花园".contentEquals(((TextView) form.findViewById(R.id.tv_type_item_name)).getText()));
        form.findViewById(R.id.rl_select_group_type).performClick();
        tapRow(open(shadowOf(entry).getNextStartedActivity()).findViewById(R.id.listView), "地下车库");
        form.findViewById(R.id.rl_select_class).performClick();
        tapRow(open(shadowOf(entry).getNextStartedActivity()).findViewById(R.id.listView), "给排水设备");

        ((EditText) form.findViewById(R.id.et_single_describe)).setText("2号排水泵");
        form.findViewById(R.id.tv_commit).performClick();
        waitUntil(entry::isFinishing);
        JSONObject asset = asset("equipmentList", "QR-NEW-5001");
        assertEquals("2号排水泵", asset.getString("equipmentName"));
        assertEquals("500101", asset.getString("groupId"));
        assertEquals("301", asset.getString("equipmentCategoryId"));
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
        FmJobDetailNewActivity detail = detail("100008", "执行");
        clickable("执行").performClick();
        // once the server has it, the detail screen opens the checklist itself
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(3, order("100008").getIntValue("orderStatus"));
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

    /** A new repair order on the server (给排水 / 水管漏水, reported by 张三); its id. */
    static String created(String content) {
        return server("fmOrder/createFMEquipOrder", "orderContent", content, "orderTypeId", 11, "equipmentType", 2, "equipmentCode", "EQ500101")
                .getString("orderId");
    }

    /** The view with this id in any window (activity, dialog, popup), or null. */
    static View view(int id) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View found = global.getRootView(name).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row of the list that shows this text, once it is shown. */
    static void tapRow(AbsListView list, String text) {
        waitUntil(() -> find(list, text) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    static JSONObject lastReview(String orderId) {
        return order(orderId).getJSONArray("orderReviewDtoList").getJSONObject(0);
    }

    @Test
    public void assigningAnOpenOrderHandsItToTheChosenWorker() {
        list();
        String id = created("分派测试");
        FmJobDetailNewActivity detail = detail(id, "分派");
        clickable("分派").performClick();
        Activity pick = open(shadowOf(detail).getNextStartedActivity());
        tapRow(pick.findViewById(R.id.listView), "李四");
        pick.findViewById(R.id.ok_fm_selectWorker).performClick();
        waitUntil(pick::isFinishing);
        assertEquals("李四", order(id).getString("handlerName"));
        assertEquals(2, order(id).getIntValue("orderStatus"));
    }

    @Test
    public void anOrderThatIsNoEquipmentFaultIsClosedWithTheChosenReason() {
        list();
        String id = created("业主家中漏水");
        server("fmBaseOrder/grabFmOrder", "orderId", id);
        FmJobDetailNewActivity detail = detail(id, "执行");
        clickable("执行").performClick();
        clickable("非设备问题").performClick();
        view(R.id.tv_dialog_notequipment_confirm).performClick();
        assertEquals(View.VISIBLE, view(R.id.tv_dialog_notequipment_alertReason).getVisibility());

        view(R.id.ll_dialog_notequipment_reason).performClick();
        Activity reasons = open(shadowOf(detail).getNextStartedActivity());
        tapRow(reasons.findViewById(R.id.listView), "业主自用设施");
        ((EditText) view(R.id.et_dialog_notequipment_remark)).setText("业主自家水管");
        view(R.id.tv_dialog_notequipment_confirm).performClick();
        waitUntil(() -> order(id).getIntValue("orderStatus") == 4);
        assertEquals("非设备问题：业主自用设施 业主自家水管", lastReview(id).getString("orderReviewContent"));
    }

    @Test
    public void aReplyNeedsTextThenGoesIntoTheHistoryWithItsPhoto() throws Exception {
        list();
        String id = created("回复测试");
        FmJobDetailNewActivity detail = detail(id, "抢单");
        detail.findViewById(R.id.tv_ofollow_reply).performClick();
        view(R.id.tv_dialog_reply_confirm).performClick();
        assertEquals(detail.getString(R.string.fm_remark_content), ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.et_dialog_reply_content)).setText("已联系业主");
        post(EventType.SEND_IMG_BEANS, photo(), null, null);
        view(R.id.tv_dialog_reply_confirm).performClick();
        waitUntil(() -> "回复".equals(lastReview(id).getString("orderReviewTypeName")));
        assertEquals("已联系业主", lastReview(id).getString("orderReviewContent"));
        assertTrue(lastReview(id).getJSONArray("attachDtoList").getJSONObject(0).getString("adjunctUrl").startsWith("http"));
    }

    @Test
    public void theReasonOfAReceivedOrderIsChangedFromItsDetail() {
        list();
        String id = created("原因修改");
        server("fmBaseOrder/grabFmOrder", "orderId", id);
        FmJobDetailNewActivity detail = detail(id, "执行");
        clickable(detail.getString(R.string.fm_span_img) + " 给排水  水管漏水").performClick();
        Activity reasons = open(shadowOf(detail).getNextStartedActivity());
        tapRow(reasons.findViewById(R.id.listView), "下水道堵塞");
        reasons.findViewById(R.id.ok_fm_reason).performClick();
        waitUntil(() -> "下水道堵塞".equals(order(id).getString("orderTypeDetailName")));
    }

    @Test
    public void aMeterChangeOrderIsFinishedWithBothReadings() throws Exception {
        list();
        FmJobDetailNewActivity detail = detail("100010", "完成");
        clickable("完成").performClick();
        Activity finish = open(shadowOf(detail).getNextStartedActivity());
        ((EditText) finish.findViewById(R.id.reOldMeterReading_et)).setText("1200.5");
        ((EditText) finish.findViewById(R.id.sta_content_et)).setText("旧表已拆除");
        finish.findViewById(R.id.create_fm_createJob).performClick();
        assertEquals("请输入新表起始读数", ShadowToast.getTextOfLatestToast());

        ((EditText) finish.findViewById(R.id.reNewMeterReading_et)).setText("0");
        later();
        finish.findViewById(R.id.create_fm_createJob).performClick();
        waitUntil(() -> order("100010").getIntValue("orderStatus") == 4);
        assertEquals("1200.5", order("100010").getString("ordinaryNum"));
        assertEquals("0", order("100010").getString("newOrdinaryNum"));
    }

    @Test
    public void workDoneOfflineIsUploadedByTheNextSync() {
        FmMainListActivity list = list();
        String id = created("离线执行");
        server("fmBaseOrder/grabFmOrder", "orderId", id);
        detail(id, "执行");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        clickable("执行").performClick();
        clickable("确认执行").performClick();
        assertEquals(2, order(id).getIntValue("orderStatus"));

        shadowOf(cm).setActiveNetworkInfo(online);
        list.findViewById(R.id.iv_fm_main_list_sync).performClick();
        waitUntil(() -> order(id).getIntValue("orderStatus") == 3);
    }

    @Test
    public void anNfcReadForTheOlderChecklistOpensTheScannedEquipmentsItems() {
        list();
        // the tag read as the NFC reader hands it to PageService
        android.os.Bundle page = new android.os.Bundle();
        page.putString("page_flag", "nfc");
        page.putString("page_data", "QR-EQ-500101");
        page.putString("from", PageService.NFC_OLD_FM_INSPECTION);
        Robolectric.buildService(PageService.class, new Intent().putExtra("pages_bundle", page)).create().startCommand(0, 1);
        Activity checklist = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(FmPlanOrderInspectionActivity.class, checklist.getClass());
        waitUntil(() -> shadowOf(checklist).peekNextStartedActivity() != null);
        Intent input = shadowOf(checklist).getNextStartedActivity();
        assertEquals(FmInspectionInputActivity.class.getName(), input.getComponent().getClassName());
    }
}
