package com.selvevio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.fm.activity.FmMainListActivity;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.garteza.baselibrary.share.ShareBottomPopup;
import com.lxj.xpopup.XPopup;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFDownLoadManager;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared framework as the modules use it: photos on a form, uploads, offline orders, share, plugin logout. */
public class FrameworkJobsTest extends AppTestBase {

    @Before
    public void logIn() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        FeatureTestBase.logInAsSeededUser();
        Robolectric.buildActivity(FirstActivity.class, next()).setup();
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null);
        shadowOf(app()).clearNextStartedActivities();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        assertNotNull(intent);
        if (intent.getComponent() == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(app(), info.activityInfo.name));
        }
        try {
            return (ActivityController<T>) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The FM module entered from its workbench service; returns its repair list. */
    static FmMainListActivity fm() {
        WorkBenchBean.ServiceVoListBean.EntityBean entity = new WorkBenchBean.ServiceVoListBean.EntityBean();
        entity.setType("3");
        entity.setContent("com.calsalia.fm.plugin.action_longfor");
        entity.setParamValue("{\"action\":\"com.calsalia.fm.plugin.action_fm_new\"}");
        SkipToComponentOrPluginUtil.skipToPage(app(), entity);
        Activity login = open(next()).get();
        assertEquals(FmLoginActivity.class, login.getClass());
        waitUntil(login::isFinishing);
        return (FmMainListActivity) open(next()).get();
    }

    static File photo(String name) throws Exception {
        File file = new File(app().getExternalFilesDir(null), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps the form's add cell and lets the camera hand back a picture. */
    static void takePhoto(GridView grid, File picture) {
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
        Intent host = next();
        assertEquals(GalleryManagerActivity.class.getName(), host.getComponent().getClassName());
        Activity gallery = open(host).get();
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", picture.getPath()));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void formPhotosAreTakenUpToTheLimitThenPreviewedAndDeleted() throws Exception {
        fm();
        FmJobCreateActivity create = Robolectric.buildActivity(FmJobCreateActivity.class).setup().get();
        GridView grid = create.findViewById(R.id.photos_fm_createjob);
        File third = photo("c.png");
        takePhoto(grid, photo("a.png"));
        takePhoto(grid, photo("b.png"));
        takePhoto(grid, third);
        assertEquals(3, grid.getAdapter().getCount());

        // at the limit the last cell is a photo: it opens the preview, not the camera
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        Intent preview = next();
        assertEquals(ImagePreviewActivity2.class.getName(), preview.getComponent().getClassName());
        ActivityController<Activity> controller = open(preview);
        controller.get().findViewById(R.id.menu_title).performClick();
        clickable("确定").performClick();
        assertEquals("2/2", ((TextView) controller.get().findViewById(R.id.content_title)).getText().toString());
        assertFalse(third.exists());
        controller.pause().stop().destroy();
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void picturesAndVoiceNotesUploadThenAFileDownloads() throws Exception {
        List<String> urls = new ArrayList<>();
        LFUploadManager.getInstance().upload300KImg(new ArrayList<>(Collections.singletonList(photo("u.png").getPath())),
                new LFUploadManager.LFUploadImgCallBack() {
                    public void onStartCallBack() {
                    }

                    public void onSuccessCallBack(List<String> list) {
                        urls.addAll(list);
                    }

                    public void onFailureCallBack(String errorMsg) {
                        throw new AssertionError(errorMsg);
                    }
                });
        waitUntil(() -> !urls.isEmpty());
        assertTrue(urls.get(0), urls.get(0).matches("http.*/upload/files/.*\\?w=\\d+&h=\\d+"));

        File voice = new File(app().getExternalFilesDir(null), "note.mp3");
        Files.write(voice.toPath(), "ID3-voice-note".getBytes());
        String[] audio = {null};
        LFUploadManager.getInstance().uploadAudio(voice.getPath(), new LFUploadManager.LFUploadAudioCallBack() {
            public void onStartCallBack() {
            }

            public void onSuccessCallBack(String url) {
                audio[0] = url;
            }

            public void onFailureCallBack(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitUntil(() -> audio[0] != null);

        String[] saved = {null};
        File dir = new File(app().getCacheDir(), "voices");
        LFDownLoadManager.getInstance().downLoad(audio[0], dir.getPath(), "got.mp3", new LFDownLoadManager.LFDownLoadCallBack() {
            public void onStartCallBack() {
            }

            public void onSuccessCallBack(String path) {
                saved[0] = path;
            }

            public void onFailureCallBack(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitUntil(() -> saved[0] != null);
        assertArrayEquals("ID3-voice-note".getBytes(), Files.readAllBytes(new File(saved[0]).toPath()));
    }

    @Test
    public void anOrderCreatedOfflineIsKeptThenSentByTheListsSync() throws Exception {
        FmMainListActivity list = fm();
        FmJobCreateActivity create = Robolectric.buildActivity(FmJobCreateActivity.class).setup().get();
        EventAction reason = new EventAction(EventType.FMJOB_SUPERIOR_REASON_CALLBACK);
        reason.data1 = gw("fmOrderType/getFixOrderType").getJSONObject("orderTypeInfo").getJSONArray("orderTypeList")
                .getObject(0, FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean.class);
        EventBus.getDefault().post(reason);
        EventAction device = new EventAction(EventType.FMJOB_DEVICE_CALLBACK);
        device.data1 = gw("fmBaseData/getEquipFacility").getJSONArray("equipmentList")
                .getObject(0, FmEquipFacilityBean.EquipmentListBean.class);
        EventBus.getDefault().post(device);
        String content = "离线报修" + System.nanoTime();
        ((EditText) create.findViewById(R.id.et_fm_create_describe)).setText(content);
        takePhoto(create.findViewById(R.id.photos_fm_createjob), photo("off.png"));

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        create.findViewById(R.id.tv_fm_create_confirm).performClick();
        assertEquals("离线工单保存成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> FmCreateOrderDao.getInstance().getFmCreateJobDatas().stream().anyMatch(o -> content.equals(o.getOrderContent())));

        shadowOf(cm).setActiveNetworkInfo(online);
        list.findViewById(R.id.iv_fm_main_list_sync).performClick();
        waitUntil(() -> FmCreateOrderDao.getInstance().getFmCreateJobDatas().isEmpty());
        assertTrue(gw("fmOrder/getOrderList").toJSONString().contains(content));
    }

    /** The FM server's reply data, asked as 张三. */
    static com.alibaba.fastjson.JSONObject gw(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(System.getProperty("ygf.server")
                + "/gw/qdp-pyramid-api/api/json/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("body=" + java.net.URLEncoder.encode("{\"phoneNumber\":\"13800000001\",\"regionId\":\"5001\",\"status\":1}", "UTF-8")).getBytes());
        try (InputStream in = c.getInputStream()) {
            return com.alibaba.fastjson.JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        }
    }

    @Test
    public void shareAsksForTheChatAppThenHandsItTheLink() throws Exception {
        String BILL = System.getProperty("ygf.server") + "/ygapp/h5/notice.html";
        // what the share SDK's manifest provider (com.mob.MobProvider) does when Android starts the app
        com.mob.MobSDK.init(app());
        Activity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        new XPopup.Builder(home).asCustom(new ShareBottomPopup(home).setTitle("账单").setShareUrl(BILL).shareWebPage()).show();
        clickable("分享给微信好友").performClick();
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(chat);
        new XPopup.Builder(home).asCustom(new ShareBottomPopup(home).setTitle("账单").setShareUrl(BILL).shareWebPage()).show();
        clickable("分享给微信好友").performClick();
        Intent sent = next();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(BILL));
    }

    @Test
    public void aPluginLogsOutThroughTheHostsPluginAction() {
        ApplicationProxy.getSingleInstance().logOut(app());
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.taldabex.guanjia.PluginAction", last.getAction());
        assertEquals("pluginLogout", last.getStringExtra("action"));
    }
}
