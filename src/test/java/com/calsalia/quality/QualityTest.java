package com.calsalia.quality;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.quality.activity.QmLoginActivity;
import com.calsalia.quality.newquality.activity.QualityCalendarActivity;
import com.calsalia.quality.newquality.activity.QualityCreateTaskActivity;
import com.calsalia.quality.newquality.activity.QualityLeaveApprovalActivity;
import com.calsalia.quality.newquality.activity.QualityLeaveDetailActivity;
import com.calsalia.quality.newquality.activity.QualityLeaveRequestActivity;
import com.calsalia.quality.newquality.activity.QualityTaskCloseRequestActivity;
import com.calsalia.quality.newquality.activity.QualityDraftInspectionActivity;
import com.calsalia.quality.newquality.activity.QualityDraftListActivity;
import com.calsalia.quality.newquality.activity.QualitySelectStandardExpandActivity;
import com.calsalia.quality.newquality.activity.QualityPointListActivity;
import com.calsalia.quality.newquality.activity.QualityProblemTagActivity;
import com.calsalia.quality.newquality.activity.QualityTaskProblemRecordActivity;
import com.calsalia.quality.newquality.activity.QualityTaskStandardDetailActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionActivity;
import com.calsalia.quality.newquality.activity.QualityTaskPointDetailActivity;
import com.calsalia.quality.newquality.bean.QualityStandardCategoryBean;
import android.widget.ExpandableListView;
import com.calsalia.quality.newquality.activity.QualityAddSubTaskActivity;
import com.calsalia.quality.newquality.activity.QualitySubTaskListActivity;
import com.calsalia.quality.newquality.activity.QualityTaskCompleteActivity;
import com.calsalia.quality.newquality.activity.QualityTaskRoutineDetailActivity;
import com.calsalia.quality.newquality.activity.QualityTaskSearchActivity;
import com.calsalia.quality.newquality.activity.QualityTaskTemplateActivity;
import com.calsalia.quality.newquality.activity.QualityJobScreenActivity;
import com.calsalia.quality.newquality.activity.QrCodeActivity;
import com.calsalia.quality.newquality.activity.QualityTaskPointPassActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionDetailActivity2;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.employee.ygf.AppTestBase;
import com.calsalia.quality.newquality.activity.QualityLeaveRequestListActivity;
import com.calsalia.quality.newquality.bean.QualityLeaveOrderItem;
import com.calsalia.quality.newquality.fragment.QualityTaskApprovalFragment;
import com.calsalia.quality.newquality.fragment.QualityTaskPointFragment;
import com.calsalia.quality.newquality.service.UploadTaskService;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import stubs.server.Store;
import stubs.server.StubServer;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;

import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quality inspection, reached from the workbench as the home screen reaches it. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp") // a phone's screen: the calendar's task rows show below its week row
public class QualityTest extends AppTestBase {

    @Before
    public void logIn() {
        StubServer.current().reset(); // each test starts from the seeded data, not from what the tests before it changed
        opened.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeatureTestBase.logInAsSeededUser();
        openHome("13800000001");
    }

