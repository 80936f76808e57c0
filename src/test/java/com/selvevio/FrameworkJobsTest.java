/*
 * Exercises shared framework code as the modules use it, under Robolectric against the server
 * named by the ygf.server property: form photo grids, uploads and downloads, offline FM orders and
 * quality records, parcelling, a minimum-value filter, location, sharing, video recording, QR
 * scanning and analytics. logIn grants permissions, logs in, builds the home screen and waits for
 * the user info. It then clears the started-activity queue, so each next() sees only intents the
 * test caused. open turns a queued intent into a set-up activity. enter and fm chain clicks and
 * open calls to reach a module from its home tile. The helpers share that one queue, so each
 * next() must follow the click that started the screen.
 */
package com.selvevio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.text.InputFilter;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.fm.activity.FmLoginActivity;
import com.calsalia.fm.activity.FmMainListActivity;
import com.calsalia.fm.activity.QrCodeActivity;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.quality.newquality.activity.QualityLeaveRequestActivity;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.GuideActivity;
import com.analysys.AnalysysAgent;
import com.galdavo.smallvideorecord2.MediaRecorderActivity;
import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;
import com.garteza.baselibrary.share.ShareBottomPopup;
import com.lxj.xpopup.XPopup;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.activity.PhotoRewriteEditActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFDownLoadManager;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.inputFilter.MinInputFilter;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.calsalia.sc.offline.ScReportRequestBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.upload.NewQualityFocusProblemOfflineUpload;
import com.selvevio.plugin.common.library.offline.upload.NewQualityOfflineFocusManageUpload;
import com.selvevio.plugin.common.library.offline.upload.NewQualityStandardDetailsTemporaryStorage;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared framework as the modules use it: photos on a form, uploads, offline orders, share, analytics. */
public class FrameworkJobsTest extends AppTestBase {

