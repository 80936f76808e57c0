/*
 * ButterKnife binding for the property management menu. It binds no fields. It looks up four
 * required views and gives each a debouncing click listener that calls the fragment's
 * onViewClicked with the clicked view, so the fragment tells them apart by id. unbind detaches all
 * four listeners and drops the references, and throws if it is called a second time.
 */
package com.employee.ygf.nView.fragment.propertymanagement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class PropertyManagementFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, which is how a repeated unbind is detected.
   */
  private PropertyManagementFragment target;

  /**
   * Each stored view exists only so that unbind can remove its listener.
   */
  private View viewImClose;

  private View viewOutstandingBills;

  private View viewCollectionRecords;

  private View viewPaymentRecords;

  public PropertyManagementFragment_ViewBinding(final PropertyManagementFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    viewImClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qf_management_of_outstanding_bills, "method 'onViewClicked'");
    viewOutstandingBills = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qf_collection_records, "method 'onViewClicked'");
    viewCollectionRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qf_payment_records, "method 'onViewClicked'");
    viewPaymentRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyManagementFragment target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // No fields were bound, so clearing the listeners is the only cleanup needed.
    viewImClose.setOnClickListener(null);
    viewImClose = null;
    viewOutstandingBills.setOnClickListener(null);
    viewOutstandingBills = null;
    viewCollectionRecords.setOnClickListener(null);
    viewCollectionRecords = null;
    viewPaymentRecords.setOnClickListener(null);
    viewPaymentRecords = null;
  }
}