    /** The home screen; it hands the user to the plugin layer (UserInfoUtils) as it loads its services. */
    static void openHome(String phone) {
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> UserInfoUtils.getInstance().getUserInfo() != null && phone.equals(UserInfoUtils.getInstance().getUserInfo().getMobile()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in as 王五 (signed in on another device: takes the account over), then his home screen (the one already open). */
    static void logInAsWangWu() {
        android.app.Activity login = Robolectric.buildActivity(com.employee.ygf.nView.activity.LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.employee.ygf.R.id.input_moble_number)).setText("13800000003");
        ((EditText) login.findViewById(com.employee.ygf.R.id.input_yanzhengma)).setText("123456");
        login.findViewById(com.employee.ygf.R.id.button_login).performClick();
        // only the first login in a run finds him signed in on another device
        waitUntil(() -> clickable("确定") != null || login.isFinishing());
        if (!login.isFinishing()) {
            clickable("确定").performClick();
        }
        waitUntil(login::isFinishing);
        // FirstActivity is singleTask: the login brings back the home already open, which logs him in to the gateway again (a second home would replace that session)
        waitUntil(() -> "13800000003".equals(UserInfoUtils.getInstance().getUserInfo().getMobile()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Taps the view showing this text once it shows. */
    static void tap(String text) {
        waitUntil(() -> clickable(text) != null && clickable(text).isEnabled());
        clickable(text).performClick();
    }

    /** Taps the view on this screen showing this text, or the clickable row holding it, once it shows. */
    static void tap(Activity screen, String text) {
        android.view.View[] view = {null};
        waitUntil(() -> (view[0] = findText(screen.getWindow().getDecorView(), text)) != null);
        while (!view[0].isClickable()) {
            view[0] = (android.view.View) view[0].getParent();
        }
        view[0].performClick();
    }

    /** Taps the list row showing this text once the list shows it. */
    static void tapRow(String text) {
        tapRow((Activity) null, text);
    }

    /** Taps the list row showing this text once the list (on this screen, or else in any window) shows it. */
    static void tapRow(Activity screen, String text) {
        android.view.View[] row = {null};
        waitUntil(() -> (row[0] = screen == null ? shownText(text) : findText(screen.getWindow().getDecorView(), text)) != null
                && row[0].getGlobalVisibleRect(new android.graphics.Rect()));
        android.view.View v = row[0];
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (android.view.View) v.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        tapItem(list, list.getPositionForView(v));
    }

    /** Swipes the list up (as a finger does) until a row showing this text is on screen, then taps that row. */
    static void tapRow(ListView list, String text) {
        waitUntil(() -> shownRow(list, text) >= 0 || swipeUp(list));
        tapItem(list, shownRow(list, text));
    }

    /** The position of the list's row whose text shows on screen, or -1. */
    private static int shownRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View label = findText(list.getChildAt(i), text);
            if (label != null && label.getGlobalVisibleRect(new android.graphics.Rect())) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    /** The screen draws a frame (a pager's page slides in as it draws); true. */
    static boolean drawn(android.view.View view) {
        android.view.View root = view.getRootView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** A finger drags up over most of the view, if it shows; false. */
    private static boolean swipeUp(android.view.View view) {
        if (drawn(view) && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            drag(view, view.getHeight() * 0.8f, view.getHeight() * 0.2f);
        }
        return false;
    }

    /** A finger's tap on the row or cell at this position, once the list or grid shows it on screen (swiped up to it). */
    static void tapItem(android.widget.AdapterView<?> list, int position) {
        java.util.function.Supplier<android.view.View> item = () -> list.getChildAt(position - list.getFirstVisiblePosition());
        waitUntil(() -> drawn(list) && item.get() != null && item.get().isShown() && item.get().getGlobalVisibleRect(new android.graphics.Rect())
                || list.getAdapter() != null && position > list.getLastVisiblePosition() && swipeUp(list));
        list.performItemClick(item.get(), position, list.getItemIdAtPosition(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger's tap on this button, once it shows on screen, enabled and with a size. */
    static void press(android.view.View button) {
        waitUntil(() -> button.isShown() && button.isEnabled() && button.getWidth() > 0 && button.getHeight() > 0
                && button.getGlobalVisibleRect(new android.graphics.Rect()));
        button.performClick();
    }

    /** The shown view with this text in any window, or null. */
    static android.view.View shownText(String text) {
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        String[] names = global.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            android.view.View found = findText(global.getRootView(names[i]), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static android.view.View findText(android.view.View view, String text) {
        if (view == null || view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getWidth() > 0) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity the manifest names for the intent the app started last, built and shown. */
    static Activity openStarted() {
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

    /**
     * The filter keeps the tasks of 阳光花园: 江畔名邸's task is not counted under 全部. A tap on a day of the week row that
     * no task's window covers (before yesterday or after the third day on) leaves the lists empty.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void workbenchLoginOpensTemplatesThenTheProjectFilterThenTheCalendar() {
        QualityCalendarActivity calendar = openCalendar();
        com.selvevio.plugin.common.library.widget.tablayout.TabLayout tabs = calendar.findViewById(R.id.tabLayout);
        waitUntil(() -> "(6)".contentEquals(((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_num)).getText()));
        com.calsalia.quality.newquality.calendar.WeekDayView week = calendar.findViewById(R.id.week_day_view);
        drawn(week); // the row knows its columns once drawn
        int day = 0;
        while (week.getWeekDates().get(day).compareTo(Store.date(System.currentTimeMillis() - Store.DAY)) >= 0
                && week.getWeekDates().get(day).compareTo(Store.date(System.currentTimeMillis() + 3 * Store.DAY)) <= 0) {
            day++;
        }
        int[] at = new int[2];
        week.getLocationInWindow(at);
        float x = at[0] + week.getWidth() * (2 * day + 1) / 14f, y = at[1] + week.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        week.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        week.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitUntil(() -> "(0)".contentEquals(((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab_num)).getText()));
        assertNull(findText(calendar.getWindow().getDecorView(), "清理地库杂物"));
        drag(week, week.getHeight() * 0.2f, week.getHeight() * 0.8f); // a swipe on the week row opens the month; its arrow closes it
        android.widget.PopupWindow month = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        press(month.getContentView().findViewById(R.id.iv_arrow));
        assertFalse(month.isShowing());
    }

    /** Without network, on a phone that has kept no quality login, 品质检查 tells the login failed and its loading screen closes. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void offlineWithNoKeptLoginTheQualityLoginTellsItFailed() {
        com.selvevio.plugin.common.library.utils.FileUtils.deleteFile(new String[]{"qm"}, "loginnewquality"); // no quality login kept from before
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap("品质检查");
        Activity login = openStarted();
        assertEquals(QmLoginActivity.class, login.getClass());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertEquals("管家登录失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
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

    /** 阳光花园 finds six tasks under 未完成 and under 全部, five a page: each tab brings its own second page with a swipe up. */
    @Test
    public void eachSearchTabPagesOnItsOwn() {
        QualityCalendarActivity calendar = openCalendar();
        press(calendar.findViewById(R.id.iv_search));
        Activity search = openNext(QualityTaskSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("阳光花园");
        press(search.findViewById(R.id.tv_search));
        waitUntil(() -> search.findViewById(R.id.vp_task) != null && ((android.view.ViewGroup) search.findViewById(R.id.vp_task)).getChildCount() == 5);
        android.view.ViewGroup pages = search.findViewById(R.id.vp_task);
        pagesThroughItsTasks((RefreshableListView) pages.getChildAt(0).findViewById(R.id.lv_search_result));
        tap(search, "全部");
        pagesThroughItsTasks((RefreshableListView) pages.getChildAt(2).findViewById(R.id.lv_search_result));
    }

    /** The same on the calendar: 未完成, then 全部, each brings its sixth task with a swipe up. */
    @Test
    public void eachCalendarTabPagesOnItsOwn() {
        QualityCalendarActivity calendar = openCalendar();
        android.view.ViewGroup pages = calendar.findViewById(R.id.viewpager);
        pagesThroughItsTasks((RefreshableListView) pages.getChildAt(0).findViewById(R.id.lv_quality_tasklist));
        tap(calendar, "全部");
        pagesThroughItsTasks((RefreshableListView) pages.getChildAt(2).findViewById(R.id.lv_quality_tasklist));
    }

    /** The list shows five tasks, then swipes up until it holds all six. */
    private static void pagesThroughItsTasks(RefreshableListView list) {
        ListView rows = list.getRefreshableView();
        waitUntil(() -> rows.getAdapter() != null && rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 5);
        waitUntil(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 6 || swipeUp(list));
    }

    /** 王五's first search (he has no history yet): once the field is cleared, the history lists the key he searched. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void theFirstSearchedKeyShowsInTheHistory() {
        logInAsWangWu();
        QualityCalendarActivity calendar = filterToCalendar(enterQuality(), "西湖片区", "翠湖苑");
        press(calendar.findViewById(R.id.iv_search));
        Activity search = openNext(QualityTaskSearchActivity.class);
        ListView history = search.findViewById(R.id.listView);
        waitUntil(() -> findText(search.getWindow().getDecorView(), "暂无数据") != null); // no history yet
        assertFalse(history.isShown());
        ((EditText) search.findViewById(R.id.et_search)).setText("消防");
        press(search.findViewById(R.id.tv_search));
        waitUntil(() -> shownText("翠湖苑消防专项检查") != null);
        press(search.findViewById(R.id.iv_search_clear));
        waitUntil(() -> history.isShown() && findText(history, "消防") != null);
    }

    @Test
    public void routineTaskDetailThenAddASubTaskShowsInItsList() {
        Activity detail = openRoutineDetail("清理地库杂物");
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
        Activity detail = openRoutineDetail("大门绿化补种");
        waitUntil(() -> "大门绿化补种".contentEquals(((TextView) detail.findViewById(R.id.tv_task_title)).getText()));
        // open to its executor (张三) inside its planned window
        waitUntil(() -> detail.findViewById(R.id.bottomBtns_button1).isEnabled());
        detail.findViewById(R.id.bottomBtns_button1).performClick();
        Activity complete = openNext(QualityTaskCompleteActivity.class);
        ((EditText) complete.findViewById(R.id.remark_quality_taskOver)).setText("已补种完成");
        complete.findViewById(R.id.bottomBtns_button1).performClick();
        waitUntil(complete::isFinishing);
        assertEquals("已补种完成", StubServer.current().store().t("qmTasks").get("300004").get("resultMemo"));
    }

    private static String inHours(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    /** 王五's calendar add menu → 新建任务; a start in the past is refused, a future one creates the task, which search then finds in his organ. */
    @Test
    public void createATaskFromTheCalendarMenu() throws Exception {
        logInAsWangWu();
        QualityCalendarActivity calendar = filterToCalendar(enterQuality(), "西湖片区", "翠湖苑");
        Activity create = newTask(calendar, "补刷消防通道标线", "翠湖苑");
        TextView start = create.findViewById(R.id.tv_start_time_select);
        start.setText(inHours(-1));
        create.findViewById(R.id.bottomBtns_button1).performClick();
        assertEquals("开始时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        Thread.sleep(1100); // the button ignores a second tap within a second
        start.setText(inHours(24));
        create.findViewById(R.id.bottomBtns_button1).performClick();
        waitUntil(create::isFinishing);
        assertEquals("任务创建成功", ShadowToast.getTextOfLatestToast());
        calendar.findViewById(R.id.iv_search).performClick();
        Activity search = openNext(QualityTaskSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("补刷");
        search.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> findText(search.getWindow().getDecorView(), "补刷消防通道标线") != null);
    }

    /** The calendar's add menu → 新建任务: its title and content, an end two days on, and 李四 of this project to do it. */
    private static Activity newTask(QualityCalendarActivity calendar, String title, String project) {
        calendar.findViewById(R.id.iv_add_task).performClick();
        clickable("新建任务").performClick();
        Activity create = openNext(QualityCreateTaskActivity.class);
        ((EditText) create.findViewById(R.id.et_task_title)).setText(title);
        ((EditText) create.findViewById(R.id.et_task_content)).setText("按规范处理");
        ((TextView) create.findViewById(R.id.tv_task_end_time_select)).setText(inHours(48));
        create.findViewById(R.id.tv_exec_person).performClick();
        Activity community = openNext(com.calsalia.quality.newquality.activity.QualityCommunityActivity.class);
        waitUntil(() -> findText(community.getWindow().getDecorView(), project) != null);
        tapRow(project);
        Activity person = openNext(com.calsalia.quality.newquality.activity.QualitySelectResponsiblePersonActivity.class);
        waitUntil(() -> findText(person.getWindow().getDecorView(), "李四") != null);
        tapRow("李四");
        return create;
    }

    /** A task of mine, begun → 删除 → 确定: 我创建的 no longer lists it (the reload replaces its rows). */
    @Test
    public void deletingMyTaskDropsItFromMyList() throws Exception {
        QualityCalendarActivity first = openCalendar();
        Activity create = newTask(first, "更换大堂灯管", "阳光花园");
        long begins = (System.currentTimeMillis() / 60_000 + 1) * 60_000 + 1000; // the next minute (the form sends its first second)
        ((TextView) create.findViewById(R.id.tv_start_time_select)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(begins)));
        create.findViewById(R.id.bottomBtns_button1).performClick();
        waitUntil(create::isFinishing);
        Thread.sleep(Math.max(0, begins + 100 - System.currentTimeMillis())); // 删除 shows only on a task that has begun (and the calendar's day is then the task's, even at midnight)
        first.findViewById(R.id.iv_back).performClick(); // back to the workbench, and in again: the calendar lists the new task
        QualityCalendarActivity calendar = openCalendar();
        tap("我创建的");
        ListView mine = ((RefreshableListView) ((android.view.ViewGroup) calendar.findViewById(R.id.viewpager)).getChildAt(3)
                .findViewById(R.id.lv_quality_tasklist)).getRefreshableView();
        waitUntil(() -> mine.getAdapter().getCount() == mine.getHeaderViewsCount() + mine.getFooterViewsCount() + 1);
        tapRow(mine, "更换大堂灯管");
        Activity detail = openNext(QualityTaskRoutineDetailActivity.class);
        waitUntil(() -> "更换大堂灯管".contentEquals(((TextView) detail.findViewById(R.id.tv_task_title)).getText()));
        assertTrue(detail.findViewById(R.id.iv_delete).isShown());
        detail.findViewById(R.id.iv_delete).performClick();
        tap("确定");
        waitUntil(detail::isFinishing);
        assertEquals("任务已删除", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> mine.getAdapter().getCount() == mine.getHeaderViewsCount() + mine.getFooterViewsCount());
    }

    @Test
    public void leaveRequestWithAPhotoIsSent() throws Exception {
        sendLeave(openCalendar(), "回老家办事");
    }

    /** Calendar's add menu → 请假申请 with a photo from the gallery: uploaded, then the request is sent. */
    private static void sendLeave(QualityCalendarActivity calendar, String reason) throws Exception {
        Activity leave = openLeaveForm(calendar);
        pickPhoto(leave.findViewById(R.id.gv_add_photo));
        ((TextView) leave.findViewById(R.id.tv_start_time_select)).setText(inHours(24));
        ((TextView) leave.findViewById(R.id.tv_task_end_time_select)).setText(inHours(48));
        ((EditText) leave.findViewById(R.id.et_leave_reason)).setText(reason);
        press(leave.findViewById(R.id.bottomBtns_button1));
        waitUntil(leave::isFinishing);
    }

    private static Activity openLeaveForm(QualityCalendarActivity calendar) throws InterruptedException {
        Thread.sleep(250); // the add icon ignores a tap within 200 ms of the menu's last dismiss
        calendar.findViewById(R.id.iv_add_task).performClick();
        clickable("请假申请").performClick();
        return openNext(QualityLeaveRequestActivity.class);
    }

    /** 我的记录: my waiting leave is revoked, then sent again from its detail and waits once more. */
    @Test
    public void revokeMyLeaveThenApplyAgain() throws Exception {
        QualityCalendarActivity calendar = openCalendar();
        sendLeave(calendar, "陪家人看病");
        openLeaveForm(calendar).findViewById(R.id.menu_text_title).performClick();
        Activity records = openNext(QualityLeaveRequestListActivity.class);
        Activity waiting = openMyLeave(records, "陪家人看病", R.string.qm_leave_approval_pending);
        press(waiting.findViewById(R.id.btn_first));
        clickable("确认").performClick();
        waitUntil(waiting::isFinishing);
        Activity revoked = openMyLeave(records, "陪家人看病", R.string.qm_leave_approval_revoke);
        press(revoked.findViewById(R.id.btn_first));
        Activity again = openNext(QualityLeaveRequestActivity.class);
        assertEquals("陪家人看病", ((EditText) again.findViewById(R.id.et_leave_reason)).getText().toString());
        Thread.sleep(1100); // the button ignores a second tap within a second
        press(again.findViewById(R.id.bottomBtns_button1));
        waitUntil(again::isFinishing);
        openMyLeave(records, "陪家人看病", R.string.qm_leave_approval_pending);
    }

    /** Taps my leave with this reason in 我的记录 and waits for its detail to show the status. */
    private static Activity openMyLeave(Activity records, String reason, int status) {
        ListView rows = ((RefreshableListView) records.findViewById(R.id.lv_leave_list)).getRefreshableView();
        int[] at = {-1};
        waitUntil(() -> {
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                Object item = rows.getAdapter().getItem(i);
                if (item instanceof QualityLeaveOrderItem && reason.equals(((QualityLeaveOrderItem) item).getOrderMemo())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        tapItem(rows, at[0]);
        Activity detail = openNext(QualityLeaveDetailActivity.class);
        waitUntil(() -> records.getString(status).contentEquals(((TextView) detail.findViewById(R.id.tv_order_status)).getText()));
        return detail;
    }

    /** 审批 → 关闭审批: a colleague's request to close his task is opened and agreed, and his task is closed. */
    @Test
    public void approveAColleaguesCloseRequest() {
        QualityCalendarActivity calendar = openCalendar();
        calendar.findViewById(R.id.iv_add_task).performClick();
        clickable("审批").performClick();
        FragmentActivity approvals = (FragmentActivity) openNext(QualityLeaveApprovalActivity.class);
        clickable("关闭审批").performClick();
        java.util.function.Supplier<ListView> rows = () -> {
            for (Fragment tab : approvals.getSupportFragmentManager().getFragments()) {
                if (tab instanceof QualityTaskApprovalFragment && tab.getView() != null) {
                    return ((RefreshableListView) tab.getView().findViewById(R.id.lv_leave_list)).getRefreshableView();
                }
            }
            return null;
        };
        waitUntil(() -> rows.get() != null && rows.get().getAdapter() != null && rows.get().getAdapter().getCount() > 1);
        tapItem(rows.get(), 1);
        Activity detail = openNext(QualityLeaveDetailActivity.class);
        waitUntil(() -> "二期车库照明检查".contentEquals(((TextView) detail.findViewById(R.id.tv_end_time)).getText()));
        assertEquals("任务重复", ((TextView) detail.findViewById(R.id.tv_leave_days)).getText().toString());
        press(detail.findViewById(R.id.btn_second));
        waitUntil(detail::isFinishing);
        assertEquals(5, Store.num(StubServer.current().store().t("qmTasks").get("300006").get("taskStatus")));
    }

    /** 审批 → 关闭审批: once the only waiting close request is agreed, the list no longer shows it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void anAgreedCloseRequestLeavesTheApprovalList() {
        QualityCalendarActivity calendar = openCalendar();
        press(calendar.findViewById(R.id.iv_add_task));
        tap("审批");
        FragmentActivity approvals = (FragmentActivity) openNext(QualityLeaveApprovalActivity.class);
        tap("关闭审批");
        java.util.function.Supplier<ListView> list = () -> {
            for (Fragment tab : approvals.getSupportFragmentManager().getFragments()) {
                if (tab instanceof QualityTaskApprovalFragment && tab.getView() != null) {
                    return ((RefreshableListView) tab.getView().findViewById(R.id.lv_leave_list)).getRefreshableView();
                }
            }
            return null;
        };
        waitUntil(() -> list.get() != null && findText(list.get(), "二期车库照明检查") != null);
        tapRow(list.get(), "二期车库照明检查");
        Activity detail = openNext(QualityLeaveDetailActivity.class);
        waitUntil(() -> "二期车库照明检查".contentEquals(((TextView) detail.findViewById(R.id.tv_end_time)).getText()));
        press(detail.findViewById(R.id.btn_second));
        waitUntil(detail::isFinishing);
        closeFinished();
        waitUntil(() -> findText(list.get(), "二期车库照明检查") == null);
    }

    /** Entering quality starts UploadTaskService: a problem kept offline for an overdue task is sent with its photo, then the task is closed. */
    @Test
    public void enteringUploadsOfflineRecordsOfOverdueTasksThenClosesThem() throws Exception {
        File file = File.createTempFile("qm-photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        AttachBean photo = new AttachBean();
        photo.setUrl(file.getPath());
        ProblemRequestBean problem = new ProblemRequestBean();
        problem.setTaskCode("QM20260005");
        problem.setTaskId("300005");
        problem.setTaskItemId("300005");
        problem.setMemo("外墙瓷砖空鼓");
        problem.setAttachDtos(new ArrayList<>(Arrays.asList(photo)));
        assertTrue(NewQualityOfflineManageDao.saveOffline(problem));
        openCalendar();
        Intent start;
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(start);
        } while (!UploadTaskService.class.getName().equals(start.getComponent().getClassName()));
        Robolectric.buildIntentService(UploadTaskService.class, start).create().startCommand(0, 1);
        Store server = StubServer.current().store();
        waitUntil(() -> Store.num(server.t("qmTasks").get("300005").get("taskStatus")) == 4);
        assertNull(NewQualityOfflineManageDao.getOfflineTask("QM20260005"));
        assertNotNull(server.t("qmProblems").by("memo", "外墙瓷砖空鼓"));
    }

    /** Calendar's add menu → 审批: a colleague's waiting leave is opened and agreed. */
    @Test
    public void approveAColleaguesLeave() {
        Activity detail = openColleaguesLeave();
        press(detail.findViewById(R.id.btn_second));
        clickable("确认").performClick();
        waitUntil(detail::isFinishing);
    }

    /** Refusing a colleague's leave asks for a reason first. */
    @Test
    public void refusingALeaveNeedsAReason() {
        Activity detail = openColleaguesLeave();
        press(detail.findViewById(R.id.btn_first));
        clickable("确定").performClick();
        assertEquals("请填写完整的请假信息", ShadowToast.getTextOfLatestToast());
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.et_leave_reason)).setText("当天人手不足");
        clickable("确定").performClick();
        waitUntil(detail::isFinishing);
    }

    /** Calendar's add menu → 审批 → the first waiting leave of a colleague, its detail loaded. */
    private Activity openColleaguesLeave() {
        QualityCalendarActivity calendar = openCalendar();
        calendar.findViewById(R.id.iv_add_task).performClick();
        clickable("审批").performClick();
        Activity approvals = openNext(QualityLeaveApprovalActivity.class);
        waitUntil(() -> {
            RefreshableListView list = approvals.findViewById(R.id.lv_leave_list);
            return list != null && list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount() > 1;
        });
        tapItem(((RefreshableListView) approvals.findViewById(R.id.lv_leave_list)).getRefreshableView(), 1);
        Activity detail = openStarted();
        assertEquals(QualityLeaveDetailActivity.class, detail.getClass());
        waitUntil(() -> "李四".contentEquals(((TextView) detail.findViewById(R.id.tv_leave_person)).getText()));
        return detail;
    }

    /** A template (free) inspection task opens with its standards grouped by category, scored. */
    @Test
    public void templateInspectionShowsItsStandardsByCategory() {
        Activity inspection = openTask("阳光花园月度品质巡检", QualityTaskInspectionActivity.class);
        ExpandableListView list = inspection.findViewById(R.id.lv_standard_list);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        QualityStandardCategoryBean category = (QualityStandardCategoryBean) list.getExpandableListAdapter().getGroup(0);
        assertEquals("品质标准", category.getName());
        assertEquals(40, category.getScore(), 0.001);
        assertEquals(3, category.getQualityRespDtoList().size());
    }

    /** 不适用 on a standard names its code; its row then reads 不适用, and the group's 提交 finishes the others but not it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp") // the task's fields, the group and its three standards on one screen
    public void aNotApplicableStandardIsShownSoAndLeftOutOfFinishAll() throws Exception {
        Activity inspection = openTask("阳光花园月度品质巡检", QualityTaskInspectionActivity.class);
        ExpandableListView list = inspection.findViewById(R.id.lv_standard_list);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        tapRow("品质标准");
        tap("消防通道畅通");
        Activity standard = openNext(QualityTaskInspectionDetailActivity2.class);
        waitUntil(() -> "标准编码：:XF-01".contentEquals(((TextView) standard.findViewById(R.id.tv_task_code)).getText()));
        tap("不适用");
        waitUntil(() -> shownText("您确认把XF-01标准设置为不适用吗？") != null);
        tap("确定");
        waitUntil(standard::isFinishing);
        android.view.View screen = inspection.getWindow().getDecorView();
        waitUntil(() -> findText(screen, "不适用") != null);
        Thread.sleep(1100); // the confirm ignores a second tap within a second
        tap("提交");
        tap("确定");
        Store server = StubServer.current().store();
        waitUntil(() -> Store.num(server.t("qmItems").get("310001").get("status")) == 1);
        assertEquals(1, Store.num(server.t("qmItems").get("310003").get("status")));
        assertEquals(2, Store.num(server.t("qmItems").get("310002").get("status")));
    }

    /** A special (type 2) task → 关闭审批: refused without reason and photo, sent with both. */
    @Test
    public void closeATaskByRequest() throws Exception {
        Activity detail = openTask("阳光花园消防专项检查", QualityTaskPointDetailActivity.class);
        TextView button = detail.findViewById(R.id.bottomBtns_button1);
        waitUntil(() -> "关闭审批".contentEquals(button.getText()));
        button.performClick();
        Activity close = openNext(QualityTaskCloseRequestActivity.class);
        close.findViewById(R.id.bottomBtns_button1).performClick();
        assertEquals("请填写完整的请假信息", ShadowToast.getTextOfLatestToast());
        clickable("任务重复").performClick();
        pickPhoto(close.findViewById(R.id.gv_add_photo));
        Thread.sleep(1100); // the button ignores a second tap within a second
        close.findViewById(R.id.bottomBtns_button1).performClick();
        waitUntil(close::isFinishing);
        java.util.Map<String, Object> order = StubServer.current().store().t("qmApprovals").by("refTaskId", "300002");
        assertEquals("任务重复", order.get("closeTagName"));
    }

    /** A standard of a special task → 记录问题: point, problem type, photo and description are recorded online, as a work order. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void recordAProblemOnAStandardsPoint() throws Exception {
        Activity standard = openStandard(openTask("阳光花园消防专项检查", QualityTaskPointDetailActivity.class), 1);
        tap("问题记录");
        Activity record = openNext(QualityTaskProblemRecordActivity.class);
        record.findViewById(R.id.btn_first).performClick();
        assertEquals("请选择点位", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, Object> problem = recordProblem(record, "垃圾未及时清运", "消防通道堆放纸箱");
        assertEquals("1", problem.get("treatType"));
        assertEquals(Arrays.asList("L11"), problem.get("problemLabelIds"));
        assertEquals("L1", problem.get("problemTypeId"));
        assertEquals("24", problem.get("planEndTime"));
        assertEquals(2, Store.num(StubServer.current().store().t("qmPoints").get(problem.get("taskPointId")).get("status")));
    }

    /** With no problem types set up, 问题记录's type picker closes its loading dialog once the server answers, and shows its list empty. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void withNoProblemTypesTheTypePickerIsLeftUsable() {
        StubServer.current().store().t("qmLabels").remove("L1");
        StubServer.current().store().t("qmLabels").remove("L2");
        openStandard(openTask("阳光花园消防专项检查", QualityTaskPointDetailActivity.class), 1);
        tap("问题记录");
        Activity record = openNext(QualityTaskProblemRecordActivity.class);
        record.findViewById(R.id.rl_problem_tag).performClick();
        Activity picker = Robolectric.buildActivity(QualityProblemTagActivity.class, shadowOf(record).getNextStartedActivityForResult().intent).setup().get();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        assertTrue(picker.findViewById(R.id.emptyView).isShown());
    }

    /** 合格 on a special task's standard: the remark, photos and score the app sends are what the server keeps. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void passingAStandardKeepsItsRemarkPhotoAndScore() throws Exception {
        openStandard(openTask("阳光花园消防专项检查", QualityTaskPointDetailActivity.class), 1);
        tap("合格");
        Activity pass = openNext(QualityTaskPointPassActivity.class);
        assertFalse(pass.findViewById(R.id.et_score).isShown()); // no scoring here: no score field outside its row
        assertEquals("检查合格", ((EditText) pass.findViewById(R.id.et_task_content)).getText().toString());
        GridView grid = pass.findViewById(R.id.gv_add_photo);
        for (int i = 0; i < 2; i++) {
            swipeUp((android.view.View) grid.getParent().getParent()); // the form scrolls up to the photos' add cell
            tapItem(grid, grid.getAdapter().getCount() - 1);
            takePhoto();
        }
        ((EditText) pass.findViewById(R.id.et_task_content)).setText("地面已清洁");
        press(pass.findViewById(R.id.btn_first));
        waitUntil(pass::isFinishing);
        java.util.Map<String, Object> item = StubServer.current().store().t("qmItems").get("310004");
        assertEquals(1, Store.num(item.get("status")));
        assertEquals("地面已清洁", item.get("resultMemo"));
        assertEquals(0, Double.parseDouble(String.valueOf(item.get("actualScore"))), 0.001);
        assertEquals(2, ((java.util.List<?>) item.get("attachDtos")).size());
    }

    /**
     * The second standard needs a scan: 记录问题 opens the scanner (its torch row toggles); its 点位合格 on 地下车库入口 leaves the
     * first standard's points unchecked; a code of no point of it, and the done point's, are told so; the open point's code leads
     * on to the record with that point. The record's and the point pass's own scans, and the scan from the standard's long press,
     * tell the same, as do the scans from a long press on its point in the 点位 tab, whose open point's code leads on to the record.
     * After the tab's and the standard's long press each leave the scanner with back, the standard's scan opens its record alone.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void aStandardThatNeedsAScanAsksForThePointsCodeFirst() throws Exception {
        Activity detail = openTask("阳光花园消防专项检查", QualityTaskPointDetailActivity.class);
        Activity standard = openStandard(detail, 2);
        tap("点位合格");
        scan("P-300002-2");
        Activity pass = openNext(QualityTaskPointPassActivity.class);
        GridView grid = pass.findViewById(R.id.gv_add_photo);
        tapItem(grid, grid.getAdapter().getCount() - 1);
        takePhoto();
        ((EditText) pass.findViewById(R.id.et_task_content)).setText("通道畅通");
        press(pass.findViewById(R.id.btn_first));
        waitUntil(() -> standard.isFinishing() && ((com.calsalia.quality.newquality.bean.QualityStandardBean) ((RefreshableListView) detail
                .findViewById(R.id.lv_quality_tasklist)).getRefreshableView().getAdapter().getItem(2)).getCheckPointNum() == 1);
        closeFinished();
        Activity other = openStandard(detail, 1);
        assertEquals("点位 2 个，已检查 0 个", ((TextView) other.findViewById(R.id.tv_point_total)).getText().toString());
        press(other.findViewById(R.id.back_title));
        Activity again = openStandard(detail, 2);
        tap("问题记录");
        Activity torch = openNext(QrCodeActivity.class);
        tap(torch, "打开手电筒"); // the torch row; then a finger on its icon
        android.view.View icon = torch.findViewById(R.id.ig_activity_qr_code_sdt);
        drag(icon, icon.getHeight() / 2f, icon.getHeight() / 2f);
        assertEquals("打开手电筒", ((TextView) torch.findViewById(R.id.tv_activity_qr_code_tip)).getText().toString());
        drag(torch.findViewById(R.id.container_qrcode), 100, 100); // a tap on the preview closes manual input
        assertFalse(torch.findViewById(R.id.et_code).isShown());
        press(torch.findViewById(R.id.back_title));
        tap("问题记录");
        scanAlerts("P-300002-9", "该二维码不是本标准的点位");
        tap("问题记录");
        scanAlerts("P-300002-2", "该点位已完成");
        tap("问题记录");
        Activity scanner = openNext(QrCodeActivity.class);
        EditText code = scanner.findViewById(R.id.et_code);
        code.setText("P-300002-1");
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitUntil(scanner::isFinishing);
        Activity record = openNext(QualityTaskProblemRecordActivity.class);
        assertEquals("1号楼大堂", ((TextView) record.findViewById(R.id.tv_problem_point)).getText().toString());
        press(record.findViewById(R.id.iv_qm_qrcode)); // the record's own scan, then the pass's: one alert each, the standard's scan was handled
        scanAlerts("P-300002-2", "该点位已完成");
        press(record.findViewById(R.id.back_title));
        closeFinished();
        tap("点位合格");
        scan("P-300002-1");
        Activity point = openNext(QualityTaskPointPassActivity.class);
        press(point.findViewById(R.id.iv_qm_qrcode));
        scanAlerts("P-300002-9", "该二维码不是本标准的点位");
        press(point.findViewById(R.id.back_title));
        press(again.findViewById(R.id.back_title));
        closeFinished();
        ListView standards = ((RefreshableListView) detail.findViewById(R.id.lv_quality_tasklist)).getRefreshableView();
        assertNull(shownText("该点位已完成"));
        standards.getChildAt(2 - standards.getFirstVisiblePosition()).performLongClick(); // a long press on the standard: its actions
        tap("问题记录");
        scanAlerts("P-300002-2", "该点位已完成");
        tap("点位"); // the 点位 tab: a long press on 消防通道畅通's 1号楼大堂 offers its actions
        ExpandableListView points = ((FragmentActivity) detail).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QualityTaskPointFragment).findFirst().get().getView().findViewById(R.id.lv_quality_tasklist);
        int lobby = points.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        java.util.function.Supplier<android.view.View> row = () -> points.getChildAt(lobby - points.getFirstVisiblePosition());
        Runnable pressLobby = () -> { // the row swiped up until all of it shows, then a finger held on it
            android.graphics.Rect shown = new android.graphics.Rect();
            waitUntil(() -> drawn(points) && row.get() != null && row.get().getGlobalVisibleRect(shown) && shown.height() == row.get().getHeight()
                    || swipeUp(points));
            row.get().performLongClick();
        };
        pressLobby.run();
        tap("点位合格");
        scanAlerts("P-300002-2", "该点位已完成");
        pressLobby.run();
        tap("问题记录");
        scanAlerts("P-300002-9", "该二维码不是本标准的点位");
        pressLobby.run();
        tap("问题记录");
        scan("P-300002-1");
        Activity lobbyRecord = openNext(QualityTaskProblemRecordActivity.class);
        assertEquals("1号楼大堂", ((TextView) lobbyRecord.findViewById(R.id.tv_problem_point)).getText().toString());
        press(lobbyRecord.findViewById(R.id.iv_qm_qrcode)); // its own scan: one alert, the tab's scan was handled
        scanAlerts("P-300002-2", "该点位已完成");
        press(lobbyRecord.findViewById(R.id.back_title));
        closeFinished();
        pressLobby.run(); // the tab's 点位合格, then the standard's long press's, each scanner left with back
        tap("点位合格");
        leaveScanner(detail);
        tap("标准");
        android.view.View fire = standards.getChildAt(2 - standards.getFirstVisiblePosition()); // 消防通道畅通, once its page shows
        waitUntil(() -> drawn(standards) && fire.getGlobalVisibleRect(new android.graphics.Rect()));
        fire.performLongClick();
        tap("点位合格");
        leaveScanner(detail);
        openStandard(detail, 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // what the scan opens, counted below, is all that is left
        tap("问题记录");
        scan("P-300002-1");
        Intent opens = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QualityTaskProblemRecordActivity.class.getName(), opens.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the record alone: no pass screen
    }

    /** 点位 tab: after 点位合格 on a point of the first standard, a tap on the third standard opens it with no point chosen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp") // the tab's three standards and their points on one screen
    public void aStandardTappedInThePointsTabCarriesNoEarlierPoint() throws Exception {
        Activity detail = openTask("阳光花园消防专项检查", QualityTaskPointDetailActivity.class);
        tap("点位");
        ExpandableListView points = ((FragmentActivity) detail).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QualityTaskPointFragment).findFirst().get().getView().findViewById(R.id.lv_quality_tasklist);
        java.util.function.LongFunction<android.view.View> row = packed -> { // the row swiped up until all of it shows
            java.util.function.Supplier<android.view.View> v = () -> points.getChildAt(points.getFlatListPosition(packed) - points.getFirstVisiblePosition());
            android.graphics.Rect shown = new android.graphics.Rect();
            waitUntil(() -> drawn(points) && v.get() != null && v.get().getGlobalVisibleRect(shown) && shown.height() == v.get().getHeight()
                    || swipeUp(points));
            return v.get();
        };
        row.apply(ExpandableListView.getPackedPositionForChild(0, 0)).performLongClick(); // 公共区域地面整洁's 1号楼大堂
        tap("点位合格");
        Activity pass = openNext(QualityTaskPointPassActivity.class);
        assertEquals("1号楼大堂", ((TextView) pass.findViewById(R.id.tv_task_point_desc)).getText().toString());
        press(pass.findViewById(R.id.back_title));
        closeFinished();
        row.apply(ExpandableListView.getPackedPositionForGroup(2)).performClick(); // 租户装修区域管理
        Activity standard = openNext(QualityTaskStandardDetailActivity.class);
        press(standard.findViewById(R.id.btn_third));
        Activity other = openNext(QualityTaskPointPassActivity.class);
        assertEquals("", ((TextView) other.findViewById(R.id.tv_task_point_desc)).getText().toString());
    }

    /** The scanner the app opened over this screen, left with its back button: the screen, paused under it, shows again. */
    private static void leaveScanner(Activity under) {
        Activity scanner = openNext(QrCodeActivity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> screen = opened.stream().filter(c -> c.get() == under).findFirst().get();
        screen.pause();
        press(scanner.findViewById(R.id.back_title));
        screen.resume();
    }

    /** Scans this code: one alert, telling this and not that all are done, goes with its 确定. */
    private static void scanAlerts(String code, String alert) {
        scan(code);
        waitUntil(() -> shownText(alert) != null);
        assertNull(shownText("本标准的点位已全部完成"));
        tap("确定");
        assertNull(shownText(alert));
    }

    /** The scanner the app opened: this code typed in and searched. */
    private static void scan(String code) {
        EditText field = openNext(QrCodeActivity.class).findViewById(R.id.et_code);
        field.setText(code);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    /** 王五's organ has not bought the CRM: a problem can only be fixed at once, within the 整改时限 picked, and is stored so. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void withoutTheCrmAProblemIsFixedAtOnce() throws Exception {
        logInAsWangWu();
        Activity screen = enterQuality();
        QualityCalendarActivity calendar = filterToCalendar(screen, "西湖片区", "翠湖苑");
        Activity standard = openStandard(openTask(calendar, "翠湖苑消防专项检查", QualityTaskPointDetailActivity.class), 1);
        tap("问题记录");
        Activity record = openNext(QualityTaskProblemRecordActivity.class);
        waitUntil(() -> record.findViewById(R.id.rl_create_order).getVisibility() == android.view.View.GONE);
        assertFalse(record.findViewById(R.id.iv_create_order).isShown()); // the 生成工单 switch goes with its row
        swipeUp((android.view.View) record.findViewById(R.id.rl_limit_time).getParent().getParent()); // 整改时限: 1.5 hours, 确定
        press(record.findViewById(R.id.rl_limit_time));
        tapRow("1.5");
        press(clickable("确定"));
        java.util.Map<String, Object> problem = recordProblem(record, "垃圾未及时清运", "消火栓箱门损坏");
        assertEquals("2", problem.get("treatType"));
        assertEquals("1.5", problem.get("planEndTime"));
    }

    /** Lets the task's standards load, taps the one in this row and waits for its detail. */
    private static Activity openStandard(Activity detail, int row) {
        RefreshableListView list = detail.findViewById(R.id.lv_quality_tasklist);
        waitUntil(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount() > row);
        tapItem(list.getRefreshableView(), row);
        Activity standard = openNext(QualityTaskStandardDetailActivity.class);
        waitUntil(() -> standard.findViewById(R.id.btn_second).isEnabled());
        return standard;
    }

    /** Picks the second point, the first problem type and this label of it, takes a photo, describes it and submits; the problem the server stored. */
    private static java.util.Map<String, Object> recordProblem(Activity record, String label, String memo) throws Exception {
        record.findViewById(R.id.rl_problem_point).performClick();
        pick(record, QualityPointListActivity.class, R.id.lv_quality_tasklist, 1);
        record.findViewById(R.id.rl_problem_tag).performClick();
        pick(record, QualityProblemTagActivity.class, R.id.listView, 0);
        tap(label);
        GridView grid = record.findViewById(R.id.gv_add_photo);
        for (int i = 0; i < 2; i++) {
            swipeUp((android.view.View) grid.getParent().getParent()); // the form scrolls up to the photos' add cell
            tapItem(grid, grid.getAdapter().getCount() - 1);
            takePhoto();
        }
        ((EditText) record.findViewById(R.id.et_problem_content)).setText(memo);
        press(record.findViewById(R.id.btn_first));
        waitUntil(record::isFinishing);
        java.util.Map<String, Object> problem = StubServer.current().store().t("qmProblems").by("memo", memo);
        assertNotNull(problem);
        return problem;
    }

    /** Opens the picker the screen started for a result, taps a row once it is filled, and hands its answer back. */
    private static void pick(Activity caller, Class<? extends Activity> picker, int listId, int row) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(picker, intent).setup().get();
        waitUntil(() -> {
            android.view.View v = shown.findViewById(listId);
            ListView rows = v instanceof RefreshableListView ? ((RefreshableListView) v).getRefreshableView() : (ListView) v;
            return rows.getAdapter() != null && rows.getAdapter().getCount() > row;
        });
        android.view.View v = shown.findViewById(listId);
        ListView rows = v instanceof RefreshableListView ? ((RefreshableListView) v).getRefreshableView() : (ListView) v;
        tapItem(rows, row);
        assertNotNull(shadowOf(shown).getResultIntent());
        shadowOf(caller).receiveResult(intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    }

    /**
     * A standard's 关注项 → 问题记录 is submitted online; its count (not the standard's own 拍照检查 problem) then opens the
     * rectification list, which shows it failed, and a photo there its viewer.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp") // the task's fields, the group and its three standards on one screen
    public void aProblemOnAFocusItemIsListedWithItsPhoto() throws Exception {
        Activity inspection = openTask("阳光花园月度品质巡检", QualityTaskInspectionActivity.class);
        Activity check = photoCheck(inspection, 2);
        ((EditText) check.findViewById(R.id.et_problem_content)).setText("消防通道有电动车");
        press(check.findViewById(R.id.btn_second));
        waitUntil(check::isFinishing);
        tap(inspection, "消防通道畅通");
        Activity standard = openNext(QualityTaskInspectionDetailActivity2.class);
        tap(standard, "问题记录");
        Activity draft = openNext(QualityDraftInspectionActivity.class);
        GridView grid = draft.findViewById(R.id.gv_add_photo);
        tapItem(grid, grid.getAdapter().getCount() - 1);
        takePhoto();
        ((EditText) draft.findViewById(R.id.et_deduct_score)).setText("5");
        ((EditText) draft.findViewById(R.id.et_problem_content)).setText("消防通道堆放杂物");
        press(draft.findViewById(R.id.btn_second));
        waitUntil(draft::isFinishing);
        waitUntil(() -> shownText("2") != null); // the list reloaded: its standard counts both problems
        tap("1"); // the focus item's count of problems
        Activity problems = openNext(com.calsalia.quality.newquality.activity.QualityTaskInspectionProblemListActivity.class);
        waitUntil(() -> findText(problems.getWindow().getDecorView(), "消防通道堆放杂物") != null);
        assertNotNull(findText(problems.getWindow().getDecorView(), "不合格"));
        GridView photos = problems.findViewById(R.id.gv_photo);
        tapItem(photos, 0);
        assertEquals(com.selvevio.plugin.common.library.activity.ImagePreviewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** 拍照检查's standard picker: a search for 消防 lists 消防通道畅通 alone, and a tap on it picks it (not the tree's first standard). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void aStandardFoundBySearchIsTheOnePicked() throws Exception {
        Activity draft = photoCheck(openTask("阳光花园月度品质巡检", QualityTaskInspectionActivity.class), picker -> {
            EditText search = picker.findViewById(R.id.et_search);
            search.setText("消防");
            search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            tapRow(picker, "消防通道畅通");
        });
        assertEquals("消防通道畅通", ((TextView) draft.findViewById(R.id.tv_standard_association)).getText().toString());
    }

    /** 草稿箱: a draft reopened and submitted online is stored on its task and standard, which counts it. */
    @Test
    public void aDraftReopenedFromTheDraftBoxIsSubmittedOnItsStandard() throws Exception {
        Activity drafts = saveADraftThenOpenTheDraftBox();
        tapItem((ListView) drafts.findViewById(R.id.lv_draft), 0);
        Activity draft = openNext(QualityDraftInspectionActivity.class);
        press(draft.findViewById(R.id.btn_second));
        waitUntil(draft::isFinishing);
        Store server = StubServer.current().store();
        assertEquals("310001", server.t("qmProblems").by("memo", "大堂地面有积水").get("taskItemId"));
        assertEquals(1, Store.num(server.t("qmItems").get("310001").get("problemNum")));
    }

    /** 拍照检查 on an inspection task: a problem on a chosen standard is saved offline; the draft box's 拍照 bar opens the camera; the draft is uploaded. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void photoCheckIsSavedAsADraftThenUploaded() throws Exception {
        Activity drafts = saveADraftThenOpenTheDraftBox();
        press(drafts.findViewById(R.id.bottom_container)); // the bottom 拍照 bar: the camera, then a new draft
        takePhoto();
        openNext(QualityDraftInspectionActivity.class);
        ListView rows = drafts.findViewById(R.id.lv_draft);
        drafts.findViewById(R.id.menu_title).performClick();
        waitUntil(() -> rows.getAdapter().getCount() == 0);
    }

    /** 拍照检查's deduction: a point typed before the one already there is refused, so the score stays a number. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void aSecondPointTypedIntoTheDeductionIsRefused() throws Exception {
        Activity draft = photoCheck(openTask("阳光花园月度品质巡检", QualityTaskInspectionActivity.class), 1);
        EditText score = draft.findViewById(R.id.et_deduct_score);
        score.setText("2.5");
        score.setSelection(1); // the cursor put before the point, and a point typed there
        score.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(".", 1);
        assertEquals("2.5", score.getText().toString());
    }

    /** 拍照检查 on the inspection task: a problem on its first standard saved as a draft; the draft box opened from the task. */
    private Activity saveADraftThenOpenTheDraftBox() throws Exception {
        Activity inspection = openTask("阳光花园月度品质巡检", QualityTaskInspectionActivity.class);
        Activity draft = photoCheck(inspection, 1);
        press(draft.findViewById(R.id.btn_first));
        assertEquals(draft.getString(R.string.qm_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(draft.isFinishing());
        inspection.findViewById(R.id.menu_title).performClick();
        Activity drafts = openNext(QualityDraftListActivity.class);
        assertEquals(1, ((ListView) drafts.findViewById(R.id.lv_draft)).getAdapter().getCount());
        return drafts;
    }

    /**
     * 拍照检查 on the inspection task, once its standards show and the task has begun (status 2, as its first worked
     * standard makes it: here 租户装修区域管理 set 不适用; the group stays open): a photo, the standard in this row of the
     * picker, a deduction and a description.
     */
    private static Activity photoCheck(Activity inspection, int row) throws Exception {
        return photoCheck(inspection, picker -> {
            ExpandableListView standards = picker.findViewById(R.id.expandable_listview);
            tapItem(standards, 0); // the group opens
            tapItem(standards, row);
        });
    }

    /** 拍照检查 as above, the standard chosen in the picker by these taps. */
    private static Activity photoCheck(Activity inspection, java.util.function.Consumer<Activity> chooser) throws Exception {
        ExpandableListView list = inspection.findViewById(R.id.lv_standard_list);
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        tapRow(list, "品质标准");
        waitUntil(() -> shownRow(list, "租户装修区域管理") >= 0 || swipeUp(list));
        tap(inspection, "租户装修区域管理");
        Activity standard = openNext(QualityTaskInspectionDetailActivity2.class);
        waitUntil(() -> "标准编码：:ZL-ZH-003".contentEquals(((TextView) standard.findViewById(R.id.tv_task_code)).getText()));
        tap("不适用");
        tap("确定");
        waitUntil(standard::isFinishing);
        press(inspection.findViewById(R.id.bottomBtns_button1));
        takePhoto();
        Activity draft = openNext(QualityDraftInspectionActivity.class);
        draft.findViewById(R.id.rl_problem_point).performClick();
        Intent choose = shadowOf(draft).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(QualitySelectStandardExpandActivity.class, choose).setup().get();
        ExpandableListView standards = picker.findViewById(R.id.expandable_listview);
        waitUntil(() -> standards.getExpandableListAdapter() != null && standards.getExpandableListAdapter().getGroupCount() > 0);
        chooser.accept(picker);
        shadowOf(draft).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) draft.findViewById(R.id.et_deduct_score)).setText("5");
        ((EditText) draft.findViewById(R.id.et_problem_content)).setText("大堂地面有积水");
        return draft;
    }

    /** The camera screen the app opened hands back one stored picture. */
    private static void takePhoto() throws Exception {
        Activity camera = openStarted();
        File photo = File.createTempFile("qm-photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("image_path", photo.getPath()));
    }

    /** Taps the photo grid's add cell, chooses 图库 and picks one stored picture. */
    private static void pickPhoto(GridView grid) throws Exception {
        File photo = File.createTempFile("qm-photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        int add = grid.getAdapter().getCount() - 1;
        tapItem(grid, add);
        clickable("图库").performClick();
        Activity host = openStarted();
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(photo.getPath()))));
    }

    /** From the calendar's first tab, the detail screen of the task with this title. */
    private Activity openRoutineDetail(String title) {
        return openTask(title, QualityTaskRoutineDetailActivity.class);
    }

    /** From the calendar's first tab, the screen the task with this title opens. */
    private Activity openTask(String title, Class<? extends Activity> screen) {
        return openTask(openCalendar(), title, screen);
    }

    /** Taps the calendar's first tab's row with this title (swiped up to it); the screen it opens. */
    private static Activity openTask(QualityCalendarActivity calendar, String title, Class<? extends Activity> screen) {
        tapRow(((RefreshableListView) calendar.findViewById(R.id.lv_quality_tasklist)).getRefreshableView(), title);
        return openNext(screen);
    }

    /** The screens openNext built in this test. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Android closes the screens that finished: they stop hearing the app's events (a scan's code). */
    private static void closeFinished() {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : opened) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** The activity the app started last, of the expected class, built and shown. */
    private static Activity openNext(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        opened.add(Robolectric.buildActivity(type, next).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Workbench 品质检查 → plugin login → template picker (two templates) → 下一步 → filter: 阳光花园 → 完成 → the calendar. */
    private QualityCalendarActivity openCalendar() {
        Activity picker = enterQuality();
        assertEquals(QualityTaskTemplateActivity.class, picker.getClass());
        ListView templates = picker.findViewById(R.id.lv_task_template_list);
        waitUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 2);
        tap("下一步");
        return filterToCalendar(openStarted(), "西湖片区", "阳光花园");
    }

    /** Taps the workbench's 品质检查; the screen the plugin login goes on to. */
    private static Activity enterQuality() {
        tap("品质检查");
        Activity login = openStarted();
        assertEquals(QmLoginActivity.class, login.getClass());
        waitUntil(login::isFinishing);
        return openStarted();
    }

    /** The filter screen: the company, this area and project, then 完成 opens the calendar with its first tab filled. */
    private static QualityCalendarActivity filterToCalendar(Activity screen, String area, String project) {
        assertEquals(QualityJobScreenActivity.class, screen.getClass());
        tapRow("华东区域公司");
        tapRow(area);
        tap(project);
        tap("完成");
        QualityCalendarActivity activity = (QualityCalendarActivity) openStarted();
        waitUntil(() -> {
            RefreshableListView list = activity.findViewById(R.id.lv_quality_tasklist);
            ListView rows = list == null ? null : list.getRefreshableView();
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > 1;
        });
        return activity;
    }
}
