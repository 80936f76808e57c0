/*
 * Connects the fragment's layout to its fields and click handling. The constructor finds four
 * required views, stores them in the fragment's fields, and routes the close, face-to-face and
 * share views to onViewClicked through debouncing listeners. It keeps those three views so that
 * unbind can later remove their listeners and clear everything.
 */
package com.employee.ygf.nView.fragment.propertymanagement.outbill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class OutBillPayFragment_ViewBinding implements Unbinder {
  private OutBillPayFragment target;

  private View imCloseView;
  private View tvFaceToFacePaymentView;
  private View tvShareBillView;

  /**
   * findRequiredView fails when an id is missing from the layout, so every id listed here must
   * exist in fragment_face_to_face_pay.
   */
  public OutBillPayFragment_ViewBinding(final OutBillPayFragment target, View source) {
    this.target = target;

    View view;
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_room_info = Utils.findRequiredViewAsType(source, R.id.tv_user_room_info, "field 'tv_user_room_info'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    imCloseView = view;
    // DebouncingOnClickListener drops taps that come right after a previous one, before
    // onViewClicked applies its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face_to_face_payment, "method 'onViewClicked'");
    tvFaceToFacePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_bill, "method 'onViewClicked'");
    tvShareBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works only once: clearing target first makes a second call throw, and the fragment's view
   * fields become null afterwards.
   */
  @Override
  public void unbind() {
    OutBillPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_user_room_info = null;
    target.recyclerView = null;
    target.tv_total_price = null;

    imCloseView.setOnClickListener(null);
    imCloseView = null;
    tvFaceToFacePaymentView.setOnClickListener(null);
    tvFaceToFacePaymentView = null;
    tvShareBillView.setOnClickListener(null);
    tvShareBillView = null;
  }
}
