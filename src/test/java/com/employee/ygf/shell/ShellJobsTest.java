/*
 * Exercises the app shell's screens through the app's real OkHttp calls: passwords and login, the
 * home, messages and mine tabs, task and bill screens, the H5 browser bridge, release checks,
 * avatar upload and QR sign-in. Activities are built with Robolectric, started intents are taken
 * from the application's queue through next(), and results are fed back by hand. Tests that change
 * server state put the seeded values back at their end or in a finally block, because other tests
 * expect the seeded account, project, name, avatar and release list. The post helper sends the
 * app's current headers, so it reads back and restores state as the logged-in user.
 */
package com.employee.ygf.shell;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nModle.okhttp.Headers;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nModle.updateapp.DownloadService;
import com.employee.ygf.nModle.updateapp.StorageUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.AllTaskListActivity;
import com.employee.ygf.nView.activity.ChangePassWordActivity;
import com.employee.ygf.nView.activity.CreateBillActivity;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.HouseOwnerActivity;
import com.employee.ygf.nView.activity.HouseOwnerDetailActivity;
import com.employee.ygf.nView.activity.LoginActivity;
import com.employee.ygf.nView.activity.SettingActivity;
import com.employee.ygf.nView.activity.TaskDetailActivity;
import com.employee.ygf.nView.activity.TaskRecordListActivity;
import com.employee.ygf.nView.activity.switcharea.SwitchAreaActivity;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.UserXiaoQuListBean;
import com.employee.ygf.nView.fragment.FragmentMe;
import com.employee.ygf.nView.fragment.HomeFragment;
import com.employee.ygf.nView.fragment.MessageNotificationFragment;
import com.employee.ygf.nView.fragment.PersonalDataFragment;
import com.employee.ygf.nView.fragment.RegisterRemindDetailsFragment;
import com.employee.ygf.nView.fragment.ResetNameFragment;
import com.employee.ygf.nView.fragment.birthdaymemo.BirthdayListFragment;
import com.employee.ygf.nView.fragment.registermanage.ScanFragment;
import com.employee.ygf.nView.widget.SwitchButton;
import com.employee.ygf.web.BrowserActivity;
import com.pelrovo.im.sdk.eim.activity.im.ChatActivity;
import com.pelrovo.im.sdk.eim.model.IMEnterParam;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell's jobs beyond start and login, through the real HTTP stack against the stand-in server. */
public class ShellJobsTest extends FeatureTestBase {

    @Test
    public void changePasswordRefusesWrongOldPasswordThenChangesAndLogsOut() {
        // A wrong old password only shows a toast.
        changePassword("999999", "654321");
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Activity screen = changePassword("123456", "654321");
        waitUntil(screen::isFinishing);
        // The right one ends the session: the stored login is cleared and the login screen is
        // started.
        assertNull(Share.getObject("GET_LOGIN"));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        logInAs("13800000001", "654321"); // the new password logs in; put the seeded one back
        // changePassword runs once, when the method reference is made; waitUntil then polls
        // isFinishing on that one screen.
        waitUntil(changePassword("654321", "123456")::isFinishing);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void oldPasswordClearedAndTypedAgainStillLetsThePasswordBeChanged() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        press(clickable("我的"));
        press(home.findViewById(R.id.rl_xiugai_password));
        // The screen is built from the intent the mine tab started, so it runs with whatever that
        // tab passes.
        Activity screen = Robolectric.buildActivity(ChangePassWordActivity.class, next()).setup().get();
        EditText old = screen.findViewById(R.id.input_yuan_pass);
        old.setText("123456");
        ((EditText) screen.findViewById(R.id.input_moble_number)).setText("654321");
        ((EditText) screen.findViewById(R.id.input_yanzhengma)).setText("654321");
        press(screen.findViewById(R.id.img_close));         // the old password cleared, then typed again
        old.setText("123456");
        // The button is found by its text, so the tap goes to the visible 确认修改 control.
        press(clickable("确认修改"));
        waitUntil(screen::isFinishing);
        logInAs("13800000001", "654321");                   // changed; put the seeded one back
        waitUntil(changePassword("654321", "123456")::isFinishing);
    }

    @Test
    public void loginElsewhereAsksToTakeOverThenTheAccountIsRemembered() {
        // This account counts as logged in on another device, so the first login asks before
        // taking over, and the screen stays open.
        LoginActivity login = typeLogin("13800000003", "123456");
        waitUntil(() -> clickable("确定") != null);
        assertFalse(login.isFinishing());
        press(clickable("确定"));                          // re-sent with loginStatus 1
        waitUntil(login::isFinishing);
        // After the takeover, the stored login holds that account's user.
        assertEquals("王五", ((LoginSucessBean) Share.getObject("GET_LOGIN")).userInfo.name);
        // A fresh login screen comes up with the phone and password of the last login already
        // filled in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000003", ((EditText) again.findViewById(R.id.input_moble_number)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.input_yanzhengma)).getText().toString());
    }

