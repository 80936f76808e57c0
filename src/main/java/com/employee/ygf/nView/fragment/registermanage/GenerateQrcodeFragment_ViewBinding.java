/*
 * Wires GenerateQrcodeFragment to its inflated layout. The constructor looks up each required view
 * by id and assigns it to the fragment's fields. It also attaches debounced click listeners to the
 * save and close views, and both forward to onViewClicked, which branches on the view id. unbind
 * undoes this by nulling the fields and listeners, and it can succeed only once.
 */
package com.employee.ygf.nView.fragment.registermanage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class GenerateQrcodeFragment_ViewBinding implements Unbinder {
  private GenerateQrcodeFragment target;

  private View tvSaveView;
  private View imCloseView;

  public GenerateQrcodeFragment_ViewBinding(final GenerateQrcodeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // missing any of these views fails at bind time, not later.
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.title_middle, "field 'titleMiddle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    // tv_save is both a field and a click target, so it is first found untyped, kept for unbind,
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap on save does not
    // write two bitmaps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // im_close has no field on the fragment; the view is kept here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    imCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenerateQrcodeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMiddle = null;
    target.tvTitle = null;
    target.flContent = null;
    target.tvContent = null;
    target.ivQrcode = null;
    target.tvAreaName = null;
    target.tvSave = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    imCloseView.setOnClickListener(null);
    imCloseView = null;
  }
}
