/*
 * Butter Knife binding for SearchAreaActivity. It finds each required view by id, assigns it to
 * the activity's field and attaches debounced click listeners that call onViewClicked. The five
 * clickable views are also kept here so that unbind can detach their listeners. The empty-panel
 * back text calls the no-argument onViewClicked, while the other clickable views pass the clicked
 * view. The search row is bound only for clicks and gets no field.
 */
package com.employee.ygf.nView.activity.switcharea;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class SearchAreaActivity_ViewBinding implements Unbinder {
  private SearchAreaActivity target;

  private View searchareaBackView;

  private View searchareaClearView;

  private View searchareaCancelView;

  private View searchareaEmptybackView;

  private View searchareaSearchllView;

  public SearchAreaActivity_ViewBinding(SearchAreaActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchAreaActivity_ViewBinding(final SearchAreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.searcharea_back, "field 'searchareaBack' and method 'onViewClicked'");
    target.searchareaBack = Utils.castView(view, R.id.searcharea_back, "field 'searchareaBack'", ImageView.class);
    searchareaBackView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchareaEdit = Utils.findRequiredViewAsType(source, R.id.searcharea_edit, "field 'searchareaEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.searcharea_clear, "field 'searchareaClear' and method 'onViewClicked'");
    target.searchareaClear = Utils.castView(view, R.id.searcharea_clear, "field 'searchareaClear'", ImageView.class);
    searchareaClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchareaRl = Utils.findRequiredViewAsType(source, R.id.searcharea_rl, "field 'searchareaRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.searcharea_cancel, "field 'searchareaCancel' and method 'onViewClicked'");
    target.searchareaCancel = Utils.castView(view, R.id.searcharea_cancel, "field 'searchareaCancel'", TextView.class);
    searchareaCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchareaBar = Utils.findRequiredViewAsType(source, R.id.searcharea_bar, "field 'searchareaBar'", LinearLayout.class);
    target.switchareaSearch = Utils.findRequiredViewAsType(source, R.id.switcharea_search, "field 'switchareaSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.searcharea_emptyback, "field 'searchareaEmptyback' and method 'onViewClicked'");
    target.searchareaEmptyback = Utils.castView(view, R.id.searcharea_emptyback, "field 'searchareaEmptyback'", TextView.class);
    searchareaEmptybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this view calls the no-argument variant, which just finishes the activity.
        target.onViewClicked();
      }
    });
    target.searchareaEmptyll = Utils.findRequiredViewAsType(source, R.id.searcharea_emptyll, "field 'searchareaEmptyll'", LinearLayout.class);
    // Bound only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.searcharea_Searchll, "method 'onViewClicked'");
    searchareaSearchllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAreaActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchareaBack = null;
    target.searchareaEdit = null;
    target.searchareaClear = null;
    target.searchareaRl = null;
    target.searchareaCancel = null;
    target.searchareaBar = null;
    target.switchareaSearch = null;
    target.searchareaEmptyback = null;
    target.searchareaEmptyll = null;

    // Detaching the listeners drops their reference to the activity captured in the anonymous
    // classes.
    searchareaBackView.setOnClickListener(null);
    searchareaBackView = null;
    searchareaClearView.setOnClickListener(null);
    searchareaClearView = null;
    searchareaCancelView.setOnClickListener(null);
    searchareaCancelView = null;
    searchareaEmptybackView.setOnClickListener(null);
    searchareaEmptybackView = null;
    searchareaSearchllView.setOnClickListener(null);
    searchareaSearchllView = null;
  }
}