    @Test
    public void loggedOutNoticeIsShownOnceNotAgainOnEachReturnToTheScreen() {
        // The showLoginOutDialog extra asks the login screen to show the logged-out notice.
        Intent kicked = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("showLoginOutDialog", true);
        org.robolectric.android.controller.ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, kicked).setup();
        assertTrue(clickable("确定") != null);             // "您的账号已经在其他设备登陆"
        press(clickable("确定"));
        // The full stop-and-return lifecycle, as when the user leaves the app and comes back.
        login.pause().stop().restart().start().resume();   // the user leaves the app and comes back
        // Idling the main looper runs anything the return posted before the dialog is looked for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No 确定 button, so the notice was not shown a second time.
        assertNull(clickable("确定"));
    }

    @Test
    public void rewardTaskListOpensTaskDetail() {
        Activity list = tile("工单任务池", AllTaskListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(rows) > 0);
        // laidOut gives the list a size so that it creates child views; without it, getChildAt(0)
        // would be null.
        press(laidOut(rows).getChildAt(0));
        Activity detail = Robolectric.buildActivity(TaskDetailActivity.class, next()).setup().get();
        // The task name field fills once the detail has loaded.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tvTaskName)).length() > 0);
    }

    @Test
    public void selectedArrearsMakeAFaceToFaceBill() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // i_backup switches to the messages tab, whose pages messages() reads.
        press(home.findViewById(R.id.i_backup));
        RecyclerView work = messages(home, 0);
        // At least three work-order rows, including the arrears task tapped next.
        waitUntil(() -> rows(work) >= 3);
        tapRow(work, "清欠任务");                       // the arrears task of room R80001
        Activity detail = Robolectric.buildActivity(TaskDetailActivity.class, next()).setup().get();
        RecyclerView bills = detail.findViewById(R.id.rvWuYe);
        waitUntil(() -> rows(bills) > 0);
        press(detail.findViewById(R.id.llCheck));        // select all
        laidOut(bills);
        press(detail.findViewById(R.id.rbGenerateBill));
        Activity bill = Robolectric.buildActivity(CreateBillActivity.class, next()).setup().get();
        press(bill.findViewById(R.id.rbMianDuiMian));
        waitUntil(() -> shown(R.id.tv_f2f_money) != null);  // the QR popup with the total of the six bills
        // startsWith, so both 865.5 and 865.50 pass.
        assertTrue(shown(R.id.tv_f2f_money).getText().toString().startsWith("共需支付：865.5"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void followUpFromTheTaskDetailReloadsItsBillsOnce() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        press(home.findViewById(R.id.i_backup));
        RecyclerView work = messages(home, 0);
        waitUntil(() -> rows(work) >= 3);
        tapRow(work, "清欠任务");
        Activity detail = Robolectric.buildActivity(TaskDetailActivity.class, next()).setup().get();
        RecyclerView bills = detail.findViewById(R.id.rvWuYe);
        waitUntil(() -> rows(bills) > 0);
        // The group count and the adapter are kept, so the reload can be detected and its result
        // compared.
        int groups = rows(bills);
        RecyclerView.Adapter<?> before = bills.getAdapter();
        press(detail.findViewById(R.id.ivCollectionRecord));
        // The follow-up screen is built from the intent the detail started; its dialog comes up
        // without any further tap.
        Robolectric.buildActivity(TaskRecordListActivity.class, next()).setup();
        waitUntil(() -> clickable("确定") != null);
        View ok = clickable("确定");
        ((EditText) ok.getRootView().findViewById(R.id.etText)).setText("电话联系，业主答应月底缴清");
        press(ok);
        waitUntil(() -> bills.getAdapter() != before);      // the detail reloads after the follow-up
        // The reload lists the same number of groups, not the old ones plus new ones.
        assertEquals(groups, rows(bills));
    }

    @Test
    public void followUpRecordIsAddedToTheHouseAndListed() {
        // Starts the record list for house 80025 through its own start method, and next() takes
        // the intent.
        TaskRecordListActivity.start(RuntimeEnvironment.getApplication(), "80025", true, true);
        Activity records = Robolectric.buildActivity(TaskRecordListActivity.class, next()).setup().get();
        waitUntil(() -> clickable("确定") != null);
        View ok = clickable("确定");
        ((EditText) ok.getRootView().findViewById(R.id.etText)).setText("上门拜访，业主不在家");
        press(ok);
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // One row: the house has no earlier records, so this row is the one just added.
        waitUntil(() -> rows(rows) == 1);
        assertEquals("上门拜访，业主不在家", ((TextView) laidOut(rows).getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void balanceAndEarningsRepliesThatComeAfterTheHomeScreenIsClosedDoNotCrashTheApp() {
        synchronized (stubs.server.StubServer.current().store()) {       // the server answers only once the user has left
            org.robolectric.android.controller.ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
            first.get().findViewById(R.id.rbShouYiDetail).performClick(); // 收益详情, asked for before the balance has come
            // The screen is torn down while the lock is still held, so the replies it asked for
            // can arrive only after it is destroyed.
            first.pause().stop().destroy();
        }
        // later() is called only after the lock is released; the test passes if nothing in it
        // throws.
        later();
    }

    @Test
    public void logoutFromMineTabClearsSessionEndsServerTokenAndReturnsToLogin() {
        Activity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // tv_tuichu logs out from the mine tab.
        press(home.findViewById(R.id.tv_tuichu));
        assertNull(Share.getObject("GET_LOGIN"));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The login-out code is read with a default of 0, so -1 shows it was written on logout.
        assertEquals(-1, SharedPreferencesUtil.getLoginOutCode(home, 0));
        // A refresh sent with the headers now held answers code 102, so the server no longer
        // accepts that session.
        waitUntil(() -> post(RequestUrl.REFRESHUSERINFO).contains("\"code\":102"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void loggingInAgainAfterLogoutShowsTheGatewayRedDotsWithoutAnAuthError() {
        org.robolectric.android.controller.ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> redDotOn("设备管理"));          // equipment has 3 open jobs on the gateway
        press(first.get().findViewById(R.id.i_backup));
        RecyclerView work = messages(first.get(), 0);
        waitUntil(() -> rows(work) >= 3);               // 张三's work-order messages
        press(first.get().findViewById(R.id.i_friends1));
        press(first.get().findViewById(R.id.tv_tuichu));
        first.pause().stop();                           // the home screen stays under the login screen
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The second seeded account logs in while the first user's home screen sits stopped
        // underneath.
        LoginActivity login = typeLogin("13800000002", "123456");
        waitUntil(login::isFinishing);
        first.restart().newIntent(next()).resume();     // singleTask: the same home comes back, for 李四
        waitUntil(() -> clickable("去选择") != null);    // 李四 has no project yet, so no gateway session
        // No authentication-failure toast while the home screen reloads for the new user.
        assertFalse(ShadowToast.showedToast("帐户不存在或已删除，用户鉴权失败"));
        press(first.get().findViewById(R.id.i_backup));
        waitUntil(() -> rows(work) == 0);               // 李四 has no messages: none of 张三's stay
    }

    private static boolean redDotOn(String tile) {
        // Returns false while the tile is missing, so waitUntil keeps polling until it appears;
        // the tile must contain img_redDot.
        View cell = clickable(tile);
        return cell != null && cell.findViewById(R.id.img_redDot).getVisibility() == View.VISIBLE;
    }

    @Test
    public void withoutProjectHomeAsksToChooseOneAndOpensSwitchArea() {
        // The second seeded account has no project chosen.
        logInAs("13800000002", "123456");
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> clickable("去选择") != null);
        press(clickable("去选择"));
        assertEquals(SwitchAreaActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void switchAreaPicksThreeLevelsSavesProjectAndReturnsHome() {
        Activity pick = Robolectric.buildActivity(SwitchAreaActivity.class).setup().get();
        ViewPager pages = pick.findViewById(R.id.viewpager);
        String last = null;
        // At most three levels, stopping as soon as an activity is started, since the final pick
        // returns to the home screen.
        for (int level = 0; level < 3 && shadowOf(pick).peekNextStartedActivity() == null; level++) {
            waitUntil(() -> pages.getAdapter() != null);
            int page = pages.getCurrentItem();
            // The fragment manager's list is indexed by the pager's page number, so both must keep
            // the same order.
            Fragment fragment = ((android.support.v4.app.FragmentActivity) pick).getSupportFragmentManager().getFragments().get(page);
            RecyclerView areas = fragment.getView().findViewById(R.id.rv_area);
            waitUntil(() -> rows(areas) > 0);
            // The last laid-out row is picked at each level, and its name is kept, so after the
            // final level last holds the chosen project.
            View row = laidOut(areas).getChildAt(areas.getChildCount() - 1);
            last = ((TextView) row.findViewById(R.id.companyarea_name)).getText().toString();
            press(row);
            // Either the pager moved on to the next level or the pick started an activity.
            waitUntil(() -> shadowOf(pick).peekNextStartedActivity() != null || pages.getCurrentItem() != page);
        }
        assertEquals(FirstActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        // The chosen project is saved both locally and on the server.
        assertEquals(last, ((LoginSucessBean) Share.getObject("GET_LOGIN")).userInfo.checkTree.xmName);
        assertTrue(post(RequestUrl.REFRESHUSERINFO).contains(last));
        post(RequestUrl.SAVEUSERCOMMUNITY, "communityId", "5001"); // the seeded project, for the other tests
    }

    @Test
    public void communityPopupClosedUnchosenDoesNotAnswerTheNextPopupsChoice() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The home page fragment is found among the activity's fragments by its type.
        HomeFragment homePage = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        homePage.loadSearchTag(communities("翠湖苑", "阳光花园"));         // the user's community list has two entries
        waitUntil(() -> shown(R.id.tv_queren) != null && shown(R.id.tv_queren).isAttachedToWindow());
        press((View) shown(R.id.tv_queren).getParent().getParent());   // a tap beside the list closes it unchosen
        // null means the popup's window is gone.
        assertNull(shown(R.id.tv_queren));
        homePage.loadSearchTag(communities("阳光花园", "翠湖苑"));         // asked again later
        waitUntil(() -> shown(R.id.tv_queren) != null && shown(R.id.tv_queren).isAttachedToWindow());
        // Toasts are reset, so the count below covers the confirmation alone.
        ShadowToast.reset();
        press(shown(R.id.tv_queren));                                  // 确认 the first one, 阳光花园
        waitUntil(() -> shown(R.id.tv_queren) == null);
        assertEquals(1, ShadowToast.shownToastCount());               // one 设置小区成功！, from the open popup alone
        assertEquals("设置小区成功！", ShadowToast.getTextOfLatestToast());
        // The first entry of the second list, whose id is 5001.
        assertEquals("5001", Share.getString("communityId"));
    }

    private static List<UserXiaoQuListBean> communities(String... names) {
        // 阳光花园 gets id 5001 and any other name gets 5002, so ("翠湖苑", "阳光花园") gives 5002 and then
        // 5001.
        List<UserXiaoQuListBean> list = new ArrayList<>();
        for (String name : names) {
            UserXiaoQuListBean community = new UserXiaoQuListBean();
            community.id = "阳光花园".equals(name) ? 5001 : 5002;
            community.communitName = name;
            list.add(community);
        }
        return list;
    }

    @Test
    public void registerVoiceSwitchIsSavedOnTheServer() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchButton voice = settings.findViewById(R.id.sb_register);
        // The starting state is kept, so the switch can be flipped and then put back.
        boolean before = voice.isChecked();
        voice.setChecked(!before); // checked = voice prompt on = registerVoice 0
        // When the switch starts checked, unchecking it turns the voice off, so the server must
        // hold registerVoice 1; when it starts unchecked, the server must hold 0.
        waitUntil(() -> post(RequestUrl.GETAPPCONFIG).contains("\"registerVoice\":" + (before ? 1 : 0)));
        voice.setChecked(before);
        // Back to the starting state, which gives the other value.
        waitUntil(() -> post(RequestUrl.GETAPPCONFIG).contains("\"registerVoice\":" + (before ? 0 : 1)));
    }

    @Test
    public void messagesTabListsWorkOrderAndSystemMessagesAndTapsRouteByType() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        press(home.findViewById(R.id.i_backup));
        RecyclerView work = messages(home, 0);
        waitUntil(() -> rows(work) >= 3);
        tapRow(work, "清欠任务");                       // 88001: the task of the room in detailCode
        Intent task = next();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        // The task detail opens for room R80001, taken from the message.
        assertEquals("R80001", task.getStringExtra("houseThirdId"));
        tapRow(work, "任务池");                         // 88003: the reward task pool
        assertEquals(AllTaskListActivity.class.getName(), next().getComponent().getClassName());

        RecyclerView system = messages(home, 2);
        waitUntil(() -> rows(system) >= 4);
        tapRow(system, "系统通知");                     // hasDetail 0: nothing opens
        // No intent is started at all.
        assertNull(next());
        tapRow(system, "访客登记");                     // 10: the registration's detail
        Intent register = next();
        assertEquals(RegisterRemindDetailsFragment.class.getName(), register.getStringExtra("fragmentClassName"));
        // The registration's id travels in the bundleData bundle.
        assertEquals("1", register.getBundleExtra("bundleData").getString("registerId"));
        tapRow(system, "业主生日");                     // 11: the birthday list of the community
        Intent birthdays = next();
        assertEquals(BirthdayListFragment.class.getName(), birthdays.getStringExtra("fragmentClassName"));
        assertEquals("5001", birthdays.getBundleExtra("bundleData").getString("小区id"));
    }

    @Test
    public void ownerChatListOpensTheChatWithTheStaffAsAgent() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The owners page is used only once the IM right flag is stored as 1.
        waitUntil(() -> SharedPreferencesUtil.getIntData(home, SharedPreferencesUtil.ISIMRIGHT, 0) == 1);
        RecyclerView chats = messages(home, 1);
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) ((View) chats.getParent()).findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> rows(chats) > 0);
        // Rows are titled with the owner's name and phone number.
        tapRow(chats, "陈明 13900000001");
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        IMEnterParam sides = chat.getParcelableExtra("EnterParam");
        assertEquals("wy_10001", sides.getAgentUserId());  // the staff answers as the agent
        assertEquals("yj_60001", sides.getCommonUserId());
        assertEquals("陈明", sides.getlUserName());         // the chat's title
    }

    @Test
    public void ownerSearchByRoomOrNameListsOwnersAndOpensDetail() {
        Activity search = tile("业主查询", HouseOwnerActivity.class);
        EditText input = search.findViewById(R.id.edit_howner);
        RecyclerView rows = search.findViewById(R.id.recy_howner);
        press(search.findViewById(R.id.search_howner));
        // An empty query is refused with a toast.
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());

        input.setText("1栋1单元101");                   // tab 房号
        press(search.findViewById(R.id.search_howner));
        waitUntil(() -> rows(rows) > 0);
        // The room query matches exactly one owner.
        assertEquals(1, rows(rows));
        View row = laidOut(rows).getChildAt(0);
        assertEquals("房屋地址：1栋1单元101", ((TextView) row.findViewById(R.id.item_ads)).getText().toString());
        press(row);
        Activity detail = Robolectric.buildActivity(HouseOwnerDetailActivity.class, next()).setup().get();
        waitUntil(() -> "1栋1单元101".contentEquals(((TextView) detail.findViewById(R.id.hwdetail_address)).getText()));

        ((android.support.design.widget.TabLayout) search.findViewById(R.id.tab_howner)).getTabAt(2).select(); // 姓名
        // Tab 2 searches by name; the second row of the result is checked.
        input.setText("陈明");
        press(search.findViewById(R.id.search_howner));
        waitUntil(() -> rows(rows) > 1);
        assertEquals("业主姓名：陈明", ((TextView) laidOut(rows).getChildAt(1).findViewById(R.id.item_name)).getText().toString());

        input.setText("无此人");                        // no owner: the notice instead of the earlier rows
        press(search.findViewById(R.id.search_howner));
        // The empty notice replaces the list.
        waitUntil(() -> search.findViewById(R.id.empty_howner).isShown());
        assertFalse(rows.isShown());
    }

    @Test
    public void mineTabShowsEarningsChecksUpdateAndRenamingIsSavedOnTheServer() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The balance on the home screen is the sum of the records checked below: 80 + 50 + 20 =
        // 150.
        waitUntil(() -> "¥150.00".contentEquals(((TextView) home.findViewById(R.id.tvShouYi)).getText()));
        press(clickable("我的"));
        press(clickable("收益明细"));                     // the page lists the records behind that ¥150.00
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next()).setup().get();
        // The WebView sits two levels inside tbsWebView, as child 0 of child 0.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) browser.findViewById(R.id.tbsWebView)).getChildAt(0)).getChildAt(0);
        // The URL the browser last loaded is fetched again with the app's headers to read the
        // records page.
        String records = post(shadowOf(web).getLastLoadedUrl());
        assertTrue(records, records.contains("3栋1单元欠费催缴</td><td>¥80.00") && records.contains("¥50.00") && records.contains("新客户推荐</td><td>¥20.00"));
        press(home.findViewById(R.id.rl_banben));        // update check: the server's newest appCode is the installed one
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        press(home.findViewById(R.id.rl_personal_data));
        // Personal data opens in the fragment host, which is named by the fragmentClassName extra.
        assertEquals(PersonalDataFragment.class.getName(), next().getStringExtra("fragmentClassName"));

        // The rename screen is opened directly in the fragment host.
        ActivityBindFragment rename = open(ResetNameFragment.class, null);
        ((EditText) rename.findViewById(R.id.et_name)).setText("张小三");
        press(rename.findViewById(R.id.tv_complete));
        waitUntil(rename::isFinishing);
        // The new name is kept both in the stored login and on the server.
        assertEquals("张小三", ((LoginSucessBean) Share.getObject("GET_LOGIN")).userInfo.name);
        assertTrue(post(RequestUrl.REFRESHUSERINFO).contains("张小三"));
        post(RequestUrl.SAVESTAFFINFO, "userId", "10001", "name", "张三"); // the seeded name, for the other tests
    }

    @Test
    public void h5TileOpensBrowserWithSessionAndTheNativeBridgeAnswers() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitUntil(() -> clickable("日报") != null);
        press(clickable("日报"));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next()).setup().get();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) browser.findViewById(R.id.tbsWebView)).getChildAt(0)).getChildAt(0);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page's URL carries the access token, the account and the community.
        assertTrue(page, page.contains("/h5/notice.html?access_token=") && page.contains("&account=13800000001&communityId=5001"));

        // The WebViewClient is called directly with made-up URLs; true means the app handled the
        // URL itself.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "nativeapi://getAppUserinfo?callback=onUser"));
        String js = shadowOf(web).getLastLoadedUrl();
        // getAppUserinfo answers by loading a javascript: URL that calls the named callback with
        // the user, with the password masked.
        assertTrue(js, js.startsWith("javascript:onUser('") && js.contains("\"passWord\":\"******\"") && js.contains("张三"));
        assertTrue(client.shouldOverrideUrlLoading(web, "nativeapi://callPhone?telephone=13900000001"));
        // callPhone starts a dial intent with a tel: URI.
        assertEquals("tel:13900000001", next().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, page + "&hideNavBar=1"));
        // hideNavBar=1 on the same page is handled in place and hides the title bar.
        assertEquals(View.GONE, browser.findViewById(R.id.titleLayout).getVisibility());
        // A URL on another host is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://other.example/page"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR image's pixels are read back
    public void mineTabShowsTheAppDownloadQrCodeFromTheServer() throws Exception {
        Robolectric.buildActivity(FirstActivity.class).setup();
        press(clickable("我的"));
        press(clickable("扫码下载"));
        Intent intent = next();
        assertEquals(FragmentMe.class.getName(), intent.getStringExtra("fragmentClassName"));
        ActivityBindFragment qr = Robolectric.buildActivity(ActivityBindFragment.class, intent).setup().get();
        ImageView code = qr.findViewById(R.id.iv_logo);
        // The download link from the server's update reply, read from its data field and then from
        // downLoadUrl.
        String link = GsonUtils.optString(GsonUtils.optString(post(RequestUrl.IS_GENGXIN), "data"), "downLoadUrl");
        waitUntil(() -> link.equals(scan(code)));                // the latest version's download link
        press(qr.findViewById(R.id.im_close));
        Object versions = appVersions();                           // 1.7.0 is released
        // A newer release row is inserted through reflection. insert returns the stored row, whose
        // id is used to remove it at the end.
        java.util.Map<?, ?> release = (java.util.Map<?, ?>) versions.getClass().getMethod("insert", Object[].class).invoke(versions, (Object) new Object[]{
                "appCode", 17, "appVersion", "1.7.0", "downLoadUrl", "@BASE@/upload/files/ygf-1.7.0.apk", "status", 1});
        press(clickable("扫码下载"));                              // reopened after the 1.7.0 release: its link, not 1.0.0's
        ImageView newer = Robolectric.buildActivity(ActivityBindFragment.class, next()).setup().get().findViewById(R.id.iv_logo);
        // The expected link is the first one with its version text swapped, so ygf-1.0.0.apk
        // becomes ygf-1.7.0.apk.
        waitUntil(() -> link.replace("1.0.0", "1.7.0").equals(scan(newer)));
        // The inserted row is removed, so other tests see only the seeded releases.
        versions.getClass().getMethod("remove", Object.class).invoke(versions, release.get("id"));
    }

    @Test
    public void forcibleUpdatePromptStaysWhenItsBackgroundIsTapped() throws Exception {
        Object versions = appVersions();                           // 9.0.0 is released as a forcible update
        // upgradeType 1 marks this release as forcible.
        java.util.Map<?, ?> release = (java.util.Map<?, ?>) versions.getClass().getMethod("insert", Object[].class).invoke(versions, (Object) new Object[]{
                "appCode", 90, "appVersion", "9.0.0", "downLoadUrl", "@BASE@/upload/files/ygf-9.0.0.apk", "status", 1,
                "upgradeType", 1, "upgradeTime", "2020-01-01 00:00:00"});
        // finally removes the release even when an assertion fails, so it cannot stay in the table
        // for later tests.
        try {
            Robolectric.buildActivity(FirstActivity.class).setup();
            waitUntil(() -> shown(R.id.tv_mashang) != null);
            assertEquals(View.GONE, shown(R.id.tv_shaohou).getVisibility());  // no "later" button
            press((View) shown(R.id.tv_mashang).getParent().getParent().getParent()); // a tap on the dimmed background
            // Two seconds of idling let any delayed dismissal run before the prompt is checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            assertTrue(shown(R.id.tv_mashang) != null && shown(R.id.tv_mashang).isShown());
        } finally {
            versions.getClass().getMethod("remove", Object.class).invoke(versions, release.get("id"));
        }
    }

    /** The stand-in's release table: native graphics run in a sandbox of their own, which loads the server's classes anew. */
    private static Object appVersions() throws Exception {
        // The server object is kept as a system property under its class name. Its methods are
        // called reflectively, because casting it to this loader's StubServer class would throw
        // ClassCastException.
        Object server = System.getProperties().get("stubs.server.StubServer");
        Object store = server.getClass().getMethod("store").invoke(server);
        return store.getClass().getMethod("t", String.class).invoke(store, "appVersions");
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndKept() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 32×32 black PNG, written with the JVM's ImageIO into the app's external files
        // directory.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "head.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        ActivityBindFragment profile = open(PersonalDataFragment.class, null);
        press(profile.findViewById(R.id.img_userHead));
        press(clickable("从手机相册选择"));
        // Taken together with its request code, so the selector's result can later be sent back to
        // the profile.
        Intent selector = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, selector).setup().get();
        Activity gallery = Robolectric.buildActivity(GalleryManagerActivity.class, next()).setup().get();
        Intent album = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // The album answers with a photos list holding the written file's path.
        shadowOf(gallery).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Receiving the photo finishes the selector screen.
        assertTrue(picker.isFinishing());
        // The selector's result code is passed on to the profile, with no data.
        shadowOf(profile).receiveResult(selector, shadowOf(picker).getResultCode(), null);
        waitUntil(() -> ((LoginSucessBean) Share.getObject("GET_LOGIN")).userInfo.headAddress.contains("/upload/files/"));
        String head = ((LoginSucessBean) Share.getObject("GET_LOGIN")).userInfo.headAddress;
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(head).build()).execute()) {
            // The server serves back exactly the bytes that were uploaded.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), stored.body().bytes());
        }
        assertTrue(post(RequestUrl.REFRESHUSERINFO).contains(head));
        post(RequestUrl.SAVESTAFFINFO, "userId", "10001", "userHead", ""); // the seeded avatar, for the other tests
    }

    @Test
    public void scannedRequestCodeSignsInOnceThenTheScannerWaitsForAnother() throws Exception {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        press(home.findViewById(R.id.iv_scan));
        Intent scanner = next();
        // A code the scanner can read, found before the scanner screen is built.
        String code = readableSignInCode();
        ActivityBindFragment first = Robolectric.buildActivity(ActivityBindFragment.class, scanner).setup().get();
        scan(first, "会议室302");                        // no request in it: the scanner reads on
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        scan(first, code);
        waitUntil(first::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // A second scanner built from the same intent is given the same code: the server answers
        // that it is already signed in, and the screen stays open.
        ActivityBindFragment again = Robolectric.buildActivity(ActivityBindFragment.class, scanner).setup().get();
        scan(again, code);
        waitUntil(() -> "您已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void anOlderInstallIsOfferedTheUpdateAndTheApkIsDownloadedForTheInstaller() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // versionCode 0 makes the installed app older than any release the server lists.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> clickable("马上更新") != null);
        press(clickable("马上更新"));
        Intent download = shadowOf(app).getNextStartedService();
        while (!DownloadService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(app).getNextStartedService(); // the home screen starts other services too
        }
        // The activities started so far are cleared, so next() only sees what the download starts.
        shadowOf(app).clearNextStartedActivities();
        // onStartCommand runs with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = next()) != null);
        // The started intent carries the APK MIME type for the package installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file must have the served file's length, 22 bytes.
        assertEquals(22, new File(StorageUtils.getCacheDirectory(app), "ygf-1.0.0.apk").length());
    }

    // ------------------------------------------------------------------ helpers

    private static LoginActivity typeLogin(String phone, String password) {
        // Presses login without waiting, so callers can check what the screen does next.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_moble_number)).setText(phone);
        ((EditText) login.findViewById(R.id.input_yanzhengma)).setText(password);
        press(login.findViewById(R.id.button_login));
        return login;
    }

    private static void logInAs(String phone, String password) {
        // Waits for the login screen to finish, then drops the intents it started, so later next()
        // calls start clean.
        waitUntil(typeLogin(phone, password)::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The home workbench's tile of this title tapped: the screen it starts, of this class. */
    private static <T extends Activity> T tile(String title, Class<T> type) {
        // Builds a new home screen on each call; the assertion fails when the tile starts a
        // different class.
        Robolectric.buildActivity(FirstActivity.class).setup();
        waitUntil(() -> clickable(title) != null);
        press(clickable(title));
        Intent started = next();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static Activity changePassword(String old, String changed) {
        Activity screen = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_yuan_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.input_moble_number)).setText(changed);
        ((EditText) screen.findViewById(R.id.input_yanzhengma)).setText(changed);
        // Presses tv_next without waiting; callers wait on the returned screen or on a toast.
        press(screen.findViewById(R.id.tv_next));
        return screen;
    }

    /** The view of this id in any window (activity, dialog, popup), or null. */
    private static TextView shown(int id) {
        // WindowManagerGlobal lists every root view, so dialogs and popups are searched too; the
        // first match is returned and must be a TextView.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null) {
                return (TextView) view;
            }
        }
        return null;
    }

    private static Intent next() {
        // Takes the intent off the queue, or returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A set size of 720×2400 pixels, so the list lays out whatever rows fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list;
    }

    /** The list of the messages tab's page (0 work orders, 1 owners, 2 system). */
    private static RecyclerView messages(FirstActivity home, int page) {
        Fragment box = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageNotificationFragment).findFirst().get();
        ViewPager pager = box.getView().findViewById(R.id.viewpager);
        // Set without smooth scrolling, so the page switches at once.
        pager.setCurrentItem(page, false);
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so page 2 is
        // found as android:switcher:<id>:2.
        waitUntil(() -> box.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page) != null);
        return box.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page)
                .getView().findViewById(R.id.recyclerView);
    }

    /** The camera hands the scanner screen a preview frame (NV21: the luminance plane first) showing this QR code. */
    /** A meeting's sign-in code that reads from a clean frame (the scanner misses a few codes drawn without any blur). */
    private static String readableSignInCode() throws Exception {
        // Meeting ids 1, 2, 3 and up are tried in order until one code decodes; the loop has no
        // upper bound.
        for (int meeting = 1; ; meeting++) {
            String code = "action=post$url=" + Constant.BASE_URL + "/scan/signIn.json$ext=meetingId=M-" + meeting;
            try {
                new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                        new com.google.zxing.PlanarYUVLuminanceSource(frame(code), 320, 320, 0, 0, 320, 320, false))));
                return code;
            } catch (com.google.zxing.NotFoundException | com.google.zxing.FormatException | com.google.zxing.ChecksumException unreadable) {
                // the next meeting's code
            }
        }
    }

    /** A 320×320 preview frame (YUV) showing the QR code of this text. */
    private static byte[] frame(String code) throws Exception {
        com.google.zxing.common.BitMatrix qr = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 320, 320, Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        // 320×320 luminance bytes plus half as much chroma: 102400 + 51200 = 153600. The chroma
        // stays zero.
        byte[] frame = new byte[320 * 320 * 3 / 2];
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 320; x++) {
                // Dark modules become 0 and light ones 255.
                frame[y * 320 + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    private static void scan(ActivityBindFragment screen, String code) throws Exception {
        byte[] frame = frame(code);
        android.hardware.Camera camera = android.hardware.Camera.open();
        // The preview size is set to 320×320, so the frame's layout matches the camera the
        // fragment is handed.
        android.hardware.Camera.Parameters size = camera.getParameters();
        size.setPreviewSize(320, 320);
        camera.setParameters(size);
        ((android.hardware.Camera.PreviewCallback) screen.getSupportFragmentManager().findFragmentByTag(ScanFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag(com.frame.qrcode.CaptureFragment.class.getSimpleName())).onPreviewFrame(frame, camera);
        // After the callback, the camera is released and the main looper idled, so anything the
        // scan posted runs before the caller checks.
        camera.release();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tapRow(RecyclerView list, String title) {
        // Only rows laid out within the 2400-pixel height are searched; a title must match
        // exactly, otherwise an AssertionError is thrown.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText())) {
                press(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The text of the QR code the view shows, as a phone's camera reads it, or null. */
    private static String scan(ImageView view) {
        // Reads the drawable's bitmap directly. No drawable, or a drawable of another kind, gives
        // null, so callers retry.
        if (!(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            return null;
        }
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        try {
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.ReaderException notACode) {
            return null;
        }
    }

    /** A host request with the app's own headers (the logged-in user), for reading back or restoring server state. */
    private static String post(String url, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // Params come in name, value pairs: ("userId", "10001", "name", "x") gives two fields, and
        // an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        // Null header values are sent as empty strings, since OkHttp refuses a null header value.
        Headers.getHeader().forEach((k, v) -> request.header(k, v == null ? "" : v));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            // A failed request gives "", so polling conditions simply read false and retry.
            return "";
        }
    }
}
