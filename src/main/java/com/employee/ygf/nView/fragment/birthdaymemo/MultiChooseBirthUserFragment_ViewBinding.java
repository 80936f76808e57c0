/*
 * Connects the fragment's layout views to its public fields and routes taps on ll_select and
 * tv_sure to onViewClicked through debouncing listeners. The constructor runs the base binding
 * first, then the fragment's own lookups. unbind reverses this: it clears the target, the fields
 * and the listeners, then calls the base unbind last.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.employee.ygf.nView.fragment.CommonRefreshFragment_ViewBinding;

public class MultiChooseBirthUserFragment_ViewBinding extends CommonRefreshFragment_ViewBinding {
  private MultiChooseBirthUserFragment target;

  private View viewLlSelect;

  private View viewTvSure;

  public MultiChooseBirthUserFragment_ViewBinding(MultiChooseBirthUserFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ll_select is both a bound field and a click source. The required-view lookup throws if the
    // layout lacks it, and the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'onViewClicked'");
    target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    viewLlSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayoutCompat.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", AppCompatImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // tv_sure is bound only for its click and keeps no field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MultiChooseBirthUserFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelect = null;
    target.ivSelect = null;
    target.tvTip = null;
    target.llContent = null;
    target.llEmpty = null;
    target.iv_empty = null;
    target.tv_empty = null;

    // Removing the listeners drops the references from these views back to the fragment.
    viewLlSelect.setOnClickListener(null);
    viewLlSelect = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;

    // The base binding's fields are released after this class's own fields.
    super.unbind();
  }
}
