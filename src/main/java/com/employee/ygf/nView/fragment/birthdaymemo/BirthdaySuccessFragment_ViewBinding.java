/*
 * Binds the success page's tip text and three clickable views, sending every click to
 * onViewClicked with the clicked view. The constructor looks up each required view, and unbind
 * clears the field and listeners so the fragment and views can be released.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class BirthdaySuccessFragment_ViewBinding implements Unbinder {
  private BirthdaySuccessFragment target;

  private View viewImClose;

  private View viewTvBack;

  private View viewTvGoon;

  @UiThread
  public BirthdaySuccessFragment_ViewBinding(final BirthdaySuccessFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so a missing view fails at bind time instead of later.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    viewImClose = view;
    // The debouncing listener ignores a second click posted in the same frame, so one tap does not
    // run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goon, "method 'onViewClicked'");
    viewTvGoon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdaySuccessFragment target = this.target;
    // A second unbind throws rather than silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;

    // Removing the listeners drops their references to the fragment.
    viewImClose.setOnClickListener(null);
    viewImClose = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvGoon.setOnClickListener(null);
    viewTvGoon = null;
  }
}
