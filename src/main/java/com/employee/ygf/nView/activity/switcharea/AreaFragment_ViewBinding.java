/*
 * Binds and releases AreaFragment's RecyclerView field: the constructor looks up R.id.rv_area in
 * the inflated view and assigns it, and unbind nulls it once, throwing IllegalStateException on a
 * second call.
 */
package com.employee.ygf.nView.activity.switcharea;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class AreaFragment_ViewBinding implements Unbinder {
  private AreaFragment target;

  public AreaFragment_ViewBinding(AreaFragment target, View source) {
    this.target = target;

    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AreaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArea = null;
  }
}
