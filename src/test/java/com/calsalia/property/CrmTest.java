/*
 * Drives the work-order screens end to end under Robolectric and checks each outcome both on
 * screen and in the server's own JSON answers. Each test first resets the server and logs in, then
 * opens a workbench entry and taps through list, detail, form and picker screens. The static
 * helpers come in two groups. Server queries (list, state, firstJob, job, reported, stock) build
 * JSON request bodies under the common API prefix. View helpers (seek, swipe, tapRow, input, row,
 * opened, detail, offers) search the view tree and scroll lists until asynchronously loaded
 * content appears. Server checks run only after the screen has finished or inside a poll, because
 * every submission is asynchronous.
 */
package com.calsalia.property;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.joblist.activity.JobListActivity;
import com.calsalia.property.business.login.activity.CrmLoginActivity;
import com.calsalia.property.business.map.activity.BaseMapActivity;
import com.calsalia.property.business.offline.fragment.OffLineNewTaskFragment;
import com.calsalia.property.business.jobtransmit.activity.JobTranSmitActivity;
import com.calsalia.property.business.overjob.activity.OverJobActivity;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPepleParam;
import com.calsalia.property.business.reply.bean.CrmReplyParams;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.calsalia.property.business.scoffline.ScOfflineDao;
import com.calsalia.property.business.selectcommunity.activity.SelectCommunityActivity;
import com.calsalia.property.cache.dao.CommunityUpdateDao;
import com.calsalia.property.crm.activity.CrmJobDetailActivity;
import com.calsalia.property.crm.activity.HouseholdMaintenanceSettlementActivity;
import com.calsalia.property.crm.activity.JobChargeActivity;
import com.calsalia.property.crm.util.CrmGetReasonTypeUtils;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;
import com.selvevio.plugin.common.library.application.UpLoadConstant;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CRM work orders, entered from the workbench against the stand-in server. */
public class CrmTest extends PropertyTestBase {

    /**
     * Path prefix shared by every server query here; each endpoint name is appended to it, e.g. C
     * + "wain/getjoblist".
     */
    static final String C = "qdp-common-app/api/json/";

    /**
     * Posts body to the job-list endpoint and returns its data object, which holds the jobList,
     * jobStatusCount and totalCount fields the tests read.
     */
    static JSONObject list(String body) {
        return server(C + "wain/getjoblist", body).getJSONObject("data");
    }

    /**
     * Reads jobState from the detail endpoint's reportDetail; the flows below assert the numbers
     * it reaches, e.g. 2 after a grab and 3 after execute.
     */
    static int state(String jobId) {
        return server(C + "wain/getjobdetail", "{\"jobId\":\"" + jobId + "\"}").getJSONObject("data").getJSONObject("reportDetail").getIntValue("jobState");
    }

    /**
     * Id of the first order the filtered list returns; on an empty list getJSONObject(0) throws,
     * so each filter a caller passes must match seeded data.
     */
    static String firstJob(String body) {
        return list(body).getJSONArray("jobList").getJSONObject(0).getJSONObject("jobEntity").getString("jobId");
    }

    /** The order (its list entry) whose description is memo, as the server holds it. */
    static JSONObject job(String memo) {
        // memo goes into the search JSON unescaped, so it must hold no double quote or backslash.
        // The first match is taken, so memos are kept unique among seeded and created orders.
        return list("{\"typeIndex\":1,\"searchBox\":\"" + memo + "\"}").getJSONArray("jobList").getJSONObject(0).getJSONObject("jobEntity");
    }

    /** The view showing text under view once loaded, the lists under it swiped up a little at a time until it shows. */
    static View seek(View view, String text) {
        // The text is checked first; only when it is missing does swipe run, and swipe always
        // returns false, so each poll scrolls once more and tries again until find succeeds.
        waitUntil(() -> find(view, text) != null || swipe(view));
        return find(view, text);
    }

