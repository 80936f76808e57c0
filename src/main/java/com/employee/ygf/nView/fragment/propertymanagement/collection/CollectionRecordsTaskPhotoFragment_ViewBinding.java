/*
 * Binds CollectionRecordsTaskPhotoFragment's fields to views in its layout. Clicks on
 * rl_take_photo, im_close, tv_take_photo_again and tv_take_photo_sumbit go to the fragment's
 * onViewClicked, which opens the chooser, closes the activity or uploads. These four views are
 * also kept here, so that unbind, after nulling the fragment's fields, can detach their listeners.
 * unbind works once, and a second call throws.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class CollectionRecordsTaskPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeated unbind is caught.
   */
  private CollectionRecordsTaskPhotoFragment target;

  /**
   * Held only so unbind can clear its click listener; the same applies to the next three View
   * fields.
   */
  private View view2131298253;

  private View view2131297045;

  private View view2131299295;

  private View view2131299296;

  public CollectionRecordsTaskPhotoFragment_ViewBinding(
      final CollectionRecordsTaskPhotoFragment target, View source) {
    this.target = target;

    View view;
    // rl_take_photo serves both as the rlTakePhoto field and as a click source, so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.rl_take_photo, "field 'rlTakePhoto' and method 'onViewClicked'");
    target.rlTakePhoto = Utils.castView(view, R.id.rl_take_photo, "field 'rlTakePhoto'", RelativeLayout.class);
    view2131298253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has
    // another type.
    target.tvPhotoSubmit = Utils.findRequiredViewAsType(source, R.id.tv_photo_submit, "field 'tvPhotoSubmit'", TextView.class);
    target.tv_take_photo = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'tv_take_photo'", TextView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", ImageView.class);
    target.tv_task_phone_tip = Utils.findRequiredViewAsType(source, R.id.tv_task_phone_tip, "field 'tv_task_phone_tip'", TextView.class);
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ImageView.class);
    target.llPhotoSumbit = Utils.findRequiredViewAsType(source, R.id.ll_photo_sumbit, "field 'llPhotoSumbit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_take_photo_again shares the rl_take_photo branch in onViewClicked, so both open the photo
    // chooser.
    view = Utils.findRequiredView(source, R.id.tv_take_photo_again, "method 'onViewClicked'");
    view2131299295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_take_photo_sumbit triggers the upload of houseId and the current pick.
    view = Utils.findRequiredView(source, R.id.tv_take_photo_sumbit, "method 'onViewClicked'");
    view2131299296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionRecordsTaskPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTakePhoto = null;
    target.tvPhotoSubmit = null;
    target.tv_take_photo = null;
    target.ivShow = null;
    target.tv_task_phone_tip = null;
    target.iv_default = null;
    target.llPhotoSumbit = null;

    // Clearing the listeners releases the anonymous handlers, each of which holds the fragment.
    view2131298253.setOnClickListener(null);
    view2131298253 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131299295.setOnClickListener(null);
    view2131299295 = null;
    view2131299296.setOnClickListener(null);
    view2131299296 = null;
  }
}
