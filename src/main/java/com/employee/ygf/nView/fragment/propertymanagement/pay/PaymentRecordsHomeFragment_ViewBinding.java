/*
 * Connects PaymentRecordsHomeFragment to its layout: it finds each view by id, stores it in the
 * fragment's fields, and routes clicks on im_close and ll_project to onViewClicked through
 * debouncing listeners. unbind undoes all of this, and it can run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PaymentRecordsHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private PaymentRecordsHomeFragment target;

  /**
   * Keeps the im_close view so unbind can remove its listener.
   */
  private View view2131296687;

  /**
   * Keeps the ll_project view so unbind can remove its listener.
   */
  private View view2131296862;

  @UiThread
  public PaymentRecordsHomeFragment_ViewBinding(final PaymentRecordsHomeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the layout lacks the id or the view has another type.
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayoutCompat.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", AppCompatImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    view2131296687 = view;
    // Filters out quick repeat clicks before it forwards the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project, "method 'onViewClicked'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and then clearing the field makes the next call hit the exception above.
    PaymentRecordsHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields become null, so fragment code that runs after onDestroyView must check
    // them.
    target.tvProject = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;

    // Removing the listeners drops their reference to the fragment from views that may outlive it.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
  }
}
