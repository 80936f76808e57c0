/*
 * Attaches debounced click listeners on the close, QR code and scan views of
 * RegistrationManageFragment, and all three forward to its onViewClicked. It assigns no view
 * fields, so unbind only detaches those listeners.
 */
package com.employee.ygf.nView.fragment.registermanage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class RegistrationManageFragment_ViewBinding implements Unbinder {
  private RegistrationManageFragment target;

  private View imCloseView;
  private View cdQrCodeView;
  private View cdScanView;

  public RegistrationManageFragment_ViewBinding(final RegistrationManageFragment target,
      View source) {
    this.target = target;

    View view;
    // Each id must exist in the layout or binding throws; the views are kept only so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    imCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_qr_code, "method 'onViewClicked'");
    cdQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_scan, "method 'onViewClicked'");
    cdScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // With no fields to clear, unbind only nulls target and removes the three listeners; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imCloseView.setOnClickListener(null);
    imCloseView = null;
    cdQrCodeView.setOnClickListener(null);
    cdQrCodeView = null;
    cdScanView.setOnClickListener(null);
    cdScanView = null;
  }
}
