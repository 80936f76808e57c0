/*
 * Connects the views of the outstanding-bills list layout to fields of
 * ManagementOfOutstandingBillsFragment and sends clicks on the close icon and the project row to
 * its onViewClicked handler. The constructor looks up each view by id in source, and unbind sets
 * those fields to null and removes the listeners. unbind may run only once, and the fragment's
 * null checks on tvProject, mSmartRefreshLayout and llEmpty rely on it.
 */
package com.employee.ygf.nView.fragment.propertymanagement.outbill;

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

public class ManagementOfOutstandingBillsFragment_ViewBinding implements Unbinder {
  private ManagementOfOutstandingBillsFragment target;

  /**
   * These views are kept only so that unbind can detach their listeners; neither has a matching
   * field on the fragment.
   */
  private View imCloseView;

  private View llProjectView;

  public ManagementOfOutstandingBillsFragment_ViewBinding(
      final ManagementOfOutstandingBillsFragment target, View source) {
    this.target = target;

    View view;
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    // The refresh layout and the empty view both sit in this layout, and the fragment shows one of
    // them and hides the other.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayoutCompat.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", AppCompatImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    imCloseView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so
    // one tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project, "method 'onViewClicked'");
    llProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagementOfOutstandingBillsFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProject = null;
    target.mSmartRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;

    // Detaching the listeners stops the views from reaching the fragment after it has been
    // unbound.
    imCloseView.setOnClickListener(null);
    imCloseView = null;
    llProjectView.setOnClickListener(null);
    llProjectView = null;
  }
}
