package com.employee.ygf.features;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.okhttp.Headers;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.switcharea.SwitchAreaActivity;
import com.employee.ygf.nView.fragment.registermanage.ScanFragment;
import com.frame.qrcode.CodeUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6 job 6: registration QR codes and checking a scanned registration. */
public class RegistrationTest extends FeatureTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR image's pixels are read back
    public void qrCodeIsMadeForTheChosenCommunityAndOpensItsVisitorRegistration() throws Exception {
        tile("登记管理");
        press(clickable("生成登记二维码"));
        Robolectric.buildActivity(SwitchAreaActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The picker opens on the projects of the staff's own area (西湖片区).
        waitUntil(() -> clickable("翠湖苑") != null);
        press(clickable("翠湖苑"));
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
        waitUntil(() -> (link[0] = scan(code)) != null);
        OkHttpClient http = new OkHttpClient();
        String page = http.newCall(new Request.Builder().url(link[0]).build()).execute().body().string();
        assertTrue(page, page.contains("请扫码完成健康登记") && page.contains("action='register.json'"));
        String qr = link[0].substring(link[0].indexOf("qr=") + 3);
        String code5002 = post(http, link[0].substring(0, link[0].indexOf("register.html")) + "register.json", new FormBody.Builder()
                .add("qr", qr).add("registerName", "访客").add("registerTel", "13712345678").build()).getAsJsonObject("data").get("code").getAsString();
        assertTrue(code5002, code5002.endsWith("&communityId=5002"));
    }

    @Test
    public void scannedRegistrationIsCheckedAgainstTheStaffCommunity() throws Exception {
        ActivityBindFragment scan = open(ScanFragment.class, new Bundle());
        ScanFragment fragment = (ScanFragment) scan.getSupportFragmentManager().findFragmentByTag(ScanFragment.class.getName());
        Field field = ScanFragment.class.getDeclaredField("mAnalyzeCallback");
        field.setAccessible(true);
        CodeUtils.AnalyzeCallback scanner = (CodeUtils.AnalyzeCallback) field.get(fragment);

        scanner.onAnalyzeSuccess(null, "wydjgl#jyjiaId=90001&communityId=5001");
        assertEquals("信息核验成功！|系统提醒：\r\n此登记信息为“外地返回”人员登记，请引导用户做好隔离", dialogText());
        scanner.onAnalyzeSuccess(null, visitorCode("5002", "7"));
        assertEquals("信息核验异常！|此凭证信息非当前小区，请核实用户所属小区信息", dialogText());
        scanner.onAnalyzeSuccess(null, visitorCode("5001", "-1"));
        assertEquals("信息核验异常！|此登记信息已过期，请核实凭证信息！", dialogText());
    }

    /** The text of the QR code the view shows, as a phone's camera reads it, or null. */
    private static String scan(ImageView view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        shown.eraseColor(android.graphics.Color.WHITE);
        view.draw(new android.graphics.Canvas(shown));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.ReaderException notACode) {
            return null;
        }
    }

    /** Title and reason of the next result dialog. */
    private static String dialogText() {
        Dialog[] shown = new Dialog[1];
        waitUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing());
        String text = ((TextView) shown[0].findViewById(R.id.tv_title)).getText() + "|"
                + ((TextView) shown[0].findViewById(R.id.tv_reason)).getText();
        shown[0].findViewById(R.id.tv_sure).performClick();
        return text;
    }

    /** A visitor registers through a community's QR code; returns the code the visitor shows. */
    private static String visitorCode(String communityId, String days) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String qr = post(http, Constant.BASE_URL + "/register/register/saveGenerateQrCodeByComid.json",
                new FormBody.Builder().add("communityId", communityId).add("registerDay", days).add("picContent", "登记")
                        .build()).getAsJsonObject("data").get("picId").getAsString();
        return post(http, Constant.BASE_URL + "/h5/register.json", new FormBody.Builder().add("qr", qr)
                .add("registerName", "访客").add("registerTel", "13712345678").build()).getAsJsonObject("data").get("code").getAsString();
    }

    private static JsonObject post(OkHttpClient http, String url, FormBody body) throws Exception {
        Request request = new Request.Builder().url(url).post(body)
                .header("accessToken", Headers.getHeader().get("accessToken")).build();
        return new JsonParser().parse(http.newCall(request).execute().body().string()).getAsJsonObject();
    }
}
