/*
 * Links each @BindView field of CreateBillActivity to the view with the same id in its layout, and
 * clears those fields again in unbind. The one-argument constructor uses the window's decor view
 * as the root to search.
 */
package com.employee.ygf.nView.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.internal.BaselineLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.frame.photo.gallery.widget.RoundButton;

public class CreateBillActivity_ViewBinding implements Unbinder {
  private CreateBillActivity target;

  @UiThread
  public CreateBillActivity_ViewBinding(CreateBillActivity target) {
    // Looking up views from the decor view only finds them once the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBillActivity_ViewBinding(CreateBillActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the field's type. The quoted field
    // name is used in the error when the view is missing or has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.titleMiddle, "field 'titleMiddle'", TextView.class);
    target.rvWuYe = Utils.findRequiredViewAsType(source, R.id.rvWuYe, "field 'rvWuYe'", RecyclerView.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.viewEmpty, "field 'viewEmpty'", BaselineLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.rbMianDuiMian = Utils.findRequiredViewAsType(source, R.id.rbMianDuiMian, "field 'rbMianDuiMian'", RoundButton.class);
    target.rbShare = Utils.findRequiredViewAsType(source, R.id.rbShare, "field 'rbShare'", RoundButton.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsvContent, "field 'nsvContent'", NestedScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBillActivity target = this.target;
    // A second call to unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding on to its views after unbinding.
    target.tvName = null;
    target.tvAddress = null;
    target.titleMiddle = null;
    target.rvWuYe = null;
    target.viewEmpty = null;
    target.ivClose = null;
    target.rbMianDuiMian = null;
    target.rbShare = null;
    target.tvMoney = null;
    target.nsvContent = null;
    target.llTitle = null;
  }
}
