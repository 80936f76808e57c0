/*
 * ButterKnife binding for BrowserActivity: the constructor looks up each view by id under the
 * given root and assigns it to the activity's package-visible fields, failing if a view is missing
 * or of the wrong type, and unbind clears those fields again.
 */
package com.employee.ygf.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;

    /**
     * Uses the window's decor view as root, so the activity's content view must be set before
     * binding.
     */
    public BrowserActivity_ViewBinding(BrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.back_title_ll = Utils.findRequiredViewAsType(source, R.id.back_title_ll, "field 'back_title_ll'", LinearLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.mViewParent = Utils.findRequiredViewAsType(source, R.id.tbsWebView, "field 'mViewParent'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BrowserActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleRight = null;
        target.back_title_ll = null;
        target.titleLayout = null;
        target.progressBar = null;
        target.mViewParent = null;
    }
}
