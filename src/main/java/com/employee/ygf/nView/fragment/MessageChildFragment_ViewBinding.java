/*
 * Binds MessageChildFragment's list and pull-to-refresh container from its layout and nulls them
 * on unbind. Both lookups are required, so a layout missing either id fails during construction.
 * unbind() clears target first, so a repeated call throws IllegalStateException instead of
 * touching a released fragment again.
 */
package com.employee.ygf.nView.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageChildFragment_ViewBinding implements Unbinder {
  private MessageChildFragment target;

  public MessageChildFragment_ViewBinding(MessageChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
