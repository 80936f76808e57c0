/*
 * Connects AllTaskListActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each id under the given root and assigns it to the matching field of the
 * activity. unbind sets every one of those fields back to null, and it may run only once per
 * binding.
 */
package com.employee.ygf.nView.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllTaskListActivity_ViewBinding implements Unbinder {
    private AllTaskListActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    @UiThread
    public AllTaskListActivity_ViewBinding(AllTaskListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllTaskListActivity_ViewBinding(AllTaskListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // or the view is not of the given class, so the layout must contain every one of these
        // ids.
        target.back_title = Utils.findRequiredViewAsType(source, R.id.back_title, "field 'back_title'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.llSelectLeft = Utils.findRequiredViewAsType(source, R.id.llSelectLeft, "field 'llSelectLeft'", LinearLayout.class);
        target.llSelectRight = Utils.findRequiredViewAsType(source, R.id.llSelectRight, "field 'llSelectRight'", LinearLayout.class);
        target.tvSelectLeft = Utils.findRequiredViewAsType(source, R.id.tvSelectLeft, "field 'tvSelectLeft'", TextView.class);
        target.tvSelectRight = Utils.findRequiredViewAsType(source, R.id.tvSelectRight, "field 'tvSelectRight'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.llLeftSelect = Utils.findRequiredViewAsType(source, R.id.llLeftSelect, "field 'llLeftSelect'", LinearLayout.class);
        target.tvUseRoom = Utils.findRequiredViewAsType(source, R.id.tvUseRoom, "field 'tvUseRoom'", TextView.class);
        target.tvUseZhangLing = Utils.findRequiredViewAsType(source, R.id.tvUseZhangLing, "field 'tvUseZhangLing'", TextView.class);
        target.tvUseJiangLi = Utils.findRequiredViewAsType(source, R.id.tvUseJiangLi, "field 'tvUseJiangLi'", TextView.class);
        target.llRightSelect = Utils.findRequiredViewAsType(source, R.id.llRightSelect, "field 'llRightSelect'", LinearLayout.class);
        target.tvUseJoin = Utils.findRequiredViewAsType(source, R.id.tvUseJoin, "field 'tvUseJoin'", TextView.class);
        target.tvNotJoin = Utils.findRequiredViewAsType(source, R.id.tvNotJoin, "field 'tvNotJoin'", TextView.class);
        target.tvShenHe = Utils.findRequiredViewAsType(source, R.id.tvShenHe, "field 'tvShenHe'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllTaskListActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding stops holding the activity even
        // though the fields are then cleared through a local copy.
        this.target = null;

        target.back_title = null;
        target.etSearch = null;
        target.llSelectLeft = null;
        target.llSelectRight = null;
        target.tvSelectLeft = null;
        target.tvSelectRight = null;
        target.smartRefresh = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.llLeftSelect = null;
        target.tvUseRoom = null;
        target.tvUseZhangLing = null;
        target.tvUseJiangLi = null;
        target.llRightSelect = null;
        target.tvUseJoin = null;
        target.tvNotJoin = null;
        target.tvShenHe = null;
    }
}
