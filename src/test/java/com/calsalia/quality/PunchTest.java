package com.calsalia.quality;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.calsalia.punching.R;
import com.calsalia.punching.activity.PunchLoginActivity;
import com.calsalia.punching.activity.PunchingActivity;
import com.calsalia.punching.activity.PunchingRecordActivity;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.features.FeatureTestBase;
import com.selvevio.sdk.utils.UserInfoUtils;
import stubs.server.Store;
import stubs.server.StubServer;
import stubs.server.Table;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance punch, from the workbench, with the device position from the location service. */
public class PunchTest extends AppTestBase {

    @Before
    public void logIn() {
        StubServer.current().reset(); // each test starts from the seeded punches, not from those the tests before it made
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FeatureTestBase.logInAsSeededUser();
        QualityTest.openHome("13800000001");
    }

    private static void standAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** The punch screen, opened from the workbench's 考勤打卡 through the punch login. */
    private static PunchingActivity openPunching() {
        QualityTest.tap("考勤打卡");
        Activity login = QualityTest.openStarted();
        assertEquals(PunchLoginActivity.class, login.getClass());
        waitUntil(login::isFinishing);
        return (PunchingActivity) QualityTest.openStarted();
    }

    /** Walks to this place and taps 重新定位: the screen takes a new fix. */
    private static void relocate(PunchingActivity activity, double lat, double lng) {
        standAt(lat, lng);
        QualityTest.tap("重新定位");
        waitUntil(() -> activity.findViewById(R.id.tv_distance).getVisibility() == View.VISIBLE);
    }

    /** Taps the punch button once it shows (confirming if asked) and waits for the completed panel. */
    private static void punch(PunchingActivity activity) {
        waitUntil(() -> activity.findViewById(R.id.iv_click).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.iv_click).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (clickable("确定") != null) {
            clickable("确定").performClick();
        }
        waitUntil(() -> activity.findViewById(R.id.ll_punch_complete).getVisibility() == View.VISIBLE);
    }

