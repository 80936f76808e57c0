package com.calsalia.sc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.sc.activity.ScDetailActivity;
import com.calsalia.sc.activity.ScLoginActivity;
import com.calsalia.sc.activity.ScMainListActivity;
import com.calsalia.sc.activity.ScPointFinishActivity;
import com.calsalia.sc.activity.ScNfcScanForWriteCardActivity;
import com.calsalia.sc.activity.ScNfcSelectPointActivity;
import com.calsalia.sc.activity.ScRecordProblemActivity;
import com.calsalia.sc.activity.ScSelectProblemTypeActivity;
import com.calsalia.sc.activity.ScSelectWorkerActivity;
import com.calsalia.sc.activity.ScSignInByNfcActivity;
import com.calsalia.sc.activity.ScSignInByQrCodeActivity;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.ProblemTypeBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.employee.ygf.AppTestBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patrol (sc): the plugin opened as the workbench opens it, against the stand-in server. */
public class PatrolTest extends AppTestBase {

    static final String USER = "{\"id\":\"10001\",\"name\":\"张三\",\"mobile\":\"13800000001\"}";

    /** The activity the manifest names for the intent the given activity started last, built and shown. */
    static Activity openStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Application app = RuntimeEnvironment.getApplication();
        if (next.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            assertNotNull(next.getAction(), info);
            next.setComponent(new ComponentName(app, info.activityInfo.name));
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** ScLoginActivity started with the extras the workbench gives, after the silent patrol login. */
    static Activity login(String action) {
        Intent intent = new Intent("com.calsalia.sc.moudle.sc_login_activity")
                .putExtra("plugin_gjuser_json", USER)
                .putExtra("plugin_param", "{\"action\":\"" + action + "\"}")
                .putExtra("is_new_host", true);
        Activity login = Robolectric.buildActivity(ScLoginActivity.class, intent).setup().get();
        waitUntil(login::isFinishing);
        return login;
    }

    static int rows(RefreshableListView list) {
        ListView rows = list == null ? null : list.getRefreshableView();
        return rows == null || rows.getAdapter() == null ? 0 : rows.getAdapter().getCount();
    }

    static JSONObject server(String path) {
        try (InputStream in = new URL(System.getProperty("ygf.server") + "/gw/taldabex-hk/agent/app/" + path).openStream()) {
            return JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A task as the detail screen hands it on. */
    static ScTaskListBean.DataBean.ResultListBean task(String taskId) {
        return server("getTaskDetail/" + taskId).getObject("data", ScTaskListBean.DataBean.ResultListBean.class);
    }

    static int pointStatus(String taskId, int index) {
        return server("getTaskDetail/" + taskId).getJSONObject("data").getJSONArray("taskPointList").getJSONObject(index).getIntValue("pointStatus");
    }

    /** Collects the patrol events the screens post. */
    public static class Events {
        final List<EventType> types = new ArrayList<>();

        @Subscribe
        public void on(EventAction action) {
            types.add(action.getType());
        }
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void workbenchLoginOpensTaskListFromServer() {
        Activity login = login("com.calsalia.sc.plugin.action_sc_mainlist");
        Activity list = openStarted(login);
        assertEquals(ScMainListActivity.class, list.getClass());
        waitUntil(() -> rows(list.findViewById(R.id.mainlist_refreshableRecyclerView)) > 0);
    }

    @Test
    public void grabbingAnOpenTaskFromTheListOpensItsDetail() {
        Activity list = openStarted(login("com.calsalia.sc.plugin.action_sc_mainlist"));
        waitUntil(() -> withText(list.getWindow().getDecorView(), "SC20260001") != null);
        View row = (View) withText(list.getWindow().getDecorView(), "SC20260001").getParent().getParent();
        View grab = row.findViewById(R.id.sc_item_mainlist_tv_grab);
        assertEquals(View.VISIBLE, grab.getVisibility());
        grab.performClick();
        waitUntil(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server("getTaskDetail/610001").getJSONObject("data").getIntValue("taskStatus"));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ScDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void detailShowsTaskInfoAndItsPoints() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScDetailActivity.class).putExtra("taskId", "610002");
        login("com.calsalia.sc.plugin.action_sc_mainlist");
        ScDetailActivity detail = Robolectric.buildActivity(ScDetailActivity.class, intent).setup().get();
        waitUntil(() -> {
            RecyclerView points = detail.findViewById(R.id.frag_detail_info_recyclerView);
            return points != null && points.getAdapter() != null && points.getAdapter().getItemCount() == 3;
        });
        assertEquals("日间巡更路线B", ((TextView) detail.findViewById(R.id.sc_frag_info_tv_route)).getText().toString());
    }

    @Test
    public void qrSignInAtTheFirstPointThenFinishItOnline() throws Exception {
        login("com.calsalia.sc.plugin.action_sc_mainlist");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScTaskListBean.DataBean.ResultListBean task = task("610002");
        Events events = new Events();
        EventBus.getDefault().register(events);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScSignInByQrCodeActivity.class).putExtra("taskDetail", task);
        ScSignInByQrCodeActivity scan = Robolectric.buildActivity(ScSignInByQrCodeActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the camera shows the point's QR code
        SurfaceView surface = find(scan.findViewById(R.id.container_qrcode), SurfaceView.class);
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        Object fragment = scan.getSupportFragmentManager().findFragmentById(R.id.container_qrcode);
        Field field = fragment.getClass().getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(fragment);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(300, 300);
        camera.setParameters(parameters);
        shadowOf(camera).invokePreviewCallback(frame("SCP600002", 300));
        waitUntil(scan::isFinishing);
        assertTrue(events.types.contains(EventType.SC_NO_STANDARD));
        EventBus.getDefault().unregister(events);

        // finishing the signed point on line
        Intent finish = new Intent(RuntimeEnvironment.getApplication(), ScPointFinishActivity.class)
                .putExtra("sc_point_info", task.getTaskPointList().get(0)).putExtra("taskInfo", task)
                .putExtra("arriveTime", System.currentTimeMillis());
        ScPointFinishActivity point = Robolectric.buildActivity(ScPointFinishActivity.class, finish).setup().get();
        ((EditText) point.findViewById(R.id.et_description)).setText("照明正常");
        point.findViewById(R.id.tv_online_finish).performClick();
        waitUntil(point::isFinishing);
        assertTrue(ShadowToast.showedToast("签到成功"));
        assertEquals(1, pointStatus("610002", 0));
    }

    @Test
    public void nfcSignInAcceptsOnlyTheTagOfThePointInTurn() {
        login("com.calsalia.sc.plugin.action_sc_mainlist");
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        Events events = new Events();
        EventBus.getDefault().register(events);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScSignInByNfcActivity.class).putExtra("taskDetail", task("610003"));
        ActivityController<ScSignInByNfcActivity> controller = Robolectric.buildActivity(ScSignInByNfcActivity.class, intent).setup();

        controller.newIntent(tag("SCP600005"));
        assertEquals("NFC卡与巡更点不匹配", ShadowToast.getTextOfLatestToast());
        controller.newIntent(tag("SCP600003"));
        assertTrue(controller.get().isFinishing());
        assertTrue(events.types.contains(EventType.SC_NO_STANDARD));
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void problemTypesComeFromServerAndOneIsPicked() {
        login("com.calsalia.sc.plugin.action_sc_mainlist");
        ScSelectProblemTypeActivity select = Robolectric.buildActivity(ScSelectProblemTypeActivity.class).setup().get();
        ListView types = select.findViewById(R.id.lv_problem_type);
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        shadowOf(types).performItemClick(1);
        assertTrue(select.isFinishing());
        ProblemTypeBean picked = shadowOf(select).getResultIntent().getParcelableExtra("problemType");
        assertEquals("环境卫生", picked.getProblemTypeName());
    }

    @Test
    public void syncUploadsStoredWorkThenDownloadsAllForOfflineUse() {
        Activity list = openStarted(login("com.calsalia.sc.plugin.action_sc_mainlist"));
        waitUntil(() -> rows(list.findViewById(R.id.mainlist_refreshableRecyclerView)) > 0);
        list.findViewById(R.id.menu_title).performClick();
        // on a mobile network the download is confirmed first
        waitUntil(() -> clickable("确定") != null);
        clickable("确定").performClick();
        waitUntil(() -> ShadowToast.showedToast("同步成功"));
    }

    @Test
    public void accompanyingWorkersOfTheTaskRegionArePicked() {
        login("com.calsalia.sc.plugin.action_sc_mainlist");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScSelectWorkerActivity.class).putExtra("regionId", "5001");
        ScSelectWorkerActivity select = Robolectric.buildActivity(ScSelectWorkerActivity.class, intent).setup().get();
        ListView workers = select.findViewById(R.id.sc_select_worker_listview);
        waitUntil(() -> workers.getAdapter() != null && workers.getAdapter().getCount() > 0);
        shadowOf(workers).performItemClick(0);
        select.findViewById(R.id.tv_finish).performClick();
        assertTrue(select.isFinishing());
        List<?> picked = (List<?>) shadowOf(select).getResultIntent().getSerializableExtra("auxiliary");
        assertEquals(1, picked.size());
    }

    @Test
    public void nfcBindingListsThePointsToChooseFrom() {
        login("com.calsalia.sc.plugin.action_sc_mainlist");
        ScNfcSelectPointActivity select = Robolectric.buildActivity(ScNfcSelectPointActivity.class).setup().get();
        ListView points = select.findViewById(R.id.lv_select_point);
        waitUntil(() -> points.getAdapter() != null && points.getAdapter().getCount() == 5);
    }

    @Test
    public void nfcBindingWritesThePointCodeToABlankCardThenBindsItsId() throws Exception {
        login("com.calsalia.sc.plugin.action_sc_mainlist");
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        PointBean point = new PointBean();
        point.setPointId("600001");
        point.setPointName("1号楼大堂");
        point.setPointQrCode("SCP600001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScNfcScanForWriteCardActivity.class).putExtra("sc_point_info", point);
        ActivityController<ScNfcScanForWriteCardActivity> controller = Robolectric.buildActivity(ScNfcScanForWriteCardActivity.class, intent).setup();

        List<NdefMessage> written = new ArrayList<>();
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, writableTag(written)));
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, written.size());
        assertEquals("SCP600001", new String(written.get(0).getRecords()[0].getPayload(), StandardCharsets.UTF_8).substring(3));
        waitUntil(() -> controller.get().findViewById(R.id.rl_write_card_success).getVisibility() == View.VISIBLE);
        JSONObject bound = null;
        for (Object p : server("getPointList/10001/2018121117023765916").getJSONArray("data").getJSONObject(0).getJSONArray("pointList")) {
            if ("600001".equals(((JSONObject) p).getString("pointId"))) {
                bound = (JSONObject) p;
            }
        }
        assertEquals("04A1B2C3", bound.getString("nfcCode"));
    }

