/*
 * Drives registration management end to end under Robolectric, against the HTTP server the app
 * talks to. The first test picks a community, fills in a day count and a prompt, decodes the QR
 * image the app draws with ZXing, then fetches the linked page and submits a registration through
 * its JSON endpoint. The second test fires the scanner's surface callbacks, pulls the private
 * camera out by reflection and feeds it NV21 frames built by showToCamera. After each frame,
 * dialogText reads and dismisses the result dialog, so the three scans must run in order.
 * visitorCode and post create registrations straight through the server API, sending the app's
 * accessToken.
 */
package com.employee.ygf.features;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.okhttp.Headers;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.switcharea.SwitchAreaActivity;
import com.employee.ygf.nView.fragment.registermanage.ScanFragment;
import com.frame.qrcode.CaptureFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration QR codes and checking a scanned registration. */
public class RegistrationTest extends FeatureTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR image's pixels are read back
    public void qrCodeIsMadeForTheChosenCommunityAndOpensItsVisitorRegistration() throws Exception {
        tile("登记管理");
        press(clickable("生成登记二维码"));
        // getNextStartedActivity removes the picker's intent from the queue, so the picker is
        // built with the extras the registration screen sent.
        Robolectric.buildActivity(SwitchAreaActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The picker opens on the projects of the staff's own area (西湖片区).
        waitUntil(() -> clickable("翠湖苑") != null);
        press(clickable("翠湖苑"));
        // peek leaves the intent queued, so openNext can still take it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityBindFragment settings = openNext();
        ((EditText) settings.findViewById(R.id.et_num)).setText("7");
        ((EditText) settings.findViewById(R.id.et_content)).setText("请扫码完成健康登记");
        press(settings.findViewById(R.id.tv_button));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityBindFragment qrcode = openNext();
        assertEquals("请扫码完成健康登记", ((TextView) qrcode.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("翠湖苑", ((TextView) qrcode.findViewById(R.id.tv_area_name)).getText().toString());
        assertEquals("健康登记", ((TextView) qrcode.findViewById(R.id.tv_title)).getText().toString());
        // A visitor scans the code on the screen and registers on the page it links to.
        ImageView code = qrcode.findViewById(R.id.iv_qrcode);
        String[] link = new String[1];
        // scan answers null until the view has a size and its image decodes, so the condition is
        // retried. The one-element array carries the text out of the lambda, which can only
        // capture effectively final locals.
        waitUntil(() -> (link[0] = scan(code)) != null);
        OkHttpClient http = new OkHttpClient();
        // A plain client without the accessToken header, as a visitor's phone would have.
        String page = http.newCall(new Request.Builder().url(link[0]).build()).execute().body().string();
        assertTrue(page, page.contains("请扫码完成健康登记") && page.contains("action='register.json'"));
        // Everything after the first "qr=" is taken as the value, so that parameter must end the
        // link; a link ending in "?qr=AB12" gives "AB12".
        String qr = link[0].substring(link[0].indexOf("qr=") + 3);
        // The JSON endpoint is the link cut before register.html plus register.json, so it goes to
        // the same host and path that served the page.
        String code5002 = post(http, link[0].substring(0, link[0].indexOf("register.html")) + "register.json", new FormBody.Builder()
                .add("qr", qr).add("registerName", "访客").add("registerTel", "13712345678").build()).getAsJsonObject("data").get("code").getAsString();
        // The code returned to the visitor carries the chosen community's id, 5002 here.
        assertTrue(code5002, code5002.endsWith("&communityId=5002"));
    }

    @Test
    public void scannedRegistrationIsCheckedAgainstTheStaffCommunity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tile("登记管理");
        press(clickable("扫码核验"));
        ActivityBindFragment scan = openNext();
        // The device hands the scanner's preview its surface; the back camera then delivers frames.
        android.support.v4.app.Fragment capture = scan.getSupportFragmentManager().findFragmentByTag(ScanFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag(CaptureFragment.class.getSimpleName());
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) capture.getView()).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks during
        // surfaceCreated cannot break the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
        }
        // Reflection on the field named camera: renaming that field makes this throw
        // NoSuchFieldException.
        Field opened = CaptureFragment.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(capture);

        // A code typed by hand in the form the scanner reads, for a seeded registration in
        // community 5001.
        showToCamera(camera, "wydjgl#jyjiaId=90001&communityId=5001");
        assertEquals("信息核验成功！|系统提醒：\r\n此登记信息为“外地返回”人员登记，请引导用户做好隔离", dialogText());
        // A registration made in community 5002 is refused, because the staff's community is 5001,
        // the one the first code passed with.
        showToCamera(camera, visitorCode("5002", "7"));
        assertEquals("信息核验异常！|此凭证信息非当前小区，请核实用户所属小区信息", dialogText());
        // A registerDay of -1 makes the registration out of date by the time it is checked.
        showToCamera(camera, visitorCode("5001", "-1"));
        assertEquals("信息核验异常！|此登记信息已过期，请核实凭证信息！", dialogText());
    }

    /** The camera's next preview frame (NV21) shows this QR code: a visitor holds a phone up to it. */
    private static void showToCamera(Camera camera, String text) throws Exception {
        // The frame takes the camera's current preview size, so its byte layout matches the width
        // and height the scanner decodes with.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds a full luminance plane followed by a half-size interleaved chroma plane; at
        // 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma; only the luminance bytes are overwritten below.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become 0 and light ones 255, stored as the byte -1.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The text of the QR code the view shows, as a phone's camera reads it, or null. */
    static String scan(ImageView view) {
        // Also guards createBitmap, which throws IllegalArgumentException for a zero width or
        // height.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Without the white fill, transparent pixels would stay transparent black and read as dark
        // modules.
        shown.eraseColor(android.graphics.Color.WHITE);
        view.draw(new android.graphics.Canvas(shown));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)));
        try {
            return new QRCodeReader().decode(image).getText();
        } catch (com.google.zxing.ReaderException missed) {
            // the finder misses a few clean codes; the screen shows the code alone, which a pure-barcode read takes
        }
        try {
            // A ReaderException here as well means nothing could be read, and null lets the caller
            // retry.
            return new QRCodeReader().decode(image, Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (com.google.zxing.ReaderException notACode) {
            return null;
        }
    }

    /** Title and reason of the next result dialog. */
    private static String dialogText() {
        Dialog[] shown = new Dialog[1];
        // The dialog must also be showing, so one dismissed by an earlier call is not read again.
        waitUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing());
        // Joined with "|" in the same form as the expected strings in the test.
        String text = ((TextView) shown[0].findViewById(R.id.tv_title)).getText() + "|"
                + ((TextView) shown[0].findViewById(R.id.tv_reason)).getText();
        // Pressing tv_sure closes the dialog before the next frame is shown.
        shown[0].findViewById(R.id.tv_sure).performClick();
        return text;
    }

    /** A visitor registers through a community's QR code; returns the code the visitor shows. */
    private static String visitorCode(String communityId, String days) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // The first call creates a community's QR record valid for the given days and returns its
        // picId. The second call registers a visitor with that picId as qr and returns data.code.
        String qr = post(http, Constant.BASE_URL + "/register/register/saveGenerateQrCodeByComid.json",
                new FormBody.Builder().add("communityId", communityId).add("registerDay", days).add("picContent", "登记")
                        .build()).getAsJsonObject("data").get("picId").getAsString();
        return post(http, Constant.BASE_URL + "/h5/register.json", new FormBody.Builder().add("qr", qr)
                .add("registerName", "访客").add("registerTel", "13712345678").build()).getAsJsonObject("data").get("code").getAsString();
    }

    /**
     * getAsJsonObject throws IllegalStateException when the reply is not a JSON object, and a
     * missing data field makes the caller fail with a NullPointerException.
     */
    private static JsonObject post(OkHttpClient http, String url, FormBody body) throws Exception {
        Request request = new Request.Builder().url(url).post(body)
                .header("accessToken", Headers.getHeader().get("accessToken")).build();
        return new JsonParser().parse(http.newCall(request).execute().body().string()).getAsJsonObject();
    }
}
