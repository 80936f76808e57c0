/*
 * Connects the birthday list fragment to its layout. The constructor looks up required views by
 * id, stores them in the fragment's public fields, and sends clicks on the title middle, title
 * right and tip close views to onViewClicked through debouncing listeners. unbind reverses this by
 * clearing the fields and listeners before the parent binding unbinds its own views.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.employee.ygf.nView.fragment.CommonRefreshFragment_ViewBinding;

public class BirthdayListFragment_ViewBinding extends CommonRefreshFragment_ViewBinding {
  private BirthdayListFragment target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View viewCloseTip;

  private View viewTitleMiddle;

  private View viewTitleRight;

  public BirthdayListFragment_ViewBinding(final BirthdayListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks that id, so the layout
    // must contain every one of these views.
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayoutCompat.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", AppCompatImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_middle, "method 'onViewClicked'");
    viewTitleMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_tip, "method 'onViewClicked'");
    viewCloseTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BirthdayListFragment target = this.target;
    // A second unbind call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTip = null;
    target.tvTotal = null;
    target.llEmpty = null;
    target.iv_empty = null;
    target.tv_empty = null;

    // Removing the listeners stops later clicks from reaching a fragment whose view fields are now
    // null.
    viewTitleMiddle.setOnClickListener(null);
    viewTitleMiddle = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewCloseTip.setOnClickListener(null);
    viewCloseTip = null;

    super.unbind();
  }
}
