package com.employee.ygf.features;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.okhttp.Headers;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.FlatAreaBean;
import com.employee.ygf.nView.fragment.registermanage.QrcodeParameterSettingsFragment;
import com.employee.ygf.nView.fragment.registermanage.ScanFragment;
import com.frame.qrcode.CodeUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6 job 6: registration QR codes and checking a scanned registration. */
public class RegistrationTest extends FeatureTestBase {

    @Test
    public void qrCodeIsMadeForTheChosenCommunity() {
        FlatAreaBean area = new FlatAreaBean();
        area.areaorgId_xm = "5002";
        area.areaName_xm = "翠湖苑";
        Bundle data = new Bundle();
        data.putParcelable(QrcodeParameterSettingsFragment.AREADATA, area);
        ActivityBindFragment settings = open(QrcodeParameterSettingsFragment.class, data);
        ((EditText) settings.findViewById(R.id.et_num)).setText("7");
        ((EditText) settings.findViewById(R.id.et_content)).setText("请扫码完成健康登记");
        settings.findViewById(R.id.tv_button).performClick();
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        ActivityBindFragment qrcode = openNext();
        assertEquals("请扫码完成健康登记", ((TextView) qrcode.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("翠湖苑", ((TextView) qrcode.findViewById(R.id.tv_area_name)).getText().toString());
        assertEquals("健康登记", ((TextView) qrcode.findViewById(R.id.tv_title)).getText().toString());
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
