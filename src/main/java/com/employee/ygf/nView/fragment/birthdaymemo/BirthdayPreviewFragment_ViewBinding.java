/*
 * Binds three views of BirthdayPreviewFragment from the given root and sends clicks on the close
 * and confirm views to its onViewClicked. The clicked view is passed along, so the fragment can
 * tell the two apart. Both click views are kept so unbind can detach their listeners. unbind also
 * clears the fragment's bound fields and may run only once.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class BirthdayPreviewFragment_ViewBinding implements Unbinder {
  private BirthdayPreviewFragment target;

  private View viewf20;

  private View view1325;

  public BirthdayPreviewFragment_ViewBinding(final BirthdayPreviewFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the id is missing from the layout or has a different
    // view type.
    target.flBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    viewf20 = view;
    // The debouncing listener filters rapid repeated taps, so one burst of clicks reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view1325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BirthdayPreviewFragment target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBg = null;
    target.ivBg = null;
    target.tvContent = null;

    viewf20.setOnClickListener(null);
    viewf20 = null;
    view1325.setOnClickListener(null);
    view1325 = null;
  }
}
