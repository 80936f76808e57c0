/*
 * Wires HomeFragment's views to its fields from an inflated layout and later clears them. The
 * constructor looks up each required id in source, casts it to the field's widget type and assigns
 * it. It also attaches a click handler to the location text that calls target.onViewClicked().
 * unbind() must be called only once: after it, the fragment's view fields are null and the
 * location view has no listener, and a second call throws IllegalStateException.
 */
package com.employee.ygf.nView.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.employee.ygf.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept apart from target.tvLocation because unbind() nulls the fragment field first and still
   * needs this reference to detach the click listener.
   */
  private View tvLocationView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once with the quoted description when the layout lacks the id, so
    // no field is left null after construction succeeds.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    // The debouncing listener drops repeat clicks that follow too quickly, so one rapid double tap
    // does not run onViewClicked() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.simpleTouxiang = Utils.findRequiredViewAsType(source, R.id.simple_touxiang, "field 'simpleTouxiang'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iconGuanjia = Utils.findRequiredViewAsType(source, R.id.icon_guanjia, "field 'iconGuanjia'", ImageView.class);
    target.tvZhiwei = Utils.findRequiredViewAsType(source, R.id.tv_zhiwei, "field 'tvZhiwei'", TextView.class);
    target.iconQiandao = Utils.findRequiredViewAsType(source, R.id.icon_qiandao, "field 'iconQiandao'", ImageView.class);
    target.tvQiandao = Utils.findRequiredViewAsType(source, R.id.tv_qiandao, "field 'tvQiandao'", TextView.class);
    target.rlBiaoqian = Utils.findRequiredViewAsType(source, R.id.rl_biaoqian, "field 'rlBiaoqian'", RelativeLayout.class);
    target.girdviewHome = Utils.findRequiredViewAsType(source, R.id.girdview_home, "field 'girdviewHome'", GridView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.tvMine = null;
    target.rlTitle = null;
    target.simpleTouxiang = null;
    target.tvName = null;
    target.iconGuanjia = null;
    target.tvZhiwei = null;
    target.iconQiandao = null;
    target.tvQiandao = null;
    target.rlBiaoqian = null;
    target.girdviewHome = null;

    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
  }
}