    /** Walked away after the screen let the punch button on: the server measures from the device and refuses; back in range it takes the punch. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void punchInAndOutInsideTheSiteRangeThenUpdateTheOffDutyPunchAndSeeTheRecords() {
        standAt(30.2742, 120.1552);
        PunchingActivity first = openPunching();
        waitUntil(() -> first.findViewById(R.id.iv_click).getVisibility() == View.VISIBLE);
        relocate(first, 31.2304, 121.4737);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_no_click).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_click).getVisibility()); // out of range, no punch button to tap
        Table punches = StubServer.current().store().t("punches");
        assertNull(punches.first(p -> "10001".equals(p.get("userId")) && Store.date(Store.num(p.get("time"))).equals(Store.date(System.currentTimeMillis()))));
        relocate(first, 30.2742, 120.1552);
        punch(first);
        assertEquals("30.2742", punches.first(p -> "10001".equals(p.get("userId")) && "1".equals(p.get("ruleTimeId"))
                && Store.date(Store.num(p.get("time"))).equals(Store.date(System.currentTimeMillis()))).get("latitude"));
        // the server now expects the off-duty punch
        PunchingActivity activity = openPunching();
        punch(activity);
        waitUntil(() -> activity.findViewById(R.id.tv_punch_complete_refresh).getVisibility() == View.VISIBLE);

        // 更新打卡 takes a new fix and the server keeps that position
        standAt(30.2745, 120.1555);
        activity.findViewById(R.id.tv_punch_complete_refresh).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clickable("确定").performClick();
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && PunchingRecordActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PunchingRecordActivity record = Robolectric.buildActivity(PunchingRecordActivity.class, records).setup().get();
        View row = firstRecord(record); // today's punches show below the month
        // the row names the rule and shows the hours and the punch's time of day
        assertEquals("白班", text(row, R.id.tv_check_name));
        assertEquals("上班时间 09:00", text(row, R.id.tv_record_time_tip_first));
        assertTrue(text(row, R.id.tv_record_time_second).matches("\\d\\d:\\d\\d"));
        assertEquals("30.2745", punches.first(p -> "10001".equals(p.get("userId")) && "2".equals(p.get("ruleTimeId"))
                && Store.date(Store.num(p.get("time"))).equals(Store.date(System.currentTimeMillis()))).get("latitude"));
    }

    /** 李四's rule has no work day: on his rest day he picks the second period and punches it; the server keeps it under that period. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void onARestDayThePickedPeriodIsPunched() {
        standAt(30.2742, 120.1552);
        Activity login = Robolectric.buildActivity(com.employee.ygf.nView.activity.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.employee.ygf.R.id.input_moble_number)).setText("13800000002");
        ((android.widget.EditText) login.findViewById(com.employee.ygf.R.id.input_yanzhengma)).setText("123456");
        QualityTest.press(login.findViewById(com.employee.ygf.R.id.button_login));
        waitUntil(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        QualityTest.tap("去选择"); // he has no project yet
        Activity areas = QualityTest.openStarted();
        for (String level : new String[]{"杭州大区", "西湖片区", "阳光花园"}) {
            // each level's page slides in as it is drawn
            waitUntil(() -> QualityTest.drawn(areas.getWindow().getDecorView()) && QualityTest.shownText(level) != null
                    && QualityTest.shownText(level).getGlobalVisibleRect(new android.graphics.Rect()));
            QualityTest.tap(areas, level);
        }
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        areas.finish(); // its CLEAR_TOP back to the home closes it
        // the home already open (singleTask) logs him in to the gateway on the project's choice (a second home would replace that session)
        waitUntil(() -> "13800000002".equals(UserInfoUtils.getInstance().getUserInfo().getMobile()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PunchingActivity activity = openPunching();
        waitUntil(() -> activity.findViewById(R.id.tv_distance).getVisibility() == View.VISIBLE);
        View period = activity.findViewById(R.id.ll_second_period);
        assertEquals("晚班\n(14:00-22:00)", ((android.widget.TextView) period.findViewById(R.id.tv_second_period)).getText().toString());
        QualityTest.press(period);
        punch(activity);
        assertNotNull(StubServer.current().store().t("punches").first(p -> "10002".equals(p.get("userId")) && "4".equals(p.get("ruleTimeId"))));
        // 打卡记录 lists it under 晚班 and its hours
        QualityTest.press(activity.findViewById(R.id.punch_menu_title));
        Activity record = QualityTest.openStarted();
        View row = firstRecord(record);
        assertEquals("晚班", text(row, R.id.tv_check_name));
        assertEquals("上班时间 14:00", text(row, R.id.tv_record_time_tip_first));
    }

    /** 打卡记录 after a punch lists today's row; the next month has no punches, so its list is empty. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void theNextMonthOfTheRecordsListsNoneOfThisMonthsPunches() {
        standAt(30.2742, 120.1552);
        PunchingActivity activity = openPunching();
        punch(activity);
        QualityTest.press(activity.findViewById(R.id.punch_menu_title));
        Activity record = QualityTest.openStarted();
        firstRecord(record);
        QualityTest.press(record.findViewById(R.id.ll_next_month));
        ListView list = record.findViewById(R.id.lv_record);
        waitUntil(() -> record.findViewById(R.id.tv_record_no).isShown());
        assertEquals(0, list.getChildCount());
    }

    /** The first row of the selected day's records, once a person can see it. */
    private static View firstRecord(Activity record) {
        ListView list = record.findViewById(R.id.lv_record);
        waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()));
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** 王五 has no attendance rule: the server refuses him and the punch login shows its word. */
    @Test
    public void withoutAnAttendanceRuleThePunchLoginShowsTheServersRefusal() {
        QualityTest.logInAsWangWu();
        QualityTest.tap("考勤打卡");
        Activity login = QualityTest.openStarted();
        waitUntil(() -> QualityTest.shownText("您未设置考勤规则，请联系管理员") != null);
        QualityTest.tap("确定");
        waitUntil(login::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Out of range the punch button stays grey, with 不在考勤范围内 under it; the title's 打卡记录 icon opens the records, whose back icon closes them. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void outsideTheRangeThePunchButtonStaysGrey() {
        standAt(31.2304, 121.4737);
        PunchingActivity activity = openPunching();
        waitUntil(() -> activity.findViewById(R.id.iv_no_click).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_click).getVisibility());
        assertEquals(activity.findViewById(R.id.tv_distance), QualityTest.shownText("不在考勤范围内")); // under it, the words why
        QualityTest.press(activity.findViewById(R.id.punch_menu_title));
        Activity record = QualityTest.openStarted();
        assertEquals(PunchingRecordActivity.class, record.getClass());
        QualityTest.press(record.findViewById(R.id.punch_back_title));
        assertTrue(record.isFinishing());
    }
}
