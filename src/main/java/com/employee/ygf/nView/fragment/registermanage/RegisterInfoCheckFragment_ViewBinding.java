/*
 * Wires the im_close view of RegisterInfoCheckFragment to its no-argument onViewClicked through a
 * debouncing listener. It keeps that view so unbind can detach the listener. unbind may run only
 * once; a second call throws.
 */
package com.employee.ygf.nView.fragment.registermanage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class RegisterInfoCheckFragment_ViewBinding implements Unbinder {
  private RegisterInfoCheckFragment target;

  private View viewf20;

  public RegisterInfoCheckFragment_ViewBinding(final RegisterInfoCheckFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup, so binding fails if im_close is absent from the layout.
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    viewf20 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the exception above.
    target = null;

    viewf20.setOnClickListener(null);
    viewf20 = null;
  }
}
