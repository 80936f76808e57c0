/*
 * Wires SwitchAreaActivity to its layout: it finds the title bar, tab layout and pager by id and
 * stores them in the activity's fields, then attaches click listeners to the back view and the
 * search row, each forwarding to onViewClicked. It keeps both clicked views so that unbind can
 * detach their listeners and null the activity fields; unbind may run only once.
 */
package com.employee.ygf.nView.activity.switcharea;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.employee.ygf.nView.widget.LimitSlideDirectionViewPager;

public class SwitchAreaActivity_ViewBinding implements Unbinder {
  private SwitchAreaActivity target;

  private View switchareaBackView;

  private View switchareaRlView;

  @UiThread
  public SwitchAreaActivity_ViewBinding(SwitchAreaActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchAreaActivity_ViewBinding(final SwitchAreaActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or has the wrong type; the description
    // string names the field or method in that error.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vp_area = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp_area'", LimitSlideDirectionViewPager.class);
    view = Utils.findRequiredView(source, R.id.switcharea_back, "method 'onViewClicked'");
    switchareaBackView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before it resets, so
    // onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switcharea_rl, "method 'onViewClicked'");
    switchareaRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchAreaActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tabLayout = null;
    target.vp_area = null;

    switchareaBackView.setOnClickListener(null);
    switchareaBackView = null;
    switchareaRlView.setOnClickListener(null);
    switchareaRlView = null;
  }
}
