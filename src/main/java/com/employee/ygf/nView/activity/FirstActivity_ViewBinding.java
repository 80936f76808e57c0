/*
 * Binds FirstActivity's viewpagerView and bnve fields to the views with ids viewpager_view and
 * bnve, and clears them again on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.employee.ygf.nView.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class FirstActivity_ViewBinding implements Unbinder {
  private FirstActivity target;

  @UiThread
  public FirstActivity_ViewBinding(FirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstActivity_ViewBinding(FirstActivity target, View source) {
    this.target = target;

    target.viewpagerView = Utils.findRequiredViewAsType(source, R.id.viewpager_view, "field 'viewpagerView'", ViewPager.class);
    target.bnve = Utils.findRequiredViewAsType(source, R.id.bnve, "field 'bnve'", BottomNavigationViewEx.class);
  }

  @Override
  public void unbind() {
    FirstActivity target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerView = null;
    target.bnve = null;
  }
}
