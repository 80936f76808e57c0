/*
 * Binds the three edit fields of QrcodeParameterSettingsFragment and sends close and submit clicks
 * through debounced listeners to its onViewClicked. unbind nulls the fields, detaches the
 * listeners and throws if it is called twice.
 */
package com.employee.ygf.nView.fragment.registermanage;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class QrcodeParameterSettingsFragment_ViewBinding implements Unbinder {
  private QrcodeParameterSettingsFragment target;

  private View imCloseView;
  private View tvButtonView;

  public QrcodeParameterSettingsFragment_ViewBinding(final QrcodeParameterSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the id or the view is not an EditText.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The close and submit views have no fragment fields; they are kept here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    imCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button, "method 'onViewClicked'");
    tvButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrcodeParameterSettingsFragment target = this.target;
    // A second unbind throws, because target has already been nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNum = null;
    target.etTitle = null;
    target.etContent = null;

    imCloseView.setOnClickListener(null);
    imCloseView = null;
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
