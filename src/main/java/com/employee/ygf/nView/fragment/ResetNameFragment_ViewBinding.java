/*
 * Binds ResetNameFragment's etName and tvTip fields to views in source. It routes clicks on both
 * im_close and tv_complete to onViewClicked(View), passing the clicked view so the fragment can
 * switch on its ID. unbind clears the fields and both listeners, and it throws if called twice.
 */
package com.employee.ygf.nView.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class ResetNameFragment_ViewBinding implements Unbinder {
  private ResetNameFragment target;

  private View view7f090315;

  /**
   * The tv_complete view, held alongside view7f090315 so unbind can remove both listeners.
   */
  private View view7f0909d5;

  public ResetNameFragment_ViewBinding(final ResetNameFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    view7f090315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    view7f0909d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetNameFragment target = this.target;
    // A null target means unbind already ran; the fragment calls this from onDestroyView, so it
    // must happen once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvTip = null;

    // Detaching both listeners drops their references to the fragment held through target.
    view7f090315.setOnClickListener(null);
    view7f090315 = null;
    view7f0909d5.setOnClickListener(null);
    view7f0909d5 = null;
  }
}
