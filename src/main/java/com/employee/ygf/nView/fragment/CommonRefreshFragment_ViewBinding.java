/*
 * ButterKnife binding for CommonRefreshFragment. The constructor finds each required view in the
 * inflated layout and assigns it to the fragment's fields, then attaches a debounced click
 * listener on im_close that calls onViewClicked. unbind, which the fragment calls from
 * onDestroyView, clears those fields and detaches the listener.
 */
package com.employee.ygf.nView.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommonRefreshFragment_ViewBinding implements Unbinder {
    private CommonRefreshFragment target;

    private View imCloseView;

    @UiThread
    public CommonRefreshFragment_ViewBinding(final CommonRefreshFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
        imCloseView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so one quick double tap does
        // not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonRefreshFragment target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent before the fragment's fields are
        // nulled.
        this.target = null;

        target.titleMiddle = null;
        target.titleRight = null;
        target.rlTitle = null;
        target.recyclerView = null;
        target.smartRefresh = null;

        // Removing the listener drops its reference to the fragment through the captured target.
        imCloseView.setOnClickListener(null);
        imCloseView = null;
    }
}
