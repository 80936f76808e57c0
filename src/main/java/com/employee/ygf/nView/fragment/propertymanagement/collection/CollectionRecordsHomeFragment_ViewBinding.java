/*
 * Wires CollectionRecordsHomeFragment to its layout: tvProject and mLlProject are looked up and
 * stored on the fragment, and clicks on im_close go to its onViewClicked. The close view is kept
 * so that unbind can remove its listener. After that the binding refuses a second unbind.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class CollectionRecordsHomeFragment_ViewBinding implements Unbinder {
  private CollectionRecordsHomeFragment target;

  private View imCloseView;

  public CollectionRecordsHomeFragment_ViewBinding(
      final CollectionRecordsHomeFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.mLlProject = Utils.findRequiredViewAsType(source, R.id.ll_project, "field 'mLlProject'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'onViewClicked'");
    imCloseView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one is
    // handled, so a burst of taps does not call onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionRecordsHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProject = null;
    target.mLlProject = null;

    imCloseView.setOnClickListener(null);
    imCloseView = null;
  }
}
