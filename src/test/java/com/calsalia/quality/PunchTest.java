package com.calsalia.quality;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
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
import com.employee.ygf.nView.activity.FirstActivity;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Attendance punch, from the workbench, with the device position from the location service. */
public class PunchTest extends AppTestBase {

    @Before
    public void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FeatureTestBase.logInAsSeededUser();
        Robolectric.buildActivity(FirstActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // nothing else from the home screen
        }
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

    /** The punch screen, opened from the workbench item through the punch login. */
    private static PunchingActivity openPunching() {
        WorkBenchBean.ServiceVoListBean.EntityBean entity = new WorkBenchBean.ServiceVoListBean.EntityBean();
        entity.setType("3");
        entity.setContent("com.calsalia.punching.plugin.action_longfor");
        entity.setParamValue("{\"action\":\"com.calsalia.punching.plugin.action_punching\",\"data\":\"\"}");
        Application app = RuntimeEnvironment.getApplication();
        SkipToComponentOrPluginUtil.skipToPage(app, entity);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(PunchLoginActivity.class.getName(), app.getPackageManager().resolveActivity(start, 0).activityInfo.name);
        start.setComponent(new ComponentName(app, PunchLoginActivity.class));
        Activity login = Robolectric.buildActivity(PunchLoginActivity.class, start).setup().get();
        waitUntil(login::isFinishing);
        Intent punching = shadowOf(app).getNextStartedActivity();
        assertNotNull(punching);
        assertEquals(PunchingActivity.class.getName(), punching.getComponent().getClassName());
        return Robolectric.buildActivity(PunchingActivity.class, punching).setup().get();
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

    @Test
    public void punchInAndOutInsideTheSiteRangeThenUpdateTheOffDutyPunchAndSeeTheRecords() {
        standAt(30.2742, 120.1552);
        punch(openPunching());
        // the server now expects the off-duty punch
        PunchingActivity activity = openPunching();
        punch(activity);
        waitUntil(() -> activity.findViewById(R.id.tv_punch_complete_refresh).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_punch_complete_refresh).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clickable("确定").performClick();
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && PunchingRecordActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PunchingRecordActivity record = Robolectric.buildActivity(PunchingRecordActivity.class, records).setup().get();
        waitUntil(() -> ((ListView) record.findViewById(R.id.lv_record)).getAdapter().getCount() > 0);
    }

    @Test
    public void outsideTheRangeThePunchButtonStaysGrey() {
        standAt(31.2304, 121.4737);
        PunchingActivity activity = openPunching();
        waitUntil(() -> activity.findViewById(R.id.iv_no_click).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_click).getVisibility());
    }
}
