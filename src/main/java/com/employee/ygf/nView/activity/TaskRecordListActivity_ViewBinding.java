/*
 * Binds the five views of the record list screen to fields of a TaskRecordListActivity, and clears
 * them again in unbind. Each id must exist under the source view with the stated type, or
 * construction throws.
 */
package com.employee.ygf.nView.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskRecordListActivity_ViewBinding implements Unbinder {
  private TaskRecordListActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must be set before this runs.
   */
  public TaskRecordListActivity_ViewBinding(TaskRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskRecordListActivity_ViewBinding(TaskRecordListActivity target, View source) {
    this.target = target;

    target.back_title = Utils.findRequiredViewAsType(source, R.id.back_title, "field 'back_title'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskRecordListActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title = null;
    target.smartRefresh = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.tvAdd = null;
  }
}
