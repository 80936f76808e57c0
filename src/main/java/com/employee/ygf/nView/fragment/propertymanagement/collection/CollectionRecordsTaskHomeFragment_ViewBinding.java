/*
 * Connects a CollectionRecordsTaskHomeFragment to its inflated layout. The constructor finds each
 * required view in source, casts it to the field's type and writes it into the fragment. Clickable
 * views also get a debounced listener that forwards the click to the fragment's onViewClicked, and
 * these views are kept in this object's own fields. unbind later uses those fields to detach the
 * listeners, then drops every reference. The constructor must run before unbind, and unbind works
 * only once.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionRecordsTaskHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CollectionRecordsTaskHomeFragment target;

  /**
   * Kept only so unbind can remove the listener set in the constructor; the same holds for the
   * other View fields below.
   */
  private View view2131297562;

  private View view2131298681;

  private View view2131298682;

  private View view2131298679;

  private View view2131297045;

  private View view2131297716;

  public CollectionRecordsTaskHomeFragment_ViewBinding(
      final CollectionRecordsTaskHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type, and the
    // quoted text names the field in that error.
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayoutCompat.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // This view is both stored in a field and given a click handler, so it is found once as a
    // plain View and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.llLeftSelect, "field 'llLeftSelect' and method 'onViewClicked'");
    target.llLeftSelect = Utils.castView(view, R.id.llLeftSelect, "field 'llLeftSelect'", LinearLayout.class);
    view2131297562 = view;
    // DebouncingOnClickListener drops a click that follows another too closely; each handler here
    // passes the clicked view on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUseRoom, "field 'tvUseRoom' and method 'onViewClicked'");
    target.tvUseRoom = Utils.castView(view, R.id.tvUseRoom, "field 'tvUseRoom'", TextView.class);
    view2131298681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUseZhangLing, "field 'tvUseZhangLing' and method 'onViewClicked'");
    target.tvUseZhangLing = Utils.castView(view, R.id.tvUseZhangLing, "field 'tvUseZhangLing'", TextView.class);
    view2131298682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUseJiangLi, "field 'tvUseJiangLi' and method 'onViewClicked'");
    target.tvUseJiangLi = Utils.castView(view, R.id.tvUseJiangLi, "field 'tvUseJiangLi'", TextView.class);
    view2131298679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    // im_close and ll_project have no field on the fragment; they are looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project, "method 'onViewClicked'");
    view2131297716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionRecordsTaskHomeFragment target = this.target;
    // A second unbind fails here instead of writing to fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProject = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.etSearch = null;
    target.llLeftSelect = null;
    target.tvUseRoom = null;
    target.tvUseZhangLing = null;
    target.tvUseJiangLi = null;
    target.ivArrow = null;

    // Removing the listeners drops the anonymous handlers' hold on the fragment, since each one
    // captures target.
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131298681.setOnClickListener(null);
    view2131298681 = null;
    view2131298682.setOnClickListener(null);
    view2131298682 = null;
    view2131298679.setOnClickListener(null);
    view2131298679 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131297716.setOnClickListener(null);
    view2131297716 = null;
  }
}
