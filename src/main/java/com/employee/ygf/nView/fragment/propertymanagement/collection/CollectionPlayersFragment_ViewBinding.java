/*
 * Sets and clears the four view fields of CollectionPlayersFragment. The constructor looks each
 * one up by id in the inflated view and casts it, throwing if a required view is missing. unbind
 * nulls all four fields again.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class CollectionPlayersFragment_ViewBinding implements Unbinder {
  private CollectionPlayersFragment target;

  @UiThread
  public CollectionPlayersFragment_ViewBinding(CollectionPlayersFragment target, View source) {
    this.target = target;

    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.im_close = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'im_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectionPlayersFragment target = this.target;
    // Clearing target before nulling the fields means a second unbind throws IllegalStateException
    // rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRight = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.im_close = null;
  }
}
