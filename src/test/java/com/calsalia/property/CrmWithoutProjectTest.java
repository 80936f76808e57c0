package com.calsalia.property;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calsalia.property.business.selectcommunity.activity.SelectCommunityActivity;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CRM 报事 of 李四, who has chosen no project: no region is stored, so the room step starts at the community picker. */
public class CrmWithoutProjectTest extends PropertyTestBase {

    private Activity home;

    /** 李四 logs in (not 张三, whose project stores his region); his home opens, asking him to choose a project. */
    @Before
    @Override
    public void logIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.employee.ygf.R.id.input_moble_number)).setText("13800000002");
        ((EditText) login.findViewById(com.employee.ygf.R.id.input_yanzhengma)).setText("123456");
        tap(login.findViewById(com.employee.ygf.R.id.button_login));
        waitUntil(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home = Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theCommunityPickersRoomSearchFindsRoomsOfEveryCommunity() {
        // he backs out of the project chooser and pulls the home down: its workbench loads
        waitUntil(() -> clickable("去选择") != null);
        tap(clickable("去选择"));
        Activity areas = next();
        tap(areas.findViewById(com.employee.ygf.R.id.switcharea_back));
        View refresh = home.findViewById(com.employee.ygf.R.id.smartRefresh);
        drag(refresh, refresh.getHeight() * 0.2f, refresh.getHeight() * 0.8f);
        Activity create = workbench("报事");
        tap(create.findViewById(R.id.crmCreateReport_selectBeReportP));
        waitUntil(() -> clickable("非公区") != null);
        tap(clickable("非公区"));
        Activity communities = next();
        assertEquals(SelectCommunityActivity.class, communities.getClass());
        // a room search there reaches every community's rooms: 翠湖苑's R80030 is listed, and opens its owner
        CrmTest.seek(communities.findViewById(R.id.listView), "翠湖苑");
        // a search that names only a community lists that community in place
        ListView list = communities.findViewById(R.id.listView);
        ((EditText) communities.findViewById(R.id.search_edit_title)).setText("翠湖");
        tap(communities.findViewById(R.id.search_btn_title));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ((EditText) communities.findViewById(R.id.search_edit_title)).setText("R8003");
        tap(communities.findViewById(R.id.search_btn_title));
        Activity rooms = next();
        CrmTest.tapRow(rooms.findViewById(R.id.listView), "R80030");
        Activity owners = next();
        assertTrue(CrmTest.seek(owners.findViewById(R.id.listView), "徐丽").isShown());
        // back on the picker, the field cleared: 阳光花园's 1栋 lists its own rooms, not the search's
        tap(owners.findViewById(R.id.back_title));
        tap(rooms.findViewById(R.id.back_title));
        ((EditText) communities.findViewById(R.id.search_edit_title)).setText("");
        CrmTest.tapRow(list, "阳光花园");
        CrmTest.tapRow(next().findViewById(R.id.listView), "1栋");
        assertTrue(CrmTest.seek(next().findViewById(R.id.listView), "R80001").isShown());
    }
}