    /** A blank NDEF card (id 04A1B2C3) whose tag service accepts every write and records it. */
    static Tag writableTag(List<NdefMessage> written) throws Exception {
        Class<?> service = Class.forName("android.nfc.INfcTag");
        Object tagService = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getName().equals("ndefWrite")) {
                written.add((NdefMessage) args[1]);
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
                return true;
            }
            return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
        });
        Bundle ndef = new Bundle();
        ndef.putInt("ndefmaxlength", 1024);
        ndef.putInt("ndefcardstate", 2);
        ndef.putInt("ndeftype", 2);
        Tag tag = (Tag) Tag.class.getConstructor(byte[].class, int[].class, Bundle[].class, int.class, long.class, service)
                .newInstance(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}, new int[]{6}, new Bundle[]{ndef}, 1, 1L, tagService);
        // Robolectric's connect() only flags the technology object; the tag must hold NDEF as its connected technology.
        Tag.class.getMethod("setConnectedTechnology", int.class).invoke(tag, 6);
        return tag;
    }

    @Test
    public void aProblemIsRecordedAtAPointWithTypeTagTextAndPhoto() throws Exception {
        login("com.calsalia.sc.plugin.action_sc_mainlist");
        ScTaskListBean.DataBean.ResultListBean task = task("610003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScRecordProblemActivity.class)
                .putExtra("sc_point_info", task.getTaskPointList().get(1)).putExtra("taskInfo", task);
        ScRecordProblemActivity record = Robolectric.buildActivity(ScRecordProblemActivity.class, intent).setup().get();

        // the type comes back from the type picker
        record.findViewById(R.id.ll_select_question).performClick();
        Intent picker = shadowOf(record).getNextStartedActivity();
        assertEquals(ScSelectProblemTypeActivity.class.getName(), picker.getComponent().getClassName());
        ProblemTypeBean type = server("getProblemLabelList/2018121117023765916").getJSONArray("data").getObject(0, ProblemTypeBean.class);
        shadowOf(record).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("problemType", type));
        ViewGroup tags = record.findViewById(R.id.tfl_tag_layout);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(0).performClick();
        assertEquals("门禁损坏", ((EditText) record.findViewById(R.id.et_description)).getText().toString());

        // a photo, as the image screens hand it back
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "problem.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        EventAction<List<String>> sent = new EventAction<>(EventType.SEND_IMG);
        List<String> photos = new ArrayList<>();
        photos.add(photo.getAbsolutePath());
        sent.data1 = photos;
        EventBus.getDefault().post(sent);

        record.findViewById(R.id.tv_online_submit).performClick();
        waitUntil(record::isFinishing);
        assertTrue(ShadowToast.showedToast("问题提交成功"));
        assertTrue(server("getTaskDetail/610003").getJSONObject("data").getJSONArray("taskReviewList").getJSONObject(0).getString("taskReviewContent").contains("门禁损坏"));
    }

    @Test
    public void aPointFinishedOfflineIsUploadedBySync() {
        Activity login = login("com.calsalia.sc.plugin.action_sc_mainlist");
        ScTaskListBean.DataBean.ResultListBean task = task("610003");
        Intent finish = new Intent(RuntimeEnvironment.getApplication(), ScPointFinishActivity.class)
                .putExtra("sc_point_info", task.getTaskPointList().get(2)).putExtra("taskInfo", task)
                .putExtra("arriveTime", System.currentTimeMillis());
        ScPointFinishActivity point = Robolectric.buildActivity(ScPointFinishActivity.class, finish).setup().get();
        ((EditText) point.findViewById(R.id.et_description)).setText("离线巡查正常");
        point.findViewById(R.id.tv_create_offline).performClick();
        waitUntil(() -> clickable("确定") != null);
        clickable("确定").performClick();
        assertTrue(point.isFinishing());
        assertEquals(0, pointStatus("610003", 2));

        Activity list = openStarted(login);
        list.findViewById(R.id.menu_title).performClick();
        waitUntil(() -> clickable("确定") != null);
        clickable("确定").performClick();
        waitUntil(() -> ShadowToast.showedToast("同步成功"));
        assertEquals(1, pointStatus("610003", 2));
    }

    static Intent tag(String text) {
        NdefMessage message = new NdefMessage(NdefRecord.createTextRecord("zh", text));
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message})
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag());
    }

    /** A camera preview frame (luminance first) showing the text as a QR code. */
    static byte[] frame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] data = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                data[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
