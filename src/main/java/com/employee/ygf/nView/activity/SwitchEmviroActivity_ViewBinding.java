/*
 * Finds rl_publish and rl_test under the root view and casts each into SwitchEmviroActivity's
 * RelativeLayout fields. It attaches a DebouncingOnClickListener to each that forwards the clicked
 * view to onViewClicked. The views are also kept in this object's own fields, so unbind can detach
 * the listeners after clearing the activity's fields.
 */
package com.employee.ygf.nView.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class SwitchEmviroActivity_ViewBinding implements Unbinder {
  private SwitchEmviroActivity target;

  /**
   * Kept here because unbind nulls target.rlPublish but still needs the view to remove its
   * listener.
   */
  private View rlPublishView;

  private View rlTestView;

  public SwitchEmviroActivity_ViewBinding(SwitchEmviroActivity target) {
    // Uses the activity's decor view as the lookup root, so this must run after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchEmviroActivity_ViewBinding(final SwitchEmviroActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_publish, "field 'rlPublish' and method 'onViewClicked'");
    target.rlPublish = Utils.castView(view, R.id.rl_publish, "field 'rlPublish'", RelativeLayout.class);
    rlPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test, "field 'rlTest' and method 'onViewClicked'");
    target.rlTest = Utils.castView(view, R.id.rl_test, "field 'rlTest'", RelativeLayout.class);
    rlTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchEmviroActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPublish = null;
    target.rlTest = null;

    // Removing the listeners stops clicks from reaching an activity that has already been unbound.
    rlPublishView.setOnClickListener(null);
    rlPublishView = null;
    rlTestView.setOnClickListener(null);
    rlTestView = null;
  }
}
