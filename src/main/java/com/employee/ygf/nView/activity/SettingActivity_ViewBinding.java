/*
 * Fills SettingActivity's five view fields by looking up each id under the given root view and
 * checking its type. The one-argument constructor uses the activity window's decor view as that
 * root. unbind sets the fields and the target reference back to null.
 */
package com.employee.ygf.nView.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.employee.ygf.nView.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.settingFinish = Utils.findRequiredViewAsType(source, R.id.setting_finish, "field 'settingFinish'", ImageView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.sbLiuliang = Utils.findRequiredViewAsType(source, R.id.sb_liuliang, "field 'sbLiuliang'", SwitchButton.class);
    target.sbZhendong = Utils.findRequiredViewAsType(source, R.id.sb_zhendong, "field 'sbZhendong'", SwitchButton.class);
    target.sbRegister = Utils.findRequiredViewAsType(source, R.id.sb_register, "field 'sbRegister'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingFinish = null;
    target.rlSetting = null;
    target.sbLiuliang = null;
    target.sbZhendong = null;
    target.sbRegister = null;
  }
}
