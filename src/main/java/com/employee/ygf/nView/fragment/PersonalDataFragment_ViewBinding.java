/*
 * Connects PersonalDataFragment to its layout. The constructor looks up each required view in the
 * inflated source and stores it in the fragment's fields. It routes clicks on the avatar, close
 * button, name row, sex row and birthday row to onViewClicked. The clickable views are also kept
 * here so unbind can detach their listeners. unbind then nulls the fragment's fields and may run
 * only once.
 */
package com.employee.ygf.nView.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDataFragment_ViewBinding implements Unbinder {
  private PersonalDataFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the other *View fields serve the
   * same purpose.
   */
  private View imgUserHeadView;

  private View imCloseView;

  private View llNameView;

  private View rlUserSexView;

  private View rlUserBirView;

  /**
   * Each required lookup fails with an exception naming the field or method in its description
   * string if the id is missing or has the wrong type.
   */
  public PersonalDataFragment_ViewBinding(final PersonalDataFragment target, View source) {
    this.target = target;

    View view;
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_userHead, "field 'imgUserHead' and method 'onViewClicked'");
    target.imgUserHead = Utils.castView(view, R.id.img_userHead, "field 'imgUserHead'", CircleImageView.class);
    imgUserHeadView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another, so rapid taps
    // do not open two sheets or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_userSex, "field 'tvUserSex'", TextView.class);
    target.tvUserBir = Utils.findRequiredViewAsType(source, R.id.tv_userBir, "field 'tvUserBir'", TextView.class);
    // The close button has no field in the fragment; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    imCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userSex, "method 'onViewClicked'");
    rlUserSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userBir, "method 'onViewClicked'");
    rlUserBirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataFragment target = this.target;
    // Nulling target first makes a second unbind call fail here instead of touching already
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMiddle = null;
    target.tvUserName = null;
    target.imgUserHead = null;
    target.tvUserSex = null;
    target.tvUserBir = null;

    imgUserHeadView.setOnClickListener(null);
    imgUserHeadView = null;
    imCloseView.setOnClickListener(null);
    imCloseView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    rlUserSexView.setOnClickListener(null);
    rlUserSexView = null;
    rlUserBirView.setOnClickListener(null);
    rlUserBirView = null;
  }
}
