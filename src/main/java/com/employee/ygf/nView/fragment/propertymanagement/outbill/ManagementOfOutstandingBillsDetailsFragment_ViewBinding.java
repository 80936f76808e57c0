/*
 * Connects the views of the outstanding-bill details layout to fields of
 * ManagementOfOutstandingBillsDetailsFragment and sends clicks on the generate-bill text, the
 * close icon and the check row to its single onViewClicked handler. The constructor looks up every
 * view by id in source and assigns it, and unbind later reverses that work. Construction must come
 * before unbind, and unbind may run only once.
 */
package com.employee.ygf.nView.fragment.propertymanagement.outbill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class ManagementOfOutstandingBillsDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings were already cleared, and a
   * second unbind then throws.
   */
  private ManagementOfOutstandingBillsDetailsFragment target;

  /**
   * These three views are kept here only so that unbind can remove their click listeners; im_close
   * and ll_check have no matching field on the fragment.
   */
  private View tvGenerateBillView;

  private View imCloseView;

  private View llCheckView;

  public ManagementOfOutstandingBillsDetailsFragment_ViewBinding(
      final ManagementOfOutstandingBillsDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_room_info = Utils.findRequiredViewAsType(source, R.id.tv_user_room_info, "field 'tv_user_room_info'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.tvUnSelect = Utils.findRequiredViewAsType(source, R.id.tv_un_select, "field 'tvUnSelect'", TextView.class);
    target.llTotalPrice = Utils.findRequiredViewAsType(source, R.id.ll_total_price, "field 'llTotalPrice'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // The generate-bill view is looked up once as a plain View and then cast, so the same instance
    // serves as both the fragment field and the click target; the description names both uses for
    // the lookup's error message.
    view = Utils.findRequiredView(source, R.id.tv_generate_bill, "field 'tvGenerateBill' and method 'onViewClicked'");
    target.tvGenerateBill = Utils.castView(view, R.id.tv_generate_bill, "field 'tvGenerateBill'", TextView.class);
    tvGenerateBillView = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself after the
    // previous one, so one tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Close and the check row share the fragment's one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    imCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onViewClicked'");
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagementOfOutstandingBillsDetailsFragment target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target has been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_user_room_info = null;
    target.recyclerView = null;
    target.mCheckBox = null;
    target.tvUnSelect = null;
    target.llTotalPrice = null;
    target.tvNum = null;
    target.tvTotalPrice = null;
    target.tvGenerateBill = null;

    // Detaching the listeners means the views no longer reach the fragment through the anonymous
    // classes that captured it.
    tvGenerateBillView.setOnClickListener(null);
    tvGenerateBillView = null;
    imCloseView.setOnClickListener(null);
    imCloseView = null;
    llCheckView.setOnClickListener(null);
    llCheckView = null;
  }
}
