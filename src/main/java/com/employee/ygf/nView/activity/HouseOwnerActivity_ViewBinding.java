/*
 * Binds HouseOwnerActivity's layout views into its fields and sends clicks on the search, owner
 * and tenant views to one onViewClicked method, which tells them apart by the clicked view. The
 * constructor looks each view up under the given root and throws if a required id is missing or
 * has the wrong type. unbind then nulls the fields and detaches the three listeners. An instance
 * binds one activity and can be unbound only once.
 */
package com.employee.ygf.nView.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.employee.ygf.nView.widget.loadmore.RecyclerViewWithFooter;

public class HouseOwnerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a second unbind hits the null check and
   * throws.
   */
  private HouseOwnerActivity target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View searchHownerView;

  private View tvOwnerView;

  private View tvTenantView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's layout is
   * in place.
   */
  public HouseOwnerActivity_ViewBinding(HouseOwnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseOwnerActivity_ViewBinding(final HouseOwnerActivity target, View source) {
    this.target = target;

    target.tabHowner = Utils.findRequiredViewAsType(source, R.id.tab_howner, "field 'tabHowner'", TabLayout.class);
    target.editHowner = Utils.findRequiredViewAsType(source, R.id.edit_howner, "field 'editHowner'", EditText.class);
    // The quoted description goes into the exception message if the id is missing. The local view
    // is reused for each clickable view.
    View view = Utils.findRequiredView(source, R.id.search_howner, "field 'searchHowner' and method 'onViewClicked'");
    target.searchHowner = Utils.castView(view, R.id.search_howner, "field 'searchHowner'", TextView.class);
    searchHownerView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyHowner = Utils.findRequiredViewAsType(source, R.id.recy_howner, "field 'recyHowner'", RecyclerViewWithFooter.class);
    target.sresultHowner = Utils.findRequiredViewAsType(source, R.id.sresult_howner, "field 'sresultHowner'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_howner, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_owner, "field 'tvOwner' and method 'onViewClicked'");
    target.tvOwner = Utils.castView(view, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    tvOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tenant, "field 'tvTenant' and method 'onViewClicked'");
    target.tvTenant = Utils.castView(view, R.id.tv_tenant, "field 'tvTenant'", TextView.class);
    tvTenantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HouseOwnerActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHowner = null;
    target.editHowner = null;
    target.searchHowner = null;
    target.recyHowner = null;
    target.sresultHowner = null;
    target.empty = null;
    target.tvOwner = null;
    target.tvTenant = null;

    // The field views were nulled above, but these kept references still let the listeners be
    // detached. Each anonymous listener captures target.
    searchHownerView.setOnClickListener(null);
    searchHownerView = null;
    tvOwnerView.setOnClickListener(null);
    tvOwnerView = null;
    tvTenantView.setOnClickListener(null);
    tvTenantView = null;
  }
}