    /**
     * Scrolls every shown AbsListView in the subtree by a third of its height, depth first, and
     * returns false so it can sit at the end of an || chain without ending a wait. A third keeps
     * successive views overlapping, so no row is scrolled past unseen.
     */
    private static boolean swipe(View view) {
        // Lists that are not shown, such as those on hidden pager pages, are left where they are.
        if (view instanceof android.widget.AbsListView && view.isShown()) {
            ((android.widget.AbsListView) view).scrollListBy(view.getHeight() / 3);
        }
        // Recursing into every child means lists nested inside pages or other containers are
        // scrolled too.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            swipe(((android.view.ViewGroup) view).getChildAt(i));
        }
        return false;
    }

    /** The row showing text in the list under view, once loaded: a finger's tap on it. */
    static void tapRow(View view, String text) {
        // seek waits for the row and scrolls it into view; the row is then looked up again from
        // view.
        seek(view, text);
        View row = find(view, text);
        // Climbs from the text view to the row, the view whose parent is the list. The text must
        // lie inside an AdapterView or RecyclerView, or the climb reaches a parent that is not a
        // View and the cast fails.
        while (!(row.getParent() instanceof android.widget.AdapterView) && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // AdapterView rows go through performItemClick with their adapter position and id, so the
        // list's item listener fires as on a real tap. RecyclerView rows have no such listener and
        // take the click on the row view.
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            int at = list.getPositionForView(row);
            list.performItemClick(row, at, list.getItemIdAtPosition(at));
        } else {
            row.performClick();
        }
        // Every tap in these tests is followed by later() before the next one.
        later();
    }

    /** The first input field under view. */
    static EditText input(View view) {
        // Children are searched before the view itself, so the first EditText in layout order is
        // returned; null when the subtree has none.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    /** The list's tab tapped; the row of the order showing memo on the page shown. */
    static View row(Activity list, String tab, String memo) {
        // The tab is found by its title text; the loop below climbs to its first clickable
        // ancestor, the view that takes the tap.
        View title = find(list.findViewById(R.id.tl_tab), tab);
        while (!title.isClickable()) {
            title = (View) title.getParent();
        }
        title.performClick();
        ViewPager pager = list.findViewById(R.id.activity_workorder_viewpager);
        // One-element array because a lambda can only capture effectively final locals, so the
        // poll hands its result out through it.
        View[] page = new View[1];
        // the page of the tab chosen (the pager's slide is drawn, never run, here)
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The current page is the child whose left edge equals current item times pager
                // width; e.g. item 2 of a 360-pixel-wide pager sits at left 720. Without the
                // order's text that page is scrolled and the poll repeats; with it, the text view
                // is kept.
                if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth() && find(pager.getChildAt(i), memo) == null) {
                    swipe(pager.getChildAt(i));
                } else if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                    page[0] = find(pager.getChildAt(i), memo);
                }
            }
            return page[0] != null;
        });
        View row = page[0];
        // Climbs to the row whose parent is the AdapterView; pages reached through row() are
        // expected to hold AdapterView lists only.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        // The row is returned untapped: callers click it or a button inside it.
        later();
        return row;
    }

    /** From the workbench: the order list, the tab, the order's row tapped: its detail screen. */
    static CrmJobDetailActivity opened(String tab, String memo) {
        // Clears the record of started activities, so the activity read next is the detail screen
        // this tap starts and not an earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(workbench("工单中心"), tab, memo).performClick();
        return next();
    }

    /** The detail screen's right button once it offers this step. */
    static TextView detail(String tab, String jobId, String step) {
        // The order is looked up by id on the server, but its list row can only be found by text,
        // so its memo is fetched first.
        String memo = server(C + "wain/getjobdetail", "{\"jobId\":\"" + jobId + "\"}").getJSONObject("data").getJSONObject("reportDetail").getString("memo");
        TextView second = opened(tab, memo).findViewById(R.id.btn_second);
        // The detail screen sets its buttons after its own load, so the button's step text is
        // waited for before it is returned.
        offers(second, step);
        return second;
    }

    static void offers(TextView button, String step) {
        // contentEquals compares any CharSequence, spanned or not, by its characters; the text and
        // the enabled state must both hold in the same poll.
        waitUntil(() -> step.contentEquals(button.getText()) && button.isEnabled());
    }

    /** Each test starts from the seeded orders, not from those the tests before it reported (the server is reset before the login). */
    @Before
    @Override
    public void logIn() {
        resetServer();
        super.logIn();
    }

    @Test
    public void workbenchEntryLogsInThenOpensTheListWithTheServersTabCounts() {
        // Opens the order list and compares three of its tabs with the jobStatusCount of the same
        // list query sent directly to the server.
        JobListActivity list = workbench("工单中心");
        TabLayout tabs = list.findViewById(R.id.tl_tab);
        JSONObject counts = list("{\"typeIndex\":1}").getJSONObject("jobStatusCount");
        // Each pair is a tab index and the jobStatusCount key whose value that tab shows in
        // brackets, e.g. a count of 5 must read "(5)".
        for (Object[] tab : new Object[][]{{6, "allCount"}, {0, "pendingssignMentCount"}, {2, "processingCount"}}) {
            TextView count = tabs.getTabAt((Integer) tab[0]).getCustomView().findViewById(R.id.tv_tab_num);
            // counts is fetched once; only the tab text is polled, since the list fills its counts
            // after its own request returns.
            waitUntil(() -> ("(" + counts.getIntValue((String) tab[1]) + ")").contentEquals(count.getText()));
        }
    }

    @Test
    public void aUserOfTwoCompaniesChoosesOneAndItsOrdersOpenUnderIt() {
        // 王五 logs in (taking his account over from another device); his home workbench opens
        com.employee.ygf.nView.activity.LoginActivity host = Robolectric.buildActivity(com.employee.ygf.nView.activity.LoginActivity.class).setup().get();
        ((EditText) host.findViewById(com.employee.ygf.R.id.input_moble_number)).setText("13800000003");
        ((EditText) host.findViewById(com.employee.ygf.R.id.input_yanzhengma)).setText("123456");
        // Logs in through the host app's login screen with the second seeded user; a confirming
        // dialog must be accepted before the login screen finishes.
        host.findViewById(com.employee.ygf.R.id.button_login).performClick();
        waitUntil(() -> clickable("确定") != null);
        clickable("确定").performClick();
        waitUntil(host::isFinishing);
        // The host's home screen opened by the login is taken, then the started-activity record is
        // cleared, so the next activity read is the one the work-order entry starts.
        next();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        clickable("工单中心").performClick();
        Activity login = next();
        // A user of two companies gets a chooser first; while it waits for a choice nothing else
        // is started.
        waitUntil(() -> clickable("华南物业") != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        clickable("华南物业").performClick();
        // Choosing a company stores its saas id in the user singleton, opens the job list and
        // finishes the chooser.
        assertEquals("2019030511000000001", UserUtils.getInstance().getCrmSaasBean().getSaasid());
        JobListActivity list = next();
        assertTrue(login.isFinishing());
        // 华南物业's two orders, not 华东物业's: counted, listed and opened under it
        TextView all = ((TabLayout) list.findViewById(R.id.tl_tab)).getTabAt(6).getCustomView().findViewById(R.id.tv_tab_num);
        // Tab index 6, the all tab, counts the chosen company's two orders.
        waitUntil(() -> "(2)".contentEquals(all.getText()));
        row(list, "待分派", "绿化喷头损坏").performClick();
        // The pending order's detail offers the grab step.
        TextView second = ((Activity) next()).findViewById(R.id.btn_second);
        offers(second, "抢单");
    }

    @Test
    public void aMobileTheServerDoesNotKnowIsRefusedAndNothingOpens() {
        // Builds the login intent the workbench would send, carrying an unknown user's JSON; A,
        // from the base class, prefixes the action name.
        Intent intent = new Intent("com.calsalia.property.moudle.crm_login_activity")
                .putExtra("plugin_gjuser_json", "{\"id\":\"19999\",\"name\":\"陌生人\",\"mobile\":\"13899999999\"}")
                .putExtra("plugin_param", "{\"action\":\"" + A + "action_joblist\"}").putExtra("is_new_host", true);
        Activity login = Robolectric.buildActivity(CrmLoginActivity.class, intent).setup().get();
        // An unknown mobile makes the login screen finish itself, with a toast and no activity
        // started.
        waitUntil(login::isFinishing);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void grabAnOpenOrderThenExecuteItThenFinishOpensTheFinishScreen() {
        // The first order of a typeIndex 2 list is grabbed from the pending tab; the server's
        // jobState then goes 2 after the grab and 3 after execute.
        String jobId = firstJob("{\"typeIndex\":2}");
        TextView second = detail("待分派", jobId, "抢单");
        second.performClick();
        offers(second, "执行");
        assertEquals(2, state(jobId));

        // later() before each further tap, so the detail's button accepts the second and third
        // taps.
        later();
        second.performClick();
        offers(second, "完成");
        assertEquals(3, state(jobId));
        later();
        second.performClick();
        // Finishing is not done from the detail screen: the third tap only opens the finish
        // screen.
        assertEquals(OverJobActivity.class.getName(), nextStarted((Activity) second.getContext()));
    }

    @Test
    public void finishAProcessingOrderNeedsALabelAndWorkHoursThenIsFinishedOnTheServerWithItsTypeAndAssistants() {
        // A processing order (myJobState 3 in the filter) is finished through the finish screen.
        String jobId = firstJob("{\"typeIndex\":5,\"myJobState\":3}");
        TextView second = detail("处理中", jobId, "完成");
        second.performClick();
        OverJobActivity over = open(shadowOf((Activity) second.getContext()).getNextStartedActivity());
        // the photo cell opens the camera
        android.widget.GridView photos = over.findViewById(R.id.crmOverJob_photos);
        // Waits for the photo grid's first cell to be laid out and shown before tapping it.
        waitUntil(() -> photos.getChildCount() > 0 && photos.getChildAt(0).isShown());
        // The first cell at position 0 starts the gallery activity; the test only checks that it
        // started and stays on the finish screen.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        assertEquals(GalleryManagerActivity.class.getName(), nextStarted(over));
        View confirm = over.findViewById(R.id.btn_overjob_confirm);
        // The checks run in a fixed order: with nothing chosen, the label toast comes first, and
        // the hours toast only once a label is set.
        confirm.performClick();
        assertEquals("请选择标签！", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> find(over.findViewById(R.id.crmOverJob_lables), "水电") != null);
        ((View) find(over.findViewById(R.id.crmOverJob_lables), "水电").getParent()).performClick();
        ((EditText) over.findViewById(R.id.crmOverJob_describe)).setText("已更换");
        later(2000); // the finish screen's confirm lets a second tap pass only after 2000 ms
        confirm.performClick();
        assertEquals("请输入标准工时数量", ShadowToast.getTextOfLatestToast());
        // Adds one standard work hour; the server later holds workTimes "1".
        over.findViewById(R.id.tv_add_word_hour).performClick();
        // an everyday repair (procMode 7) is closed normally or not
        over.findViewById(R.id.ll_crm_overjob_finishtype).performClick();
        // The option tapped on the screen the finish-type row opens; the server later holds
        // closeType 2 for it.
        next().findViewById(R.id.tv_crm_overjob_unnormal_close).performClick();
        // assistants: picked on the worker list, then given their shares
        over.findViewById(R.id.ll_assisting_peple).performClick();
        Activity assistants = next();
        tapRow(assistants.findViewById(R.id.lv_assistant), "李四");
        assistants.findViewById(R.id.tv_confirm).performClick();
        Activity shares = next();
        waitUntil(() -> find(shares.findViewById(R.id.listview), "李四") != null);
        shares.findViewById(R.id.crm_select_assisting_people_save).performClick();
        // Idles the main looper so the shares screen's result is delivered to the finish screen
        // before its text is read.
        shadowOf(getMainLooper()).idle();
        // The one assistant picked is shown with a 50% share.
        assertEquals("李四(50%)", ((TextView) over.findViewById(R.id.crmOverJob_assistingPeple)).getText().toString());
        later();
        confirm.performClick();
        // Submission is asynchronous, so the server's jobState 4 is polled for.
        waitUntil(() -> state(jobId) == 4);
        JSONObject done = server(C + "wain/getjobdetail", "{\"jobId\":\"" + jobId + "\"}").getJSONObject("data").getJSONObject("reportDetail");
        assertEquals(2, done.getIntValue("closeType"));
        assertEquals("1", done.getString("workTimes"));
        assertEquals("10002", done.getJSONArray("assistingPeople").getJSONObject(0).getString("userId"));
        JSONArray timeline = server(C + "wain/getjobdetail", "{\"jobId\":\"" + jobId + "\"}").getJSONObject("data").getJSONArray("jobDetail");
        // The last timeline entry is the finish, its memo the finish prefix joined to the typed
        // description.
        assertEquals("完成：已更换", timeline.getJSONObject(timeline.size() - 1).getString("memo"));
    }

    @Test
    public void finishingUnderAReasonOfTheElevatorCloudOffersToForwardTheOrderInstead() {
        // Finishing an order under this reason does not finish it: after confirm a dialog offers
        // to forward it instead.
        TextView second = opened("处理中", "电梯井渗水").findViewById(R.id.btn_second);
        offers(second, "完成");
        second.performClick();
        OverJobActivity over = next();
        waitUntil(() -> find(over.findViewById(R.id.crmOverJob_lables), "井道") != null);
        ((View) find(over.findViewById(R.id.crmOverJob_lables), "井道").getParent()).performClick();
        ((EditText) over.findViewById(R.id.crmOverJob_describe)).setText("井道有积水");
        over.findViewById(R.id.tv_add_word_hour).performClick();
        later();
        over.findViewById(R.id.btn_overjob_confirm).performClick();
        waitUntil(() -> clickable("确认转发") != null);
        clickable("确认转发").performClick();
        // Confirming the dialog opens the forward screen, and the order stays at jobState 3 on the
        // server.
        assertEquals(JobTranSmitActivity.class, next().getClass());
        assertEquals(3, job("电梯井渗水").getIntValue("jobState"));
    }

    @Test
    public void dispatchFromTheListAndHandingToTheNextStepGoThroughTheWorkerScreen() {
        // The row's dispatch button on the pending tab opens the worker list; tapping a worker
        // assigns the order.
        View row = row(workbench("工单中心"), "待分派", "车库积水");
        row.findViewById(R.id.tv_fenpai).performClick();
        tapRow(next().findViewById(R.id.listView), "李四");
        // Assignment is asynchronous, so the server's doUserName is polled; the order then sits at
        // jobState 2.
        waitUntil(() -> "李四".equals(job("车库积水").getString("doUserName")));
        assertEquals(2, job("车库积水").getIntValue("jobState"));

        // A processing order's next-step button hands it on through the same worker list, setting
        // toUserId on the server.
        TextView second = opened("处理中", "消防栓漏水").findViewById(R.id.btn_second);
        offers(second, "下一步");
        second.performClick();
        tapRow(next().findViewById(R.id.listView), "李四");
        waitUntil(() -> "10002".equals(job("消防栓漏水").getString("toUserId")));
        assertEquals(2, job("消防栓漏水").getIntValue("jobState"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aForwardTakesATagAReasonAndAReceiverThenTheOrderIsTheReceivers() {
        // Forwarding needs a tag, a two-level reason and a receiver before the confirm is tapped.
        TextView first = opened("处理中", "外墙渗水").findViewById(R.id.btn_first);
        offers(first, "转发");
        first.performClick();
        Activity forward = next();
        View confirm = forward.findViewById(R.id.btn_job_transmit_confirm);
        waitUntil(() -> find(forward.findViewById(R.id.crmTransmitJob_lables), "需其他部门协助") != null);
        ((View) find(forward.findViewById(R.id.crmTransmitJob_lables), "需其他部门协助").getParent()).performClick();
        // The reason screen lists first-level reasons; its title menu moves on to the second
        // level, whose bottom button returns both to the form.
        tap(forward.findViewById(R.id.ll_reason_container));
        Activity reasons = next();
        tapRow(reasons.findViewById(R.id.listView), "报修");
        reasons.findViewById(R.id.menu_text_title).performClick();
        Activity detailed = next();
        tapRow(detailed.findViewById(R.id.listView), "户内报修");
        detailed.findViewById(R.id.bottomBtns_button1).performClick();
        shadowOf(getMainLooper()).idle();
        // Both levels are shown on the forward form joined by two spaces.
        assertEquals("报修  户内报修", ((TextView) forward.findViewById(R.id.crmTransmitJob_reason)).getText().toString());
        tap(forward.findViewById(R.id.ll_receive_people_container));
        tapRow(next().findViewById(R.id.listView), "李四");
        shadowOf(getMainLooper()).idle();
        assertEquals("李四", ((TextView) forward.findViewById(R.id.crmTransmitJob_receivePeple)).getText().toString());
        // The forward form's custom fields load asynchronously, so they are waited for before the
        // description is typed.
        waitUntil(() -> find(forward.findViewById(R.id.crmTransmitJob_apiCustomView), "转发说明") != null);
        ((EditText) forward.findViewById(R.id.crmTransmitJob_describe)).setText("需土建班组处理");
        later();
        tap(confirm);
        waitUntil(forward::isFinishing);
        JSONObject order = job("外墙渗水");
        assertEquals("10002", order.getString("toUserId"));
        assertEquals("需其他部门协助", order.getString("transmitTag"));
        // The server holds the receiver, the tag text and the id of the chosen second-level
        // reason.
        assertEquals("12", order.getString("reason2Id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aFinishedOrderOffersNoGroupChatAndIsCopiedIntoANewReportFormFilledFromItThenSubmitted() {
        // A finished order's detail offers copy-and-dispatch and hides the group chat icon.
        Activity detail = opened("已完成", "保安态度差");
        TextView copy = detail.findViewById(R.id.tv_fragment_crm_order_info_copyOrApply);
        waitUntil(() -> copy.isShown() && "复制并派发".contentEquals(copy.getText()));
        assertFalse(detail.findViewById(R.id.iv_im_chat_room).isShown());
        copy.performClick();
        Activity create = next();
        // The create form fills itself from the copied order; idling the looper lets that filling
        // run before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("保安态度差", ((EditText) create.findViewById(R.id.et_description)).getText().toString());
        // The reported place shows the order's roomSign, and the reporter shows the roomSign
        // followed by the owner's name in full-width brackets.
        assertEquals(job("保安态度差").getString("roomSign"), ((TextView) create.findViewById(R.id.crmCreateReport_beReportPName)).getText().toString());
        // reported by the owner of its room (1栋1单元202)
        assertEquals(job("保安态度差").getString("roomSign") + "（周静）", ((TextView) create.findViewById(R.id.crmCreateReport_reportPName)).getText().toString());
        ((EditText) create.findViewById(R.id.et_description)).setText("复制：保安巡逻不到位");
        later();
        tap(create.findViewById(R.id.bottomBtns_button1));
        waitUntil(create::isFinishing);
        // The new report is found on the server by its new description, filed at the copied
        // order's room under the owner's name.
        assertTrue(reported("复制：保安巡逻不到位"));
        // filed at the room the copied order is at
        assertEquals(job("保安态度差").getString("roomName"), job("复制：保安巡逻不到位").getString("roomName"));
        assertEquals("周静", job("复制：保安巡逻不到位").getString("reportName"));
    }

    @Test
    public void aSelfReportedFinishedOrderIsEvaluatedWithStarsByTheOrganisationsRulesAndATagOfTheirLevel() {
        // A finished order the user reported himself offers evaluation; submitting with no stars
        // is refused with a toast.
        TextView second = detail("已完成", job("公共卫生间堵塞").getString("jobId"), "评价");
        second.performClick();
        Activity evaluate = next();
        evaluate.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还没有进行星级评价！", ShadowToast.getTextOfLatestToast());
        // three stars touched (again, until the rules have loaded): the rules call that 一般 and offer its tags
        View stars = evaluate.findViewById(R.id.rb_star);
        TextView status = evaluate.findViewById(R.id.tv_star_status);
        waitUntil(() -> {
            // Aims at the middle of the third star, taking each of five stars as square with side
            // min(height, width/5). E.g. width 300 and height 48 give side 48 and x 120, inside
            // the third star's 96 to 144.
            float x = Math.min(stars.getHeight(), stars.getWidth() / 5f) * 2.5f;
            stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
            stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, stars.getHeight() / 2f, 0));
            // Touched again on each poll, because the status label only shows once the
            // organisation's rules have loaded.
            return "一般".contentEquals(status.getText());
        });
        clickable("响应慢").performClick();
        later();
        evaluate.findViewById(R.id.tv_submit).performClick();
        waitUntil(evaluate::isFinishing);
        JSONObject order = job("公共卫生间堵塞");
        // After submitting, the order is at jobState 5 with evalueateFlag 3, and the tag's dict id
        // 1 is first in its list.
        assertEquals(5, order.getIntValue("jobState"));
        assertEquals(3, order.getIntValue("evalueateFlag"));
        assertEquals(1, order.getJSONArray("dictIdList").getIntValue(0));
    }

    @Test
    public void theWorkerRatesTheOwnerOfAFinishedOrderWithTheServersMarks() {
        // The worker's evaluation of the owner is made from the same detail button; the mark
        // chosen is stored as masterMarks.
        TextView second = detail("已完成", job("保安态度差").getString("jobId"), "评价");
        second.performClick();
        waitUntil(() -> clickable("配合度高") != null);
        clickable("配合度高").performClick();
        later();
        clickable("提交").performClick();
        waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("配合度高", job("保安态度差").getString("masterMarks"));
    }

    @Test
    public void aSavedFilterBecomesATabCountedByTheServer() {
        Activity list = workbench("工单中心");
        list.findViewById(R.id.tv_joblistActivity_screen).performClick();
        Activity filter = next();
        // The filter screen's reason chooser is opened and one reason picked before the filter is
        // saved.
        filter.findViewById(R.id.tv_jobscreen_reason).performClick();
        waitUntil(() -> clickable("投诉") != null);
        clickable("投诉").performClick();
        filter.findViewById(R.id.tv_jobscreen_save).performClick();
        shadowOf(getMainLooper()).idle();
        // Save opens a dialog asking for a name; its input is the first EditText under the latest
        // alert dialog's decor view.
        input(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setText("投诉单");
        clickable("保存").performClick();
        waitUntil(() -> find(list.findViewById(R.id.tl_tab), "投诉单") != null);
        View tab = (View) find(list.findViewById(R.id.tl_tab), "投诉单").getParent();
        TextView count = tab.findViewById(R.id.tv_tab_num);
        // The new tab must show the server's totalCount for the same list filtered with reason1Id
        // 2.
        int complaints = list("{\"typeIndex\":1,\"reason1Id\":\"2\"}").getIntValue("totalCount");
        waitUntil(() -> ("(" + complaints + ")").contentEquals(count.getText()));
    }

    /** The report form's reason picked by taps: 报修, then 公区报修. */
    static void pickPublicRepair(Activity create) {
        // Same reason path as report() below, but by touch taps, for tests that run on the
        // fixed-size screen.
        tap(create.findViewById(R.id.ll_reason_container));
        Activity reasons = next();
        tapRow(reasons.findViewById(R.id.listView), "报修");
        tap(reasons.findViewById(R.id.menu_text_title));
        Activity detailed = next();
        tapRow(detailed.findViewById(R.id.listView), "公区报修");
        tap(detailed.findViewById(R.id.bottomBtns_button1));
        // Lets the form take the reason before the caller continues.
        later();
    }

    /** Fills the self-check report through its pickers (reason 报修-公区报修, the owner of a room of 阳光花园). */
    static void report(Activity create, String text) {
        create.findViewById(R.id.ll_reason_container).performClick();
        Activity reasons = next();
        tapRow(reasons.findViewById(R.id.listView), "报修");
        reasons.findViewById(R.id.menu_text_title).performClick();
        Activity detailed = next();
        tapRow(detailed.findViewById(R.id.listView), "公区报修");
        detailed.findViewById(R.id.bottomBtns_button1).performClick();
        // The first building of community 5001 and its first room and owner are read from the
        // server, so the pickers are driven by the server's own names. The form must be for that
        // community.
        JSONObject build = server(C + "skyline/syncdatabycommunity", "{\"communityId\":\"5001\"}").getJSONObject("data").getJSONArray("communitys")
                .getJSONObject(0).getJSONArray("buildList").getJSONObject(0);
        later();
        create.findViewById(R.id.crmCreateReport_selectBeReportP).performClick();
        waitUntil(() -> clickable("非公区") != null);
        // Non-public area leads through building, then room, then an owner list in a popup window,
        // whose decor view is searched for the owner.
        clickable("非公区").performClick();
        tapRow(next().findViewById(R.id.listView), build.getString("buildName"));
        JSONObject room = build.getJSONArray("roomList").getJSONObject(0);
        tapRow(next().findViewById(R.id.listView), room.getString("roomSign"));
        tapRow(next().getWindow().getDecorView(), room.getJSONArray("masterList").getJSONObject(0).getString("masterName"));
        ((EditText) create.findViewById(R.id.et_description)).setText(text);
        // The form is left filled but unsubmitted; callers choose when and under which network
        // state to submit.
        later();
    }

    static boolean reported(String text) {
        // True only for exactly one match under typeIndex 2: no match, or a duplicate description,
        // both give false.
        return list("{\"typeIndex\":2,\"searchBox\":\"" + text + "\"}").getJSONArray("jobList").size() == 1;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void createAReportNeedsAReasonThenBecomesAnOrderWaitingForDispatch() {
        Activity create = workbench("报事");
        // Submitting an empty form is refused with the reason toast before anything else is
        // checked.
        tap(create.findViewById(R.id.bottomBtns_button1));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        report(create, "自查：消防通道堵塞");
        // the rest is said while the popup's microphone is held: the device's recogniser hears it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        android.content.pm.ResolveInfo recogniser = new android.content.pm.ResolveInfo();
        recogniser.serviceInfo = new android.content.pm.ServiceInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(android.speech.RecognitionService.SERVICE_INTERFACE), recogniser);
        tap(create.findViewById(R.id.iv_speech_report));
        // The speech popup is the newest window, the last root view WindowManagerGlobal holds.
        String[] roots = android.view.WindowManagerGlobal.getInstance().getViewRootNames();
        View hold = (View) find(android.view.WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]), "按住说话").getParent();
        int[] at = new int[2];
        // held where it shows: with a size, on the screen
        waitUntil(() -> {
            hold.getLocationOnScreen(at);
            // Held only once laid out with a height and lying wholly between the top of the screen
            // and the bottom of the activity's decor view.
            return hold.getHeight() > 0 && at[1] >= 0 && at[1] + hold.getHeight() <= create.getWindow().getDecorView().getHeight();
        });
        // Coordinates relative to the window, since the touches are dispatched to the popup's own
        // root view.
        hold.getLocationInWindow(at);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            hold.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + hold.getWidth() / 2f, at[1] + hold.getHeight() / 2f, 0));
        }
        android.os.Bundle heard = new android.os.Bundle();
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.Arrays.asList("请尽快清理")));
        // The latest recogniser delivers the heard text; it is appended to the typed description,
        // which the server check below shows.
        shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        // the report form's own custom field
        View custom = create.findViewById(R.id.crmCreateReport_apiCustomView);
        waitUntil(() -> find(custom, "报事渠道") != null);
        // The report form's custom field is loaded asynchronously, so its label is waited for
        // before the value is typed.
        input(custom).setText("业主来电");
        later();
        tap(create.findViewById(R.id.bottomBtns_button1));
        waitUntil(create::isFinishing);
        assertTrue(reported("自查：消防通道堵塞请尽快清理"));
        // filed under the staff member who reported it, with his own phone
        assertEquals("张三", job("自查：消防通道堵塞请尽快清理").getString("reportName"));
        assertEquals("13800000001", job("自查：消防通道堵塞请尽快清理").getString("phoneNumber"));
        // its 工单信息 shows the custom field's value under the expand button, and hides it under the collapse one
        Activity detail = opened("待分派", "自查：消防通道堵塞请尽快清理");
        View expand = detail.findViewById(R.id.ib_expand);
        waitUntil(expand::isShown);
        // The detail screen hides the custom field's value until expanded and removes it again on
        // collapse.
        assertNull(find(detail.getWindow().getDecorView(), "业主来电"));
        tap(expand);
        assertTrue(find(detail.getWindow().getDecorView(), "业主来电").isShown());
        tap(detail.findViewById(R.id.ib_collapse));
        assertNull(find(detail.getWindow().getDecorView(), "业主来电"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aHeldMicrophoneTheSystemTakesTheTouchFromClosesItsPopupAsIfLetGo() {
        Activity create = workbench("报事");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        android.content.pm.ResolveInfo recogniser = new android.content.pm.ResolveInfo();
        recogniser.serviceInfo = new android.content.pm.ServiceInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(android.speech.RecognitionService.SERVICE_INTERFACE), recogniser);
        tap(create.findViewById(R.id.iv_speech_report));
        String[] roots = android.view.WindowManagerGlobal.getInstance().getViewRootNames();
        View popup = android.view.WindowManagerGlobal.getInstance().getRootView(roots[roots.length - 1]);
        View hold = (View) find(popup, "按住说话").getParent();
        int[] at = new int[2];
        waitUntil(() -> {
            hold.getLocationOnScreen(at);
            return hold.getHeight() > 0 && at[1] >= 0 && at[1] + hold.getHeight() <= create.getWindow().getDecorView().getHeight();
        });
        hold.getLocationInWindow(at);
        // Holding the button changes its text to the release prompt.
        hold.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, at[0] + hold.getWidth() / 2f, at[1] + hold.getHeight() / 2f, 0));
        assertTrue(find(popup, "松开即发送") != null);
        // ACTION_CANCEL, as when the system takes the touch, closes the popup once the looper is
        // idled, as a release would.
        hold.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, at[0] + hold.getWidth() / 2f, at[1] + hold.getHeight() / 2f, 0));
        shadowOf(getMainLooper()).idle();
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLoginOnAnotherPhoneEndsTheSessionWhenTheReportersRoomPickerLoads() throws Exception {
        Activity create = workbench("报事");
        // the same user logs in on another phone, which replaces this phone's gateway session
        java.net.URL other = new java.net.URL(System.getProperty("ygf.server") + "/gw/home/login_sdk?thirdUserId=10001&mobile=13800000001");
        assertEquals(200, ((java.net.HttpURLConnection) other.openConnection()).getResponseCode());
        tap(create.findViewById(R.id.crmCreateReport_selectBeReportP));
        waitUntil(() -> clickable("非公区") != null);
        tap(clickable("非公区"));
        next(); // the building picker loads: the server says the session has moved, and the app logs out
        String login = com.employee.ygf.nView.activity.LoginActivity.class.getName();
        // Polls the started activities until the host's login screen appears; any others started
        // meanwhile are drained and skipped.
        waitUntil(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent() != null && login.equals(started.getComponent().getClassName());
        });
        // The toast says the account was logged in on another device.
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        // logged in again, the picker shows its buildings and he stays logged in
        super.logIn();
        Activity again = workbench("报事");
        tap(again.findViewById(R.id.crmCreateReport_selectBeReportP));
        waitUntil(() -> clickable("非公区") != null);
        tap(clickable("非公区"));
        Activity builds = next();
        String build = server(C + "skyline/syncdatabycommunity", "{\"communityId\":\"5001\"}").getJSONObject("data")
                .getJSONArray("communitys").getJSONObject(0).getJSONArray("buildList").getJSONObject(0).getString("buildName");
        seek(builds.findViewById(R.id.listView), build);
        // No login screen is started this time: the new session holds.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the header's search button shows a picture on the bar; tapped with nothing typed, it asks for a word
        assertTrue(standsOut(builds.findViewById(R.id.search_btn_title)));
        tap(builds.findViewById(R.id.search_btn_title));
        assertEquals("查询条件不能为空", ShadowToast.getTextOfLatestToast());
        // a room search there lists its rooms; back, the field cleared, the building tapped lists its own rooms
        ((EditText) builds.findViewById(R.id.search_edit_title)).setText("201");
        tap(builds.findViewById(R.id.search_btn_title));
        Activity found = next();
        seek(found.findViewById(R.id.listView), "R80021");
        tap(found.findViewById(R.id.back_title));
        ((EditText) builds.findViewById(R.id.search_edit_title)).setText("");
        // the building's room picker: a search that finds nothing, then one that finds rooms, lists them
        tapRow(builds.findViewById(R.id.listView), build);
        Activity rooms = next();
        seek(rooms.findViewById(R.id.listView), "R80001");
        ((EditText) rooms.findViewById(R.id.search_edit_title)).setText("X9");
        tap(rooms.findViewById(R.id.search_btn_title));
        waitUntil(rooms.findViewById(R.id.emptyView)::isShown);
        ((EditText) rooms.findViewById(R.id.search_edit_title)).setText("R8001");
        tap(rooms.findViewById(R.id.search_btn_title));
        assertTrue(seek(rooms.findViewById(R.id.listView), "R80016").isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aReportIsPlacedOnAPlaceOfThePublicArea() {
        Activity create = workbench("报事");
        pickPublicRepair(create);
        // 阳光花园's public area has two places: the form asks for one
        assertEquals("", ((TextView) create.findViewById(R.id.crmCreateReport_beReportPName)).getText().toString());
        // 公区 lists the community's public building alone, and its places
        tap(create.findViewById(R.id.crmCreateReport_selectBeReportP));
        waitUntil(() -> clickable("公区") != null);
        tap(clickable("公区"));
        View builds = next().findViewById(R.id.listView);
        seek(builds, "公区");
        // The public picker lists only the public building, with no ordinary building entries.
        assertNull(find(builds, "栋"));
        tapRow(builds, "公区");
        View places = next().findViewById(R.id.listView);
        assertTrue(seek(places, "公区地下车库").isShown());
        tapRow(places, "公区大堂");
        assertEquals("公区大堂", ((TextView) create.findViewById(R.id.crmCreateReport_beReportPName)).getText().toString());
        ((EditText) create.findViewById(R.id.et_description)).setText("公区：大堂地面湿滑");
        later();
        tap(create.findViewById(R.id.bottomBtns_button1));
        waitUntil(create::isFinishing);
        // stored with that place of 阳光花园's public area
        JSONArray buildList = server(C + "skyline/syncdatabycommunity", "{\"communityId\":\"5001\"}").getJSONObject("data")
                .getJSONArray("communitys").getJSONObject(0).getJSONArray("buildList");
        JSONObject order = job("公区：大堂地面湿滑");
        // The server stores the first room of the last building in the community's buildList, its
        // name and roomIsPublic 1.
        assertEquals(buildList.getJSONObject(buildList.size() - 1).getJSONArray("roomList").getJSONObject(0).getString("roomId"), order.getString("roomId"));
        assertEquals("公区大堂", order.getString("roomName"));
        assertEquals(1, order.getIntValue("roomIsPublic"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void inAProjectWithOnePublicPlaceTheReportFormHasThatPlaceAtOnce() {
        // 我的 → 切换项目 → 滨江片区 → 江畔名邸, whose public area is its lobby alone
        tap(clickable("工作台").getRootView().findViewById(com.employee.ygf.R.id.i_friends1));
        tap(clickable("切换项目"));
        ViewPager levels = next().findViewById(com.employee.ygf.R.id.viewpager);
        for (String level : new String[]{"西湖片区", "滨江片区", "江畔名邸"}) {
            // the pager slides to a level's page frame by frame (computeScroll, as drawing calls it)
            waitUntil(() -> {
                // The level pager's slide is stepped by calling computeScroll each poll until the
                // level's entry is visible on screen.
                levels.computeScroll();
                return clickable(level) != null && clickable(level).getGlobalVisibleRect(new android.graphics.Rect());
            });
            tap(clickable(level));
        }
        // The screen opened by the last level choice is taken before the workbench is opened
        // again.
        next();
        Activity create = workbench("报事");
        TextView place = create.findViewById(R.id.crmCreateReport_beReportPName);
        // With one public place, the form fills it in by itself.
        waitUntil(() -> "公区大堂".contentEquals(place.getText()));
        pickPublicRepair(create);
        ((EditText) create.findViewById(R.id.et_description)).setText("公区：江畔大堂灯闪");
        tap(create.findViewById(R.id.bottomBtns_button1));
        waitUntil(create::isFinishing);
        JSONObject order = job("公区：江畔大堂灯闪");
        assertEquals("公区大堂", order.getString("roomName"));
        // The new order is filed under community 5003, the chosen project.
        assertEquals("5003", order.getString("beCommunityId"));
        assertEquals(1, order.getIntValue("roomIsPublic"));
    }

    @Test
    public void aReportMadeOfflineIsCountedInTheOfflineCentreThenSubmittedFromThere() {
        Activity create = workbench("报事");
        report(create, "离线：井盖松动");
        // The current network info is saved so it can be restored after offline() cuts the
        // connection.
        NetworkInfo online = network().getActiveNetworkInfo();
        offline();
        create.findViewById(R.id.bottomBtns_button1).performClick();
        waitUntil(create::isFinishing);
        Activity centre = workbench("离线数据");
        // Submitted offline, the report is kept on the device and counted in the offline centre,
        // not sent.
        assertEquals("报事(1)", ((TextView) centre.findViewById(R.id.report_offline)).getText().toString());
        assertFalse(reported("离线：井盖松动"));

        shadowOf(network()).setActiveNetworkInfo(online);
        later();
        centre.findViewById(R.id.one_key_submit).performClick();
        // Once back online, one-key submit sends the single kept report and the server lists it.
        waitUntil(() -> "成功提交1条离线数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reported("离线：井盖松动"));
    }

    @Test
    public void aReportKeptOfflineByAnOlderVersionWithoutASubmitTimeLeavesTheOfflineCentreOnceSubmitted() throws Exception {
        Activity create = workbench("报事");
        report(create, "离线：楼道灯不亮");
        NetworkInfo online = network().getActiveNetworkInfo();
        offline();
        create.findViewById(R.id.bottomBtns_button1).performClick();
        waitUntil(create::isFinishing);
        // the kept report as an older version wrote it: no submitTime in it
        java.nio.file.Path kept;
        // Finds the kept report by walking the offline base folder for a .txt file whose text
        // holds the description; get() throws if none does.
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(FileUtils.getBaseFile().toPath())) {
            kept = files.filter(f -> f.toString().endsWith(".txt") && new String(read(f), java.nio.charset.StandardCharsets.UTF_8).contains("离线：楼道灯不亮")).findFirst().get();
        }
        JSONObject old = JSON.parseObject(new String(read(kept), java.nio.charset.StandardCharsets.UTF_8));
        // Removes submitTime and rewrites the file, so it reads as a report saved without that
        // field.
        old.remove("submitTime");
        java.nio.file.Files.write(kept, old.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));

        shadowOf(network()).setActiveNetworkInfo(online);
        later();
        Activity centre = workbench("离线数据");
        assertEquals("报事(1)", ((TextView) centre.findViewById(R.id.report_offline)).getText().toString());
        centre.findViewById(R.id.one_key_submit).performClick();
        waitUntil(() -> "成功提交1条离线数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reported("离线：楼道灯不亮"));
        // submitted, it is kept no more
        centre = workbench("离线数据");
        // After submit the kept report is gone: a fresh offline centre counts zero.
        assertEquals("报事(0)", ((TextView) centre.findViewById(R.id.report_offline)).getText().toString());
    }

    /**
     * Wraps IOException in AssertionError, so lambdas, which cannot throw checked exceptions, can
     * read files and any failure fails the test.
     */
    static byte[] read(java.nio.file.Path file) {
        try {
            return java.nio.file.Files.readAllBytes(file);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 离线数据 → 任务: a quality point passed offline that the server no longer knows fails, and the one-key submit still ends with its count. */
    @Test
    public void aOneKeySubmitOfAQualityTaskTheServerRefusesEndsAsAFailure() {
        // A quality-point pass for a point the server does not know is saved straight into the
        // offline store.
        PointQualifyRequestBean pass = new PointQualifyRequestBean();
        pass.setTaskCode("QM-OFF-1");
        pass.setTaskPointId("399999");
        assertTrue(NewQualityOfflineManageDao.saveOffline(pass));
        Activity centre = workbench("离线数据");
        assertEquals("任务(1)", ((TextView) centre.findViewById(R.id.task_offline)).getText().toString());
        submitTheOfflineTasks(centre);
        waitUntil(() -> "数据提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // the refused pass stays kept offline
        assertTrue(NewQualityOfflineManageDao.getOfflineTask("QM-OFF-1") != null);
    }

    /** The offline centre's 任务 tab tapped, then its page's one-key submit. */
    static void submitTheOfflineTasks(Activity centre) {
        tap(centre.findViewById(R.id.task_offline));
        // Idles the looper so the tab's fragments are attached before they are searched.
        shadowOf(getMainLooper()).idle();
        // The task page is found among the fragments by its type; get() throws if it is not
        // attached.
        View page = ((android.support.v4.app.FragmentActivity) centre).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OffLineNewTaskFragment).findFirst().get().getView();
        // the pager slides to the page frame by frame (computeScroll, as drawing calls it)
        ViewPager pager = centre.findViewById(R.id.viewPager_offline);
        View submit = page.findViewById(R.id.one_key_submit);
        // The page slide is stepped with computeScroll until the submit button is enabled and
        // visible on screen.
        waitUntil(() -> {
            pager.computeScroll();
            return submit.isEnabled() && submit.getGlobalVisibleRect(new android.graphics.Rect());
        });
        later();
        tap(submit);
    }

    /** 离线数据 → 任务: a patrol problem kept offline whose photo cannot be uploaded stays kept, and the submit ends as a failure. */
    @Test
    public void aPatrolProblemKeptOfflineStaysKeptWhenItsPhotoFailsToUpload() throws Exception {
        // both offline stores fix their folder on first use, and each test has folders of its own
        com.calsalia.sc.utils.ScFileUtils.init();
        // Two offline stores with folders of their own; both are initialised before the problem is
        // saved.
        com.calsalia.property.business.scoffline.ScFileUtils.init();
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "problem.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A real 64 by 48 JPEG is written, so the photo path points at an image file.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ScReportRequestBean problem = new ScReportRequestBean();
        problem.setTaskCode("SC-OFF-1");
        problem.setTaskPointId("699999");
        problem.setImgList(new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath())));
        // Saved through the sc module's DAO; the checks below read and delete through the property
        // module's ScOfflineDao.
        assertTrue(com.calsalia.sc.offline.ScOfflineDao.saveOffline(problem));

        // the upload host cannot be reached
        String uploadUrl = UpLoadConstant.Upload.URL_UPLOAD_IMG;
        // The static upload URL is redirected to an address this test serves nothing on, then
        // restored in finally, so later tests upload normally even if this one fails.
        UpLoadConstant.Upload.URL_UPLOAD_IMG = "http://127.0.0.1:9/upload";
        try {
            submitTheOfflineTasks(workbench("离线数据"));
            waitUntil(() -> "数据提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            UpLoadConstant.Upload.URL_UPLOAD_IMG = uploadUrl;
        }
        // Exactly one problem is still kept for the point after the failed submit.
        assertEquals(1, ScOfflineDao.getOfflineTaskByTaskCode("SC-OFF-1").getScproblemRequestBeanMap().get("699999").size());
        // the offline folder outlives the test: the next one starts without this task
        ScOfflineDao.deleteOfflineTaskByTaskCode("SC-OFF-1");
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aReplyFromTheFollowTabRemindsAPersonAndIsAddedToTheOrdersTimelineAsIsAQuickOutcallReply() {
        String jobId = firstJob("{\"typeIndex\":4}");
        // An accepted order's detail; the pager is moved to its second page, where the first
        // button offers a reply.
        Activity detail = (Activity) detail("已接单", jobId, "执行").getContext();
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        TextView first = detail.findViewById(R.id.btn_first);
        offers(first, "回复");
        later();
        first.performClick();
        Activity reply = next();
        later();
        // The reply screen's speech icon has a drawable.
        assertTrue(((android.widget.ImageView) reply.findViewById(R.id.iv_speech_icon1)).getDrawable() != null);
        // its custom fields open under the expand button (a picture) and close under the collapse one
        android.widget.ImageView expand = reply.findViewById(R.id.ib_expand);
        // Custom fields are added to the detail layout after loading; until expanded, none of
        // their labels can be found.
        waitUntil(() -> ((android.view.ViewGroup) reply.findViewById(R.id.ll_customer_detail_layout)).getChildCount() > 0);
        assertNull(find(reply.getWindow().getDecorView(), "回访结果"));
        assertTrue(expand.getDrawable() != null);
        tap(expand);
        assertTrue(find(reply.getWindow().getDecorView(), "回访结果").isShown());
        tap(reply.findViewById(R.id.ib_collapse));
        assertNull(find(reply.getWindow().getDecorView(), "回访结果"));
        reply.findViewById(R.id.btn_reply_confirm).performClick();
        // An empty reply is refused with a toast before anything is sent.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.crmReply_edit)).setText("已联系业主，明早上门");
        reply.findViewById(R.id.crmReply_remingPeple).performClick();
        Activity remind = next();
        // The reminded person is picked on the remind screen's pager page and confirmed; the reply
        // form then shows the name.
        tapRow(remind.findViewById(R.id.crmRemindPeple_viewPager), "李四");
        clickable("确定").performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("李四", ((TextView) reply.findViewById(R.id.crmReply_remingPeple)).getText().toString());
        // the reporter signs with a stroke of the finger
        reply.findViewById(R.id.crmOverJob_sign).performClick();
        Activity sign = next();
        View pad = ((android.view.ViewGroup) sign.findViewById(R.id.fl_sign_container)).getChildAt(0);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            // Stroke points come from the action codes: DOWN 0, MOVE 2, UP 1 give x 20, 80, 50 and
            // y 40, 60, 50, so the pad sees a stroke of distinct points.
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 20 + action * 30, 40 + action * 10, 0));
        }
        sign.findViewById(R.id.btn_sign_confirm).performClick();
        waitUntil(() -> "已签字".contentEquals(((TextView) reply.findViewById(R.id.crmOverJob_isSigned)).getText()));
        later();
        reply.findViewById(R.id.btn_reply_confirm).performClick();
        waitUntil(reply::isFinishing);
        JSONArray timeline = server(C + "wain/getjobdetail", "{\"jobId\":\"" + jobId + "\"}").getJSONObject("data").getJSONArray("jobDetail");
        assertEquals("已联系业主，明早上门", timeline.getJSONObject(timeline.size() - 1).getString("memo"));
        assertEquals("李四", timeline.getJSONObject(timeline.size() - 1).getJSONArray("reviewUsers").getJSONObject(0).getString("name"));
        // The server's last timeline entry holds the reply text, the reminded person and an
        // uploaded signature URL.
        assertTrue(timeline.getJSONObject(timeline.size() - 1).getString("signUrl").contains("/upload/"));

        // 外呼 offers the quick replies of the order's first-level reason (报修)
        later();
        first.performClick();
        Activity again = next();
        // Outcall, chosen from the reply choice, opens quick replies of the order's first-level
        // reason; one is tapped and confirmed.
        clickable("外呼").performClick();
        Activity outcall = next();
        tapRow(outcall.findViewById(R.id.crmOutReply_list), "业主不在家，已约时间");
        later();
        outcall.findViewById(R.id.btn_out_reply_confirm).performClick();
        waitUntil(outcall::isFinishing);
        timeline = server(C + "wain/getjobdetail", "{\"jobId\":\"" + jobId + "\"}").getJSONObject("data").getJSONArray("jobDetail");
        assertEquals("业主不在家，已约时间", timeline.getJSONObject(timeline.size() - 1).getString("memo"));
        // The screen the second reply tap opened is closed at the end.
        again.finish();
    }

    /** A reply's parameters that remind a person, with a photo and a custom field, come back whole from Java serialization. */
    @Test
    public void aReplysParamsThatRemindAPersonSurviveSerialization() throws Exception {
        // Builds reply parameters with a reminded user, one photo and one custom field value.
        CrmRemindPepleParam remind = new CrmRemindPepleParam();
        remind.setUserIds(java.util.Arrays.asList("10002"));
        AccessBean photo = new AccessBean();
        photo.setPath("/sdcard/reply.jpg");
        ApiCustomParamBean field = new ApiCustomParamBean();
        field.setCustomizeValue(java.util.Arrays.asList("是"));
        CrmReplyParams params = new CrmReplyParams();
        params.setJobId(firstJob("{\"typeIndex\":4}"));
        params.setProcUserLlist(remind);
        params.setBackcall(java.util.Arrays.asList(photo));
        params.setCustomize(java.util.Arrays.asList(field));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Written to bytes and read back with Java serialization; every nested part must survive,
        // or the cast and asserts fail.
        new java.io.ObjectOutputStream(bytes).writeObject(params);
        CrmReplyParams back = (CrmReplyParams) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(params.getJobId(), back.getJobId());
        assertEquals("10002", back.getProcUserLlist().getUserIds().get(0));
        assertEquals("/sdcard/reply.jpg", back.getBackcall().get(0).getPath());
        assertEquals("是", back.getCustomize().get(0).getCustomizeValue().get(0));
    }

    static int stock(String name) {
        // Current stock of the first material the server's search returns for name.
        return server(C + "wain/searchMaterial", "{\"materialName\":\"" + name + "\"}").getJSONObject("data")
                .getJSONArray("materialResponsesList").getJSONObject(0).getIntValue("materialCurrentAmount");
    }

    @Test
    public void materialsAppliedForOnAnOrderComeOutOfStock() {
        int before = stock("LED灯管");
        Activity detail = (Activity) detail("已接单", firstJob("{\"typeIndex\":4}"), "执行").getContext();
        TextView apply = detail.findViewById(R.id.tv_fragment_crm_order_info_copyOrApply);
        waitUntil(() -> apply.isShown() && "申请物料".contentEquals(apply.getText()));
        apply.performClick();
        // The material search opened from the detail; a search for part of the name lists the
        // item.
        Activity search = open(shadowOf(detail).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search_input)).setText("灯管");
        search.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> find(search.findViewById(R.id.rlv_material), "LED灯管") != null);
        View row = (View) find(search.findViewById(R.id.rlv_material), "LED灯管").getParent();
        row.findViewById(R.id.tv_add).performClick();
        row.findViewById(R.id.tv_add).performClick();
        TextView ok = search.findViewById(R.id.tv_confirm);
        // Two taps on the row's add button make the confirm read two items.
        assertEquals("确定(2)", ok.getText().toString());
        ok.performClick();
        Activity confirm = open(shadowOf(search).getNextStartedActivity());
        confirm.findViewById(R.id.tv_submit).performClick();
        waitUntil(confirm::isFinishing);
        assertEquals("领料申请已提交", ShadowToast.getTextOfLatestToast());
        // Submitting the request takes both units out of the server's stock.
        assertEquals(before - 2, stock("LED灯管"));
    }

    @Test
    public void aFinishedOrderIsBilledShowsItsSettlementQrThenTheBillIsRevoked() {
        Activity detail = opened("已完成", "保安态度差");
        TextView first = detail.findViewById(R.id.btn_first);
        // A finished order offers charging on its first button.
        waitUntil(() -> first.isShown() && "去收费".contentEquals(first.getText()));
        later();
        first.performClick();
        // no bill yet: the empty bill screen's button opens the fee items
        Activity none = open(shadowOf(detail).getNextStartedActivity());
        waitUntil(() -> none.findViewById(R.id.rl_empty_layout).isShown());
        none.findViewById(R.id.fl_bill).performClick();
        waitUntil(none::isFinishing);
        Activity items = open(shadowOf(none).getNextStartedActivity());
        waitUntil(() -> find(items.findViewById(R.id.rightRecyclerView), "更换灯管") != null);
        View row = (View) find(items.findViewById(R.id.rightRecyclerView), "更换灯管").getParent();
        row.findViewById(R.id.tv_plus).performClick();
        row.findViewById(R.id.tv_plus).performClick();
        // Two units give ¥40.00, i.e. a unit price of 20.00.
        assertEquals("¥40.00", ((TextView) items.findViewById(R.id.tv_total_price)).getText().toString());
        items.findViewById(R.id.tv_charge).performClick();
        clickable("确定").performClick();
        waitUntil(items::isFinishing);
        Activity bill = open(shadowOf(items).getNextStartedActivity());
        TextView due = bill.findViewById(R.id.tv_receivable_price);
        waitUntil(() -> "¥40.00".contentEquals(due.getText()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        bill.findViewById(R.id.fl_qrCode).performClick();
        Intent[] qr = new Intent[1];
        // Polled, since the QR button starts the settlement screen only after its own work.
        waitUntil(() -> (qr[0] = shadowOf(bill).getNextStartedActivity()) != null);
        assertEquals(HouseholdMaintenanceSettlementActivity.class.getName(), qr[0].getComponent().getClassName());
        bill.findViewById(R.id.fl_bill).performClick();
        waitUntil(bill::isFinishing);
        // The bill button finishes the bill screen and returns to the charge screen.
        assertEquals(JobChargeActivity.class.getName(), nextStarted(bill));
    }

    @Test
    public void baseDataOfACommunityIsDownloadedAndItsUpdateMarkCleared() {
        Activity data = workbench("基础数据");
        waitUntil(() -> find(data.findViewById(R.id.listView), "阳光花园(CRM)") != null);
        View row = (View) find(data.findViewById(R.id.listView), "阳光花园(CRM)").getParent();
        // The community's row shows its update mark once its check returns.
        waitUntil(() -> row.findViewById(R.id.isupdate_item).isShown());
        row.findViewById(R.id.item_off_line_commit).performClick();
        waitUntil(() -> "阳光花园小区数据已更新!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(row.findViewById(R.id.isupdate_item).isShown());
        // After download the mark is hidden and the community's user list is stored locally.
        assertFalse(CommunityUpdateDao.getInstance().getCommuUpdate("5001", 1).getUserList().isEmpty());
    }

    /** The row of 基础数据 showing this name, looked up afresh (the list rebinds its rows as each source answers). */
    static View basicRow(Activity data, String name) {
        // The row is the parent of the name's text view, found afresh each call.
        View text = seek(data.findViewById(R.id.listView), name);
        return (View) text.getParent();
    }

    @Test
    public void aMeterSyncThatFailsOfflineLeavesItsRowMarkedOnTheNextVisit() {
        // 设备管理 signs in to FM, so 基础数据 lists the FM projects' meters, marked as never synced
        waitUntil(() -> clickable("设备管理") != null);
        // Device management signs in to FM; its screen finishes itself and the screen it opens is
        // closed.
        clickable("设备管理").performClick();
        Activity fm = next();
        waitUntil(fm::isFinishing);
        next().finish();
        Activity data = workbench("基础数据");
        waitUntil(() -> basicRow(data, "阳光花园(计量表)").findViewById(R.id.isupdate_item).isShown());
        NetworkInfo online = network().getActiveNetworkInfo();
        // Offline, the meter sync fails with a toast; the network is restored before the list is
        // opened again.
        offline();
        later();
        basicRow(data, "阳光花园(计量表)").findViewById(R.id.item_off_line_commit).performClick();
        waitUntil(() -> "阳光花园小区计量表数据同步失败，请重试!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(network()).setActiveNetworkInfo(online);
        data.finish();
        // opened again, the server's update check still finds the meters unsynced
        Activity again = workbench("基础数据");
        // On the next visit the meters are still marked for update.
        waitUntil(() -> basicRow(again, "阳光花园(计量表)").findViewById(R.id.isupdate_item).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aCopiedReportWhosePhoneIsLeftHalfTypedIsFiledWithTheOwnersPhone() {
        Activity detail = opened("已完成", "保安态度差");
        TextView copy = detail.findViewById(R.id.tv_fragment_crm_order_info_copyOrApply);
        waitUntil(() -> copy.isShown() && "复制并派发".contentEquals(copy.getText()));
        tap(copy);
        Activity create = next();
        shadowOf(getMainLooper()).idle();
        String owners = job("保安态度差").getString("phoneNumber");
        EditText phone = create.findViewById(R.id.crmCreateReport_reportPPhone);
        // The copied report's contact phone starts as the owner's.
        assertEquals(owners, phone.getText().toString());
        // the contact number retyped, but only its first digits: not a number, so the owner's own stays
        phone.setText("139000");
        ((EditText) create.findViewById(R.id.et_description)).setText("复制：门岗无人值守");
        later();
        tap(create.findViewById(R.id.bottomBtns_button1));
        waitUntil(create::isFinishing);
        assertEquals(owners, job("复制：门岗无人值守").getString("phoneNumber"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aReplyOpeningWithTheNumberItGivesInBracketsShowsOnTheFollowTab() {
        String jobId = firstJob("{\"typeIndex\":4}");
        TextView first = ((Activity) detail("已接单", jobId, "执行").getContext()).findViewById(R.id.btn_first);
        // Tapping the follow tab's title shows the page with the reply button.
        tap(clickable("工单跟进"));
        offers(first, "回复");
        later();
        tap(first);
        Activity reply = next();
        ((EditText) reply.findViewById(R.id.crmReply_edit)).setText("13800000002 李四回电(13800000002)");
        later();
        tap(reply.findViewById(R.id.btn_reply_confirm));
        waitUntil(reply::isFinishing);
        // the order opened again: its timeline binds the reply, the number in brackets a link to call
        Activity detail = opened("已接单", server(C + "wain/getjobdetail", "{\"jobId\":\"" + jobId + "\"}").getJSONObject("data").getJSONObject("reportDetail").getString("memo"));
        tap(clickable("工单跟进"));
        waitUntil(() -> find(detail.findViewById(R.id.view_pager), "李四回电") != null);
        TextView memo = (TextView) find(detail.findViewById(R.id.view_pager), "李四回电");
        // The reply shows in the timeline without its closing bracket: the text reads up to the
        // bracketed number and stops there.
        assertEquals("13800000002 李四回电(13800000002", memo.getText().toString());
    }

    /** The workers' map opened without a community: it opens the community list to choose one and finishes. */
    @Test
    public void theWorkersMapOpenedWithoutACommunityOpensTheCommunityListAndFinishes() {
        workbench("工单中心");
        // The map is given a null community; it finishes, opens the community list and shows no
        // toast.
        Activity map = Robolectric.buildActivity(BaseMapActivity.class, BaseMapActivity.getIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        later();
        assertTrue(map.isFinishing());
        assertEquals(SelectCommunityActivity.class.getName(), nextStarted(map));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Clearing the day the reasons were fetched forgets that day only: the signed-in user kept in the same store stays. */
    @Test
    public void clearingTheReasonFetchDayKeepsTheSignedInUser() {
        // Saving today's fetch time for community 5001 turns the fetch off; clearing it turns it
        // on again without removing the stored user info.
        CrmGetReasonTypeUtils.saveReasonDataSuccessTime("5001");
        assertFalse(CrmGetReasonTypeUtils.isGetReasonDataEnable("5001"));
        CrmGetReasonTypeUtils.clearGetReasonData();
        assertTrue(CrmGetReasonTypeUtils.isGetReasonDataEnable("5001"));
        assertNotNull(UserInfoUtils.getInstance().getUserInfo());
    }
}
