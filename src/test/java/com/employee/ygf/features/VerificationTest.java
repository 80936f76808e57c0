/*
 * Covers new-customer verification under Robolectric: refusing a pending customer, verifying one
 * with an edited name, picking a room for a customer without one, and tapping the room picker's
 * tabs out of order. Each test opens the tile, finds the tab pages through the fragment's child
 * fragment manager and waits for their lists to fill. A child screen's intent is peeked before
 * openNext takes it. After the child finishes, that same intent goes to receiveResult, which lets
 * ShadowActivity match it to its request code and run the list screen's onActivityResult. row
 * binds adapter positions into fresh view holders, so rows below the visible screen can still be
 * found and clicked.
 */
package com.employee.ygf.features;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.newcustomerverification.NewCustomerVerificationFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New-customer verification. */
public class VerificationTest extends FeatureTestBase {

    /**
     * The qualifiers set the screen size the tab lists are laid out on.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void refusedCustomerMovesToTheVerifiedTab() {
        ActivityBindFragment screen = tile("新客户核验");
        NewCustomerVerificationFragment tabs = (NewCustomerVerificationFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(NewCustomerVerificationFragment.class.getName());
        RecyclerView pending = page(tabs, 0);
        waitUntil(() -> pending.getChildCount() > 0);
        // The screen the first refuse tap opens is closed without a reason, so the row must still
        // be pending and refusable a second time.
        pending.getChildAt(0).findViewById(R.id.rb_refuse).performClick();
        PropertyFeeTest.closeBy(openNext());
        pending.getChildAt(0).findViewById(R.id.rb_refuse).performClick();
        Intent refuseIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ActivityBindFragment refuse = openNext();
        refuse.findViewById(R.id.tv_save).performClick();
        // An empty reason is refused with a toast, and the screen stays open.
        assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.editText)).setText("身份证与姓名不符");
        refuse.findViewById(R.id.tv_save).performClick();
        waitUntil(refuse::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refuse).getResultCode());

        // The RESULT_OK reply moves the list screen to tab 1, the verified page, which must then
        // list rows.
        shadowOf(screen).receiveResult(refuseIntent, Activity.RESULT_OK, null);
        TabLayout tabLayout = screen.findViewById(R.id.tabLayout);
        assertEquals(1, tabLayout.getSelectedTabPosition());
        RecyclerView verified = page(tabs, 1);
        waitUntil(() -> verified.getChildCount() > 0);
        PropertyFeeTest.closeBy(screen);
    }

    @Test
    public void verifiedCustomerShowsTheEditsBesideTheSubmission() {
        ActivityBindFragment screen = tile("新客户核验");
        NewCustomerVerificationFragment tabs = (NewCustomerVerificationFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(NewCustomerVerificationFragment.class.getName());
        RecyclerView pending = page(tabs, 0);
        // Rows are matched by their exact room label, including rows that are not laid out yet.
        waitUntil(() -> row(pending, "房间信息:2栋/1单元/2层/201") != null);
        row(pending, "房间信息:2栋/1单元/2层/201").findViewById(R.id.rb_verification).performClick();
        Intent verifyIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ActivityBindFragment verify = openNext();
        // The name is changed only after the loaded phone number shows, so the loaded record is
        // already on screen when the edit is made.
        waitUntil(() -> "13644445555".contentEquals(((TextView) verify.findViewById(R.id.tv_phone)).getText()));
        ((EditText) verify.findViewById(R.id.et_name)).setText("吴磊磊");
        verify.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> clickable("查看核验记录") != null);
        clickable("查看核验记录").performClick();
        // Leaving through the success dialog's button ends the verify screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        shadowOf(screen).receiveResult(verifyIntent, Activity.RESULT_OK, null);
        RecyclerView verified = page(tabs, 1);
        waitUntil(() -> row(verified, "房间信息:2栋/1单元/2层/201") != null);
        row(verified, "房间信息:2栋/1单元/2层/201").findViewById(R.id.rb_verification).performClick();
        ActivityBindFragment detail = openNext();
        // The detail shows the edited name in the after column and the original one in the before
        // column.
        waitUntil(() -> "吴磊磊".contentEquals(((TextView) detail.findViewById(R.id.tv_name_after)).getText()));
        assertEquals("吴磊", ((TextView) detail.findViewById(R.id.tv_name_before)).getText().toString());
        assertEquals("租户", ((TextView) detail.findViewById(R.id.tv_type_after)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_people)).getText().toString());
    }

    /** The first customer waiting without a room: its verification screen, with the room picker open. */
    private ActivityBindFragment openRoomPicker() {
        ActivityBindFragment screen = tile("新客户核验");
        NewCustomerVerificationFragment tabs = (NewCustomerVerificationFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(NewCustomerVerificationFragment.class.getName());
        RecyclerView pending = page(tabs, 0);
        // A room label with nothing after the colon marks a customer that has no room yet.
        waitUntil(() -> row(pending, "房间信息:") != null);
        row(pending, "房间信息:").findViewById(R.id.rb_verification).performClick();
        ActivityBindFragment verify = openNext();
        // performClick returns true only when a click listener ran, so the condition clicks
        // tv_project on each poll until the listener is set and the picker's first level has
        // loaded.
        waitUntil(() -> verify.findViewById(R.id.tv_project).performClick() && clickable("杭州大区") != null);
        return verify;
    }

    @Test
    public void customerWithoutProjectIsVerifiedWithTheRoomPickedInThePicker() {
        ActivityBindFragment verify = openRoomPicker();
        // Each level's choices load after the previous pick, so every name is awaited before it is
        // clicked.
        for (String pick : new String[]{"杭州大区", "西湖片区", "阳光花园", "1栋", "1单元", "1层", "101"}) {
            waitUntil(() -> clickable(pick) != null);
            clickable(pick).performClick();
        }
        // A touch rather than performClick, so the confirm reaches whichever view lies on top of
        // the picker at that point.
        tap(clickable("确定"));
        TextView project = verify.findViewById(R.id.tv_project);
        // The picked path without its top level: 杭州大区 is not part of the project text.
        waitUntil(() -> "西湖片区/阳光花园/1栋/1单元/1层/101".contentEquals(project.getText()));
        verify.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> clickable("查看核验记录") != null);

        // The saved row is read from the server's verifications table by name. roomId goes through
        // String.valueOf, so a numeric id and a string id both compare.
        Map<String, Object> saved = StubServer.current().store().t("verifications").by("name", "郑洁");
        assertEquals(true, saved.get("checked"));
        assertEquals("西湖片区/阳光花园", saved.get("zuName"));
        assertEquals("1栋/1单元/1层/101", saved.get("room"));
        assertEquals("80001", String.valueOf(saved.get("roomId")));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp")
    public void buildingTabTappedBeforeAProjectIsPickedLeavesThePickerUsable() {
        resetServer();                                   // 郑洁 still waits, whatever the cases before verified
        logInAsSeededUser();
        ActivityBindFragment verify = openRoomPicker();
        // The picker's own TabLayout, reached through the root of the window that shows its items.
        TabLayout levels = clickable("杭州大区").getRootView().findViewById(R.id.tabLayout);
        // Child 0 of the TabLayout is its tab strip, and child 3 of that strip is the fourth tab,
        // the building level.
        View building = ((android.view.ViewGroup) levels.getChildAt(0)).getChildAt(3);     // the building level, before any project
        assertTrue(building.isShown() && building.isEnabled());
        building.performClick();
        clickable("区域公司").performClick();
        clickable("杭州大区").performClick();
        // After the early tap, the upper levels still work: the area level loads its choices.
        waitUntil(() -> clickable("西湖片区") != null);
    }

    /** A finger's tap at the middle of the view: it reaches whichever view on top takes it. */
    private static void tap(View view) {
        // getLocationInWindow gives the top-left corner in window coordinates; a view at (100,
        // 200) sized 80×40 is tapped at (140, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The events go to the root view, so normal hit-testing picks the view that receives them.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The row of this room, bound as the list binds it (only the first rows fit on the screen). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, String room) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < rows(list); i++) {
            // A holder is created for each position with that item's view type and bound directly,
            // without being attached to the list. The search is linear in the item count and
            // returns null when no row matches.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (room.contentEquals(((TextView) holder.itemView.findViewById(R.id.tv_room)).getText())) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static RecyclerView page(NewCustomerVerificationFragment tabs, int position) {
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            // Bundle.getInt returns 0 for a missing key, so a page without that argument counts as
            // position 0.
            if (page.getArguments().getInt("NewCustomerVerificationFragment") == position) {
                return page.getView().findViewById(R.id.recyclerView);
            }
        }
        // An AssertionError rather than null, so a missing page fails at the lookup itself.
        throw new AssertionError("no page " + position);
    }
}
