/*
 * Fills and clears the four @BindView fields of PaymentRecordsWayChildFragment from an inflated
 * view. The constructor looks up each id and fails if one is missing or has the wrong type. unbind
 * nulls those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.employee.ygf.nView.fragment.propertymanagement.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class PaymentRecordsWayChildFragment_ViewBinding implements Unbinder {
    private PaymentRecordsWayChildFragment target;

    @UiThread
    public PaymentRecordsWayChildFragment_ViewBinding(PaymentRecordsWayChildFragment target, View source) {
        this.target = target;

        // Each lookup is required, and the string names the field in the error raised when the
        // view is absent.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayoutCompat.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", AppCompatImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentRecordsWayChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.llEmpty = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
    }
}
