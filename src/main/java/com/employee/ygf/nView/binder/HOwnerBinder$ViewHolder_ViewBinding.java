/*
 * Fills the four view fields of an owner-row holder from its item view, and clears them again on
 * unbind.
 */
package com.employee.ygf.nView.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;

/**
 * ButterKnife binding of HOwnerBinder.ViewHolder (ButterKnife looks it up as HOwnerBinder$ViewHolder_ViewBinding).
 */
public class HOwnerBinder$ViewHolder_ViewBinding implements Unbinder {
  private HOwnerBinder.ViewHolder target;

  @UiThread
  public HOwnerBinder$ViewHolder_ViewBinding(HOwnerBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type. The quoted
    // field name appears in that error message.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemAds = Utils.findRequiredViewAsType(source, R.id.item_ads, "field 'itemAds'", TextView.class);
    target.ll_talk = Utils.findRequiredViewAsType(source, R.id.ll_talk, "field 'll_talk'", LinearLayout.class);
    target.itemTurn = Utils.findRequiredViewAsType(source, R.id.item_turn, "field 'itemTurn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HOwnerBinder.ViewHolder target = this.target;
    // A second unbind fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding holds no
    // views after unbind.
    this.target = null;

    target.itemName = null;
    target.itemAds = null;
    target.ll_talk = null;
    target.itemTurn = null;
  }
}
