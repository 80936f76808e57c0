package com.employee.ygf.features;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.employee.ygf.R;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.newcustomerverification.NewCustomerVerificationFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6 job 7: new-customer verification. */
public class VerificationTest extends FeatureTestBase {

    @Test
    public void refusedCustomerMovesToTheVerifiedTab() {
        ActivityBindFragment screen = open(NewCustomerVerificationFragment.class, null);
        NewCustomerVerificationFragment tabs = (NewCustomerVerificationFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(NewCustomerVerificationFragment.class.getName());
        RecyclerView pending = page(tabs, 0);
        waitUntil(() -> pending.getChildCount() > 0);
        pending.getChildAt(0).findViewById(R.id.rb_refuse).performClick();
        Intent refuseIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ActivityBindFragment refuse = openNext();
        refuse.findViewById(R.id.tv_save).performClick();
        assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.editText)).setText("身份证与姓名不符");
        refuse.findViewById(R.id.tv_save).performClick();
        waitUntil(refuse::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refuse).getResultCode());

        shadowOf(screen).receiveResult(refuseIntent, Activity.RESULT_OK, null);
        TabLayout tabLayout = screen.findViewById(R.id.tabLayout);
        assertEquals(1, tabLayout.getSelectedTabPosition());
        RecyclerView verified = page(tabs, 1);
        waitUntil(() -> verified.getChildCount() > 0);
        // Its before/after detail (CheckTheDetailFragment) waits for the stand-in server: needs-server.md.
    }

    private static RecyclerView page(NewCustomerVerificationFragment tabs, int position) {
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("NewCustomerVerificationFragment") == position) {
                return page.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + position);
    }
}
