package com.calsalia.quality;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.quality.activity.QmLoginActivity;
import com.calsalia.quality.newquality.activity.QualityCalendarActivity;
import com.calsalia.quality.newquality.activity.QualityAddSubTaskActivity;
import com.calsalia.quality.newquality.activity.QualitySubTaskListActivity;
import com.calsalia.quality.newquality.activity.QualityTaskCompleteActivity;
import com.calsalia.quality.newquality.activity.QualityTaskRoutineDetailActivity;
import com.calsalia.quality.newquality.activity.QualityTaskSearchActivity;
import com.calsalia.quality.newquality.activity.QualityTaskTemplateActivity;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.employee.ygf.AppTestBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Quality inspection, reached from the workbench as the home screen reaches it. */
public class QualityTest extends AppTestBase {

    @Before
    public void logIn() {
        FeatureTestBase.logInAsSeededUser();
        // the home screen hands the user to the plugin layer (UserInfoUtils) as it loads its services
        Robolectric.buildActivity(FirstActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // nothing else from the home screen
        }
    }

    /** The activity the manifest names for the intent the app started last, built and shown. */
    private static Activity openStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        if (next.getComponent() == null) {
            next.setComponent(app.getPackageManager().resolveActivity(next, 0).activityInfo == null ? null
                    : new android.content.ComponentName(app, app.getPackageManager().resolveActivity(next, 0).activityInfo.name));
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void workbenchLoginOpensTemplatesThenCalendarTaskListFromServer() {
        openCalendar();
    }

    @Test
    public void searchByKeywordListsTheMatchingTask() {
        QualityCalendarActivity calendar = openCalendar();
        calendar.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(QualityTaskSearchActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("消防");
        search.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> {
            RefreshableListView list = search.findViewById(R.id.lv_search_result);
            ListView rows = list == null ? null : list.getRefreshableView();
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 0;
        });
        RefreshableListView list = search.findViewById(R.id.lv_search_result);
        Object first = list.getRefreshableView().getAdapter().getItem(list.getRefreshableView().getHeaderViewsCount());
        assertEquals("阳光花园消防专项检查", ((QualityTaskBean) first).getTaskTitle());
    }

    @Test
    public void routineTaskDetailThenAddASubTaskShowsInItsList() {
        Activity detail = openRoutineDetail("3");
        waitUntil(() -> "清理地库杂物".contentEquals(((TextView) detail.findViewById(R.id.tv_task_title)).getText()));
        detail.findViewById(R.id.tv_task_type).performClick();
        Activity subTasks = openNext(QualitySubTaskListActivity.class);
        subTasks.findViewById(R.id.add_tilte).performClick();
        Activity add = openNext(QualityAddSubTaskActivity.class);
        ((EditText) add.findViewById(R.id.remark_quality_subTaskCreate)).setText("清理东侧通道");
        add.findViewById(R.id.bottomBtns_button1).performClick();
        waitUntil(add::isFinishing);
        assertEquals("子任务创建成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> {
            ListView children = subTasks.findViewById(R.id.listView);
            return children.getAdapter() != null && children.getAdapter().getCount() > 0;
        });
    }

    @Test
    public void finishARoutineTaskWithARemark() {
        Activity detail = openRoutineDetail("4");
        waitUntil(() -> "大门绿化补种".contentEquals(((TextView) detail.findViewById(R.id.tv_task_title)).getText()));
        detail.findViewById(R.id.bottomBtns_button1).performClick();
        Activity complete = openNext(QualityTaskCompleteActivity.class);
        ((EditText) complete.findViewById(R.id.remark_quality_taskOver)).setText("已补种完成");
        complete.findViewById(R.id.bottomBtns_button1).performClick();
        waitUntil(complete::isFinishing);
    }

    /** From the calendar's first tab, the detail screen of the task of this type code. */
    private Activity openRoutineDetail(String typeCode) {
        QualityCalendarActivity calendar = openCalendar();
        RefreshableListView list = calendar.findViewById(R.id.lv_quality_tasklist);
        ListView rows = list.getRefreshableView();
        int position = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof QualityTaskBean && typeCode.equals(((QualityTaskBean) item).getTaskTypeCode())) {
                position = i;
            }
        }
        rows.performItemClick(null, position, position);
        return openNext(QualityTaskRoutineDetailActivity.class);
    }

    /** The activity the app started last, of the expected class, built and shown. */
    private static Activity openNext(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Workbench item → plugin login → template picker (two templates) → the calendar, its first tab filled from the server. */
    private QualityCalendarActivity openCalendar() {
        WorkBenchBean.ServiceVoListBean.EntityBean entity = new WorkBenchBean.ServiceVoListBean.EntityBean();
        entity.setType("3");
        entity.setContent("com.calsalia.quality.plugin.action_longfor");
        entity.setParamValue("{\"action\":\"com.calsalia.quality.plugin.action_new_quality\"}");
        SkipToComponentOrPluginUtil.skipToPage(RuntimeEnvironment.getApplication(), entity);

        Activity login = openStarted();
        assertEquals(QmLoginActivity.class, login.getClass());
        waitUntil(login::isFinishing);
        // two templates on the server: the template picker comes first
        Intent templates = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QualityTaskTemplateActivity.class.getName(), templates.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(QualityTaskTemplateActivity.class, templates).setup().get();
        waitUntil(() -> ((ListView) picker.findViewById(R.id.lv_task_template_list)).getAdapter() != null
                && ((ListView) picker.findViewById(R.id.lv_task_template_list)).getAdapter().getCount() == 2);

        Intent calendar = new Intent("com.calsalia.quality.plugin.action_new_quality");
        calendar.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(QualityCalendarActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(calendar, 0).activityInfo.name);
        QualityCalendarActivity activity = Robolectric.buildActivity(QualityCalendarActivity.class, calendar).setup().get();
        waitUntil(() -> {
            RefreshableListView list = activity.findViewById(R.id.lv_quality_tasklist);
            ListView rows = list == null ? null : list.getRefreshableView();
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 1;
        });
        return activity;
    }
}
