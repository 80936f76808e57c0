/*
 * Wires clicks on title_right to onViewClicked through a debounced listener, on top of the parent
 * binding's own views. unbind clears that listener and the references and then delegates to the
 * parent; calling it a second time throws.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.employee.ygf.nView.fragment.CommonRefreshFragment_ViewBinding;

public class BirthdayTemplateManageFragment_ViewBinding extends CommonRefreshFragment_ViewBinding {
    private BirthdayTemplateManageFragment target;

    private View alreadyView;

    @UiThread
    public BirthdayTemplateManageFragment_ViewBinding(final BirthdayTemplateManageFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
        alreadyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled first, and a null target is the sign that bindings were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        alreadyView.setOnClickListener(null);
        alreadyView = null;

        super.unbind();
    }
}
