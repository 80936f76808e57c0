/*
 * Drives the app's first screens under Robolectric: the guide screen's agreement choice, the login
 * form's local checks and the server's replies, and the home workbench after a real login. Each
 * test builds its own activities, and the @Before grant runs before each test, so screens that ask
 * for the listed runtime permissions find them already granted. The last test reuses the login
 * that the app stored, then looks in the stub server's device table for the record made for the
 * signed-in user.
 */
package com.employee.ygf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.GuideActivity;
import com.employee.ygf.nView.activity.LoginActivity;
import com.employee.ygf.nView.adapter.HomeGridAdapter;
import com.employee.ygf.nView.bean.HomeGongZuoTaiBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, agreement, login, and the home workbench filled from the host menu and the plugin services. */
public class StartAndLoginTest extends AppTestBase {

    /**
     * The permissions are granted on the application's shadow, so every activity built afterwards
     * in the test sees them as granted.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.ADD_VOICEMAIL);
    }

    @Test
    public void startShowsAgreementThenLoginScreen() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The agreement button is found by its shown text and may appear only after setup has run,
        // so the test waits for it before clicking.
        waitUntil(() -> clickable("同意") != null);
        clickable("同意").performClick();
        waitUntil(guide::isFinishing);
        // Accepting must finish the guide, start the login screen and save
        // HAS_READ_AGREEMENT_PROTOCOL as true. The flag is read with a default of false, so a
        // missing key fails the check.
        assertEquals(LoginActivity.class.getName(), nextStarted(guide));
        assertTrue(SharedPreferencesUtil.getBooleanData(guide, "HAS_READ_AGREEMENT_PROTOCOL", false));
    }

    @Test
    public void refusingTheAgreementClosesTheApp() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        waitUntil(() -> clickable("不同意") != null);
        clickable("不同意").performClick();
        // Refusing finishes the guide at once and starts nothing, so this check needs no wait.
        assertTrue(guide.isFinishing());
        assertNull(nextStarted(guide));
    }

    @Test
    public void loginChecksInputThenServerRefusesWrongPasswordAndAcceptsRightOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.input_moble_number);
        EditText password = login.findViewById(R.id.input_yanzhengma);

        // The local checks come in order: a phone with no password gets the "enter account and
        // password" toast, and a 7-digit phone with a password gets the "enter a correct phone
        // number" toast.
        phone.setText("1380000");
        login.findViewById(R.id.button_login).performClick();
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
        password.setText("123456");
        login.findViewById(R.id.button_login).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        // An 11-digit phone with the wrong password reaches the server. Its refusal comes back as
        // a toast, and nothing is stored under GET_LOGIN.
        phone.setText("13800000001");
        password.setText("654321");
        login.findViewById(R.id.button_login).performClick();
        waitUntil(() -> "密码错误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Share.getObject("GET_LOGIN"));

        // With the right password, login finishes, FirstActivity starts next, and the stored login
        // bean carries the user's name and an access token.
        password.setText("123456");
        login.findViewById(R.id.button_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(FirstActivity.class.getName(), nextStarted(login));
        LoginSucessBean stored = (LoginSucessBean) Share.getObject("GET_LOGIN");
        assertEquals("张三", stored.userInfo.name);
        assertNotNull(stored.userInfo.accessToken);
    }

    @Test
    public void homeWorkbenchShowsHostMenuAndPluginServices() {
        // The test logs in first because the home grid is filled for the stored login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_moble_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.input_yanzhengma)).setText("123456");
        login.findViewById(R.id.button_login).performClick();
        waitUntil(login::isFinishing);

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        GridView grid = first.findViewById(R.id.girdview_home);
        // Titles are read only after the adapter holds more than eight items. An item with a
        // non-null qiandBean gets the "(plugin)" suffix, so one list can show host items and
        // plugin items together.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 8);
        List<String> titles = new ArrayList<>();
        for (HomeGongZuoTaiBean item : ((HomeGridAdapter) grid.getAdapter()).gcList) {
            titles.add(item.title + (item.qiandBean != null ? "(plugin)" : ""));
        }
        // The whole title list is the failure message, so a miss shows what the grid did hold.
        assertTrue(titles.toString(), titles.contains("物业费"));
        assertTrue(titles.toString(), titles.stream().anyMatch(t -> t.endsWith("(plugin)")));

        // the device record carries the push registration's token, also the devicecode of a phone without a device id
        String token = com.umeng.message.PushAgent.getInstance(first).getRegistrationId();
        // The one-element array lets the lambda keep the record it finds. Each check looks up the
        // devices table by userId 10001 again until the row exists.
        java.util.Map<String, Object>[] device = new java.util.Map[1];
        waitUntil(() -> (device[0] = stubs.server.StubServer.current().store().t("devices").by("userId", 10001)) != null);
        // Both youmeng and devicecode must equal the push registration id that was read above.
        assertEquals(token, device[0].get("youmeng"));
        assertEquals(token, device[0].get("devicecode"));
    }
}
