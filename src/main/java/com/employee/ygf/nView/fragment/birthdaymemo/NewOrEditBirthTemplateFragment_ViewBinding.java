/*
 * ButterKnife binding for the template screen. The constructor looks up the title, content and
 * counter views and stores them in the fragment's fields. It also sends clicks on both title
 * buttons to onViewClicked, using debouncing listeners that drop rapid repeat clicks. unbind
 * reverses all of this and may run once only.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class NewOrEditBirthTemplateFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it is nulled there so that a second unbind can be detected.
   */
  private NewOrEditBirthTemplateFragment target;

  /**
   * Kept only so that unbind can detach its listener.
   */
  private View viewTvLeft;

  private View viewTvRight;

  public NewOrEditBirthTemplateFragment_ViewBinding(final NewOrEditBirthTemplateFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, so a
    // layout mismatch fails at bind time.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewOrEditBirthTemplateFragment target = this.target;
    // A second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddle = null;
    target.etContent = null;
    target.tvNum = null;

    // Detaching the listeners stops later clicks from reaching the fragment after its views are
    // torn down.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
