/*
 * Connects each bound field of MineFragment to its view in the inflated layout, and clears all of
 * them again on unbind. The constructor runs once per inflated view and resolves every id
 * immediately. ButterKnife's findRequiredViewAsType throws when an id is missing or the view has
 * another type, so a layout change surfaces at bind time rather than at first use. unbind may run
 * only once per instance.
 */
package com.employee.ygf.nView.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder, so the object returned to MineFragment can release its views without
 * knowing the individual fields.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared and guards against a
   * second unbind.
   */
  private MineFragment target;

  /**
   * Sets target first so a later unbind can find it. All 23 lookups are required, so the layout
   * must contain every listed id with a matching view class.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.imgCao = Utils.findRequiredViewAsType(source, R.id.img_cao, "field 'imgCao'", ImageView.class);
    target.rlCaogaoxiang = Utils.findRequiredViewAsType(source, R.id.rl_caogaoxiang, "field 'rlCaogaoxiang'", RelativeLayout.class);
    target.imgQiehuan = Utils.findRequiredViewAsType(source, R.id.img_qiehuan, "field 'imgQiehuan'", ImageView.class);
    target.tvQiehuan = Utils.findRequiredViewAsType(source, R.id.tv_qiehuan, "field 'tvQiehuan'", TextView.class);
    target.rlQiehuanshenfen = Utils.findRequiredViewAsType(source, R.id.rl_qiehuanshenfen, "field 'rlQiehuanshenfen'", RelativeLayout.class);
    target.imgPassword = Utils.findRequiredViewAsType(source, R.id.img_password, "field 'imgPassword'", ImageView.class);
    target.rlXiugaiPassword = Utils.findRequiredViewAsType(source, R.id.rl_xiugai_password, "field 'rlXiugaiPassword'", RelativeLayout.class);
    target.imgLixian = Utils.findRequiredViewAsType(source, R.id.img_lixian, "field 'imgLixian'", ImageView.class);
    target.rlPersonalData = Utils.findRequiredViewAsType(source, R.id.rl_personal_data, "field 'rlPersonalData'", RelativeLayout.class);
    target.rlLixianData = Utils.findRequiredViewAsType(source, R.id.rl_lixian_data, "field 'rlLixianData'", RelativeLayout.class);
    target.imgBanben = Utils.findRequiredViewAsType(source, R.id.img_banben, "field 'imgBanben'", ImageView.class);
    target.tvJianche = Utils.findRequiredViewAsType(source, R.id.tv_jianche, "field 'tvJianche'", TextView.class);
    target.tvBanbenNum = Utils.findRequiredViewAsType(source, R.id.tv_banben_num, "field 'tvBanbenNum'", TextView.class);
    target.imgBanbenMor = Utils.findRequiredViewAsType(source, R.id.img_banben_mor, "field 'imgBanbenMor'", ImageView.class);
    target.rlBanben = Utils.findRequiredViewAsType(source, R.id.rl_banben, "field 'rlBanben'", RelativeLayout.class);
    target.imgXitong = Utils.findRequiredViewAsType(source, R.id.img_xitong, "field 'imgXitong'", ImageView.class);
    target.rlXitong = Utils.findRequiredViewAsType(source, R.id.rl_xitong, "field 'rlXitong'", RelativeLayout.class);
    target.tvTuichu = Utils.findRequiredViewAsType(source, R.id.tv_tuichu, "field 'tvTuichu'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civHeader, "field 'civHeader'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvShouYi = Utils.findRequiredViewAsType(source, R.id.tvShouYi, "field 'tvShouYi'", TextView.class);
  }

  /**
   * Copies target to a local before nulling the field, then clears the same 23 fields the
   * constructor set. A repeated call throws IllegalStateException instead of silently doing
   * nothing.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCao = null;
    target.rlCaogaoxiang = null;
    target.imgQiehuan = null;
    target.tvQiehuan = null;
    target.rlQiehuanshenfen = null;
    target.imgPassword = null;
    target.rlXiugaiPassword = null;
    target.imgLixian = null;
    target.rlPersonalData = null;
    target.rlLixianData = null;
    target.imgBanben = null;
    target.tvJianche = null;
    target.tvBanbenNum = null;
    target.imgBanbenMor = null;
    target.rlBanben = null;
    target.imgXitong = null;
    target.rlXitong = null;
    target.tvTuichu = null;
    target.tvMine = null;
    target.rlTitle = null;
    target.civHeader = null;
    target.tvUserName = null;
    target.tvShouYi = null;
  }
}
