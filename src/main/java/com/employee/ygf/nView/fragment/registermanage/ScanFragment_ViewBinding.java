/*
 * Connects the im_close view in the scan layout to ScanFragment.onViewClicked, and removes that
 * listener when ScanFragment calls unbind in onDestroyView. The constructor fails through
 * Utils.findRequiredView if the layout has no im_close view.
 */
package com.employee.ygf.nView.fragment.registermanage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class ScanFragment_ViewBinding implements Unbinder {
    private ScanFragment target;

    private View viewImClose;

    public ScanFragment_ViewBinding(final ScanFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
        viewImClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ScanFragment target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewImClose.setOnClickListener(null);
        viewImClose = null;
    }
}