    @Before
    public void logIn() {
        // Camera, storage and location are granted up front, so those permission prompts do not
        // stop the flows under test.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        FeatureTestBase.logInAsSeededUser();
        // The home screen is built from whatever intent the login left queued.
        Robolectric.buildActivity(FirstActivity.class, next()).setup();
        // The user info loads asynchronously, and the modules need it.
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null);
        // Anything the home screen started is dropped, so tests begin with an empty queue.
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
        // A click that started nothing fails here, not with a null pointer further on.
        assertNotNull(intent);
        // An implicit intent is resolved through the package manager and given the matching
        // activity as its explicit component.
        if (intent.getComponent() == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(app(), info.activityInfo.name));
        }
        try {
            // The class is loaded by name and built with the intent itself, so the screen sees the
            // extras it was started with.
            return (ActivityController<T>) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A module entered from its workbench service, the home tile with this title tapped; returns its login screen, finished. */
    static Activity enter(String service) {
        waitUntil(() -> clickable(service) != null);
        clickable(service).performClick();
        // The module's login screen is set up and awaited until it finishes itself. The screen it
        // started stays queued for the caller.
        Activity login = open(next()).get();
        waitUntil(login::isFinishing);
        return login;
    }

    /** The FM repair list, entered from its workbench service. */
    static FmMainListActivity fm() {
        // Checks that the tile went through the FM login. The next queued intent is then the
        // repair list.
        assertEquals(FmLoginActivity.class, enter("设备管理").getClass());
        return (FmMainListActivity) open(next()).get();
    }

    static File photo(String name) throws Exception {
        // Writes a 64x48 black PNG with desktop ImageIO into the app's external files folder.
        File file = new File(app().getExternalFilesDir(null), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps the form's add cell and lets the camera hand back a picture. */
    static void takePhoto(GridView grid, File picture) {
        // The add cell is the last position. getView supplies a real view for the click.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
        Intent host = next();
        assertEquals(GalleryManagerActivity.class.getName(), host.getComponent().getClassName());
        Activity gallery = open(host).get();
        // The gallery host asks the camera for a result. Answering with an image_path extra hands
        // back the given file.
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("image_path", picture.getPath()));
        // The host finishes once it has passed the picture on to the form.
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void formPhotosAreTakenUpToTheLimitThenPreviewedAndDeleted() throws Exception {
        fm().findViewById(R.id.iv_fm_main_list_create).performClick();
        FmJobCreateActivity create = (FmJobCreateActivity) open(next()).get();
        GridView grid = create.findViewById(R.id.photos_fm_createjob);
        File third = photo("c.png");
        takePhoto(grid, photo("a.png"));
        File second = photo("b.png");
        takePhoto(grid, second);
        takePhoto(grid, third);
        // Three photos fill the grid with no add cell left, so three is the form's limit.
        assertEquals(3, grid.getAdapter().getCount());

        // at the limit the last cell is a photo: it opens the preview, not the camera
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        // With the limit reached, tapping position 2 must start the preview instead of the camera.
        Intent preview = next();
        assertEquals(ImagePreviewActivity2.class.getName(), preview.getComponent().getClassName());
        ActivityController<Activity> controller = open(preview);
        // The title menu opens a delete confirmation, and its OK button is tapped.
        controller.get().findViewById(R.id.menu_title).performClick();
        View ok = clickable("确定");
        ok.performClick();
        // the confirm closes with its one delete
        assertFalse(ok.isShown());
        // Deleting the third of three photos leaves the preview on the second of two, which reads
        // 2/2.
        assertEquals("2/2", ((TextView) controller.get().findViewById(R.id.content_title)).getText().toString());
        // The delete also removes the photo's file from disk.
        assertFalse(third.exists());

        // a save that can't be written (a file stands where the Pictures folder goes) keeps the shown photo
        File pictures = app().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // A plain file now sits where the Pictures folder must go, so the editor's save cannot
        // write there.
        assertTrue(pictures.delete() && pictures.createNewFile());
        controller.get().findViewById(R.id.ib_camera_edit).performClick();
        // The failed save reports RESULT_ERROR and leaves the shown photo, b.png, on disk.
        Activity failed = saveEdit(shadowOf(controller.get()).getNextStartedActivityForResult().intent);
        assertEquals(PhotoRewriteEditActivity.RESULT_ERROR, shadowOf(failed).getResultCode());
        assertTrue(second.exists());
        // The blocking file is removed so that the next save can write.
        assertTrue(pictures.delete());

        // drawing on the shown photo replaces it with the edited picture
        controller.get().findViewById(R.id.ib_camera_edit).performClick();
        Intent edit = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Activity editor = saveEdit(edit);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor returns the edited file's path under key_image_path, and the file is checked
        // to be non-empty.
        String edited = shadowOf(editor).getResultIntent().getStringExtra("key_image_path");
        assertTrue(new File(edited).length() > 0);
        // Feeding the editor's result back to the preview replaces the photo it shows.
        shadowOf(controller.get()).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        // Once the preview is torn down, the form holds two photos plus the add cell. Slot 1 now
        // points at the edited file.
        controller.pause().stop().destroy();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(edited, ((AttachBean) grid.getAdapter().getItem(1)).getUrl());
    }

    /** The graffiti editor this request opens, laid out and its 完成 tapped; returns it, finished. */
    static Activity saveEdit(Intent edit) {
        // The editor is made visible and then measured and laid out at 480x800 by hand, so its
        // drawing area gets a real size.
        Activity editor = Robolectric.buildActivity(PhotoRewriteEditActivity.class, edit).setup().visible().get();
        View root = editor.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // Idling the main looper runs the work the layout posted before 完成 is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        editor.findViewById(R.id.tv_complete).performClick();
        // The save finishes the editor, which only then has its result code set.
        waitUntil(editor::isFinishing);
        return editor;
    }

    @Test
    public void galleryPicksFillAFormOnlyUpToItsFreePlaces() {
        // Entering the quality module first sets up its login. The leave form is then built
        // directly.
        enter("品质检查");
        Activity leave = Robolectric.buildActivity(QualityLeaveRequestActivity.class).setup().get();
        GridView grid = leave.findViewById(com.calsalia.quality.R.id.gv_add_photo);
        // On a form with no photos the gallery opens with a limit of 3. Two picks leave two photos
        // plus the add cell.
        assertEquals(3, pickFromGallery(grid, "/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        assertEquals(3, grid.getAdapter().getCount());
        // with two photos on the form the gallery allows one more
        assertEquals(1, pickFromGallery(grid, "/sdcard/DCIM/c.jpg"));
        assertEquals(3, grid.getAdapter().getCount());
    }

    /** Taps the add cell, chooses 图库 and returns these picks; answers the limit the gallery was opened with. */
    static int pickFromGallery(GridView grid, String... picks) {
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
        // 图库 is picked from the chooser that the add cell opens.
        clickable("图库").performClick();
        Activity host = open(next()).get();
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        // The picks go back as a photos string list, answering the request the host made.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", new ArrayList<>(java.util.Arrays.asList(picks))));
        assertTrue(host.isFinishing());
        // The limit the host passed to the gallery, or -1 if it passed none.
        return gallery.getIntExtra("image_total", -1);
    }

    @Test
    public void picturesAndVoiceNotesUploadThenAFileDownloads() throws Exception {
        List<String> urls = new ArrayList<>();
        // Uploads one PNG. The callback gets the list of resulting URLs.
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
        // The URL must point into /upload/files/ and carry the picture's width and height as w and
        // h query values.
        assertTrue(urls.get(0), urls.get(0).matches("http.*/upload/files/.*\\?w=\\d+&h=\\d+"));

        File voice = new File(app().getExternalFilesDir(null), "note.mp3");
        // The content is arbitrary bytes under an .mp3 name. They only need to survive the round
        // trip.
        Files.write(voice.toPath(), "ID3-voice-note".getBytes());
        // One-element arrays let the callbacks hand back values the test polls for.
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
        // Downloads the uploaded audio URL into cache/voices as got.mp3. The callback gets the
        // saved path.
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
        // A byte-for-byte match shows that upload and download kept the content whole.
        assertArrayEquals("ID3-voice-note".getBytes(), Files.readAllBytes(new File(saved[0]).toPath()));
    }

    @Test
    public void anOrderCreatedOfflineIsKeptThenSentByTheListsSync() throws Exception {
        FmMainListActivity list = fm();
        list.findViewById(R.id.iv_fm_main_list_create).performClick();
        FmJobCreateActivity create = (FmJobCreateActivity) open(next()).get();
        // The reason and the device are posted on EventBus, as their picker screens would. Each is
        // the first entry the live server lists.
        EventAction reason = new EventAction(EventType.FMJOB_SUPERIOR_REASON_CALLBACK);
        reason.data1 = gw("fmOrderType/getFixOrderType").getJSONObject("orderTypeInfo").getJSONArray("orderTypeList")
                .getObject(0, FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean.class);
        EventBus.getDefault().post(reason);
        EventAction device = new EventAction(EventType.FMJOB_DEVICE_CALLBACK);
        device.data1 = gw("fmBaseData/getEquipFacility").getJSONArray("equipmentList")
                .getObject(0, FmEquipFacilityBean.EquipmentListBean.class);
        EventBus.getDefault().post(device);
        // nanoTime makes the description unique, so the later matches find this run's order only.
        String content = "离线报修" + System.nanoTime();
        ((EditText) create.findViewById(R.id.et_fm_create_describe)).setText(content);
        takePhoto(create.findViewById(R.id.photos_fm_createjob), photo("off.png"));

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored before the sync.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        create.findViewById(R.id.tv_fm_create_confirm).performClick();
        assertEquals("离线工单保存成功", ShadowToast.getTextOfLatestToast());
        // The order must be in the local offline store before the network returns.
        waitUntil(() -> FmCreateOrderDao.getInstance().getFmCreateJobDatas().stream().anyMatch(o -> content.equals(o.getOrderContent())));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The list's sync sends the stored orders. Once the store is empty, the server's order
        // list must hold the description.
        list.findViewById(R.id.iv_fm_main_list_sync).performClick();
        waitUntil(() -> FmCreateOrderDao.getInstance().getFmCreateJobDatas().isEmpty());
        assertTrue(gw("fmOrder/getOrderList").toJSONString().contains(content));
    }

    /** The FM server's reply data, asked as 张三. */
    static com.alibaba.fastjson.JSONObject gw(String path) throws Exception {
        // POSTs a URL-encoded body field holding a fixed phone, region and status query. It reads
        // the whole reply with the \A delimiter and returns its data object.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(System.getProperty("ygf.server")
                + "/gw/qdp-pyramid-api/api/json/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("body=" + java.net.URLEncoder.encode("{\"phoneNumber\":\"13800000001\",\"regionId\":\"5001\",\"status\":1}", "UTF-8")).getBytes());
        try (InputStream in = c.getInputStream()) {
            return com.alibaba.fastjson.JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        }
    }

    @Test
    public void aQualityFocusProblemKeptOfflineIsUploadedWithItsTaskAndFormDraftsAreKept() throws Exception {
        // The quality module is entered for its login. A home screen serves as the Activity the
        // upload classes take.
        enter("品质检查");
        Activity screen = Robolectric.buildActivity(FirstActivity.class).setup().get();
        FocusProblemRequestBean problem = new FocusProblemRequestBean();
        // A unique task code keeps the offline record separate from earlier runs.
        problem.setTaskCode("QT-OFF-" + System.nanoTime());
        problem.setId("310001");
        problem.setMemo("消防通道堵塞");
        AttachBean picture = new AttachBean();
        picture.setAttachType(1);
        picture.setUrl(photo("q.png").getPath());
        problem.setAttachDtos(new ArrayList<>(Collections.singletonList(picture)));
        // With its third argument true, submit stores the problem offline instead of sending it,
        // as the toast confirms.
        new NewQualityFocusProblemOfflineUpload(screen, problem, true).submit();
        assertEquals("网络不可用，数据已保存到离线数据", ShadowToast.getTextOfLatestToast());
        QmTaskManageBean task = NewQualityOfflineManageDao.getOfflineTask(problem.getTaskCode());
        // The stored task groups problems by item id. The one saved problem sits under 310001.
        assertEquals(1, task.getFocusBeanMap().get("310001").size());

        // Uploading the stored task sends its problem and removes the task from the offline store.
        new NewQualityOfflineFocusManageUpload(screen, task).submitProblem();
        waitUntil(() -> NewQualityOfflineManageDao.getOfflineTask(problem.getTaskCode()) == null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        StandardCompleteRequestBean draft = new StandardCompleteRequestBean();
        draft.setTaskItemId("310002");
        draft.setResultMemo("草稿");
        // A standard-completion draft is saved, read back and deleted by its task item id. Once
        // deleted, the lookup gives null.
        assertTrue(NewQualityStandardDetailsTemporaryStorage.saveCompleteOffline(draft));
        assertEquals("草稿", NewQualityStandardDetailsTemporaryStorage.getCompleteOfflineTask("310002").getResultMemo());
        assertTrue(NewQualityStandardDetailsTemporaryStorage.deleteCompleteOffline(draft));
        assertEquals(null, NewQualityStandardDetailsTemporaryStorage.getCompleteOfflineTask("310002"));
    }

    @Test
    public void offlineRecordsKeepTheirTaskWhenParcelled() {
        FocusProblemRequestBean problem = new FocusProblemRequestBean();
        problem.setTaskCode("QT-1");
        problem.setMemo("消防通道堵塞");
        // Each bean is written, rewound with setDataPosition(0) so reading starts at the front,
        // and rebuilt through its CREATOR.
        Parcel parcel = Parcel.obtain();
        problem.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FocusProblemRequestBean back = FocusProblemRequestBean.CREATOR.createFromParcel(parcel);
        assertEquals("QT-1", back.getTaskCode());
        assertEquals("消防通道堵塞", back.getMemo());

        StandardCompleteRequestBean draft = new StandardCompleteRequestBean();
        draft.setTaskCode("QT-2");
        draft.setResultMemo("合格");
        parcel = Parcel.obtain();
        draft.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        StandardCompleteRequestBean draftBack = StandardCompleteRequestBean.CREATOR.createFromParcel(parcel);
        assertEquals("QT-2", draftBack.getTaskCode());
        assertEquals("合格", draftBack.getResultMemo());

        ScReportRequestBean report = new ScReportRequestBean();
        report.setTaskCode("SC-1");
        report.setDescription("井盖松动");
        parcel = Parcel.obtain();
        report.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ScReportRequestBean reportBack = ScReportRequestBean.CREATOR.createFromParcel(parcel);
        assertEquals("SC-1", reportBack.getTaskCode());
        assertEquals("井盖松动", reportBack.getDescription());
    }

    @Test
    public void aFieldWithAMinimumTakesALargerNumberTypedDigitByDigit() {
        int[] refused = {0};
        // Minimum 10. Typing 1 then 5 keeps the partial 1 and gives 15 with no refusal.
        MinInputFilter min = new MinInputFilter("10");
        min.setCallBack(() -> refused[0]++);
        EditText field = new EditText(app());
        field.setFilters(new InputFilter[]{min});
        field.append("1");
        field.append("5");
        assertEquals("15", field.getText().toString());
        assertEquals(0, refused[0]);
        field.setText("");
        // After 0, appending 9 gives 09. The filter refuses that edit, so the text stays 0 and the
        // callback runs once.
        field.append("0");
        field.append("9");
        assertEquals("0", field.getText().toString());
        assertEquals(1, refused[0]);
    }

    @Test
    public void locationGivesTheKnownAddressWithTheFixsCoordinates() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and fed a fix at 31.25, 121.5, stamped now.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.25);
        here.setLongitude(121.5);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        // the address an earlier fix left (the device has no geocoder here)
        DefaultSpUtils.getInstance().putString("currentLocationAddress", "上海市黄浦区人民大道200号");

        List<String> fixes = new ArrayList<>();
        // The listener collects the address string that each fix produces.
        LocationTools tools = new LocationTools(app(), location -> fixes.add(location.getAddress()));
        tools.start();
        waitUntil(() -> !fixes.isEmpty());
        tools.stop();
        // The address is the stored one, then ?经纬度: and the fix's latitude and longitude, giving
        // 上海市黄浦区人民大道200号?经纬度: 31.25, 121.5.
        assertEquals("上海市黄浦区人民大道200号?经纬度: 31.25, 121.5", fixes.get(0));
    }

    @Test
    public void shareAsksForTheChatAppThenHandsItTheLink() throws Exception {
        String BILL = System.getProperty("ygf.server") + "/ygapp/h5/notice.html";
        // Android starts the manifest's providers with the app; Robolectric leaves that to the test
        Robolectric.setupContentProvider(com.mob.MobProvider.class, "com.employee.ygf.com.mob.MobProvider");
        Activity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        new XPopup.Builder(home).asCustom(new ShareBottomPopup(home).setTitle("账单").setShareUrl(BILL).shareWebPage()).show();
        clickable("分享给微信好友").performClick();
        // With no chat app installed, sharing only shows a toast.
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Installing a package under the chat app's name lets the second share go ahead.
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(chat);
        new XPopup.Builder(home).asCustom(new ShareBottomPopup(home).setTitle("账单").setShareUrl(BILL).shareWebPage()).show();
        clickable("分享给微信好友").performClick();
        Intent sent = next();
        // The share becomes an ACTION_SEND aimed at that package, with the link in its text.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(BILL));
    }

    @Test
    public void aRecordingStartedAfterComingBackRunsItsFullTime() {
        // a phone with a back camera that records 480p
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // One 480p profile for camera 0: 30 fps at 720x480 with 15 s duration. The remaining
        // arguments set the format and the audio and video encoders.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                15, CamcorderProfile.QUALITY_480P, 2, 2, 600000, 30, 720, 480, 3, 96000, 44100, 1));
        // A recording may last at most 15000 ms and must last at least 1500 ms.
        MediaRecorderConfig config = new MediaRecorderConfig.Buidler().recordTimeMax(15000).recordTimeMin(1500).build();
        ActivityController<MediaRecorderActivity> screen = Robolectric.buildActivity(MediaRecorderActivity.class,
                new Intent(app(), MediaRecorderActivity.class).putExtra(MediaRecorderActivity.MEDIA_RECORDER_CONFIG_KEY, config)).setup();
        MediaRecorderActivity recorder = screen.get();
        ViewGroup root = recorder.findViewById(android.R.id.content);
        SurfaceView preview = (SurfaceView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // Android makes the preview's surface when the window shows and drops it when it hides; Robolectric leaves that to the test
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
        // Fires surfaceCreated on the preview's listeners so the recorder opens the camera.
        holder.getCallbacks().forEach(c -> c.surfaceCreated(holder));

        // recording for 5 s, then the phone goes home and back
        clickable("录制").performClick();
        // Five seconds of recording pass on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Leaving the screen drops the surface, and coming back recreates it, as a real window
        // would.
        screen.pause().stop();
        holder.getCallbacks().forEach(c -> c.surfaceDestroyed(holder));
        screen.restart().resume();
        holder.getCallbacks().forEach(c -> c.surfaceCreated(holder));

        // a new recording keeps going past the first one's 15 s limit
        clickable("录制").performClick();
        // Twelve seconds into the second recording, 17 s have passed since the first one started.
        // The screen must still be open, so the limit counts from the new start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertFalse(recorder.isFinishing());
        // 完成 is offered because the recording has passed its 1.5 s minimum.
        assertNotNull(clickable("完成"));
        // After four more seconds, 16 s into the new recording, the 15 s limit ends it and the
        // screen finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
    }

    @Test
    public void aRefusedCameraTellsTheUserToAllowItInSettingsAndAGrantOpensTheScanner() {
        // The camera is denied, so the scanner screen has to ask for it.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        fm().findViewById(R.id.iv_fm_main_list_scan).performClick();
        clickable("扫描二维码").performClick();
        QrCodeActivity scan = (QrCodeActivity) open(next()).get();
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        // Only the camera is requested.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // The denial is delivered by hand, with the request's own code, and must end in the toast.
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未授权相机权限,请设置应用允许访问该权限", ShadowToast.getTextOfLatestToast());

        // granted: the screen's callback builds the scanner again
        Object scanner = scan.getSupportFragmentManager().findFragmentById(R.id.container_qrcode);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling runs the fragment transaction the grant started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotSame(scanner, scan.getSupportFragmentManager().findFragmentById(R.id.container_qrcode));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCodeInACameraSizedGalleryPhotoIsReadWithinAPhonesMemory() throws Exception {
        // a 4000x3000 photo of a printed code, as the phone's camera takes it
        java.awt.image.BufferedImage shot = new java.awt.image.BufferedImage(4000, 3000, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = shot.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 4000, 3000);
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode("EQ-0001", com.google.zxing.BarcodeFormat.QR_CODE, 1200, 1200);
        g.setColor(java.awt.Color.BLACK);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1200; x++) {
                if (code.get(x, y)) {
                    g.fillRect(1400 + x, 900 + y, 1, 1);
                }
            }
        }
        File picture = new File(app().getExternalFilesDir(null), "code.jpg");
        javax.imageio.ImageIO.write(shot, "jpg", picture);

        fm().findViewById(R.id.iv_fm_main_list_scan).performClick();
        clickable("扫描二维码").performClick();
        QrCodeActivity scan = (QrCodeActivity) open(next()).get();
        scan.findViewById(R.id.btn_open_galley).performClick();
        Intent gallery = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Allocation is measured only on this thread, around the gallery result. The decode is
        // therefore counted only if it runs during that call.
        com.sun.management.ThreadMXBean threads = (com.sun.management.ThreadMXBean) java.lang.management.ManagementFactory.getThreadMXBean();
        long before = threads.getCurrentThreadAllocatedBytes();
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        long used = threads.getCurrentThreadAllocatedBytes() - before;
        // A finished screen means the code was read from the picture.
        assertTrue(scan.isFinishing());
        // the full-size picture's pixel array alone (48 MB) would fill much of a phone app's heap
        assertTrue(used / 1048576 + " MB", used < 32L * 1048576);
    }

    @Test
    public void theStartEventIsQueuedForAnalytics() {
        // the start asks for the phone and microphone too: the user allows them
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.ADD_VOICEMAIL);
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The start flow shows a consent prompt, and 同意 is tapped once it appears.
        waitUntil(() -> clickable("同意") != null);
        clickable("同意").performClick();
        waitUntil(guide::isFinishing);
        // flush pushes out queued events, so the logs include the start event with its page
        // property.
        AnalysysAgent.flush(app());
        assertTrue(ShadowLog.getLogsForTag("AnalysysAgent").stream().anyMatch(log -> log.msg.contains(" B_ygAPP_start {") && log.msg.contains("cur_page=启动")));
    }
}
