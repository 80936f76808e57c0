/*
 * Connects LoginActivity's annotated view fields to the matching views in its layout and releases
 * them again. The constructor looks up each id under the given root view and assigns it to the
 * field of the same name. unbind sets every field back to null and can succeed only once per
 * instance.
 */
package com.employee.ygf.nView.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field; a layout change that drops an id therefore fails here rather than later.
    target.rlTitleLogin = Utils.findRequiredViewAsType(source, R.id.rl_title_login, "field 'rlTitleLogin'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.inputMobleNumber = Utils.findRequiredViewAsType(source, R.id.input_moble_number, "field 'inputMobleNumber'", EditText.class);
    target.inputYanzhengma = Utils.findRequiredViewAsType(source, R.id.input_yanzhengma, "field 'inputYanzhengma'", EditText.class);
    target.imageYanjing = Utils.findRequiredViewAsType(source, R.id.image_yanjing, "field 'imageYanjing'", ImageView.class);
    target.tvForgetPass = Utils.findRequiredViewAsType(source, R.id.tv_forget_pass, "field 'tvForgetPass'", TextView.class);
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'buttonLogin'", TextView.class);
    target.pwdClose = Utils.findRequiredViewAsType(source, R.id.pwd_close, "field 'pwdClose'", ImageView.class);
    target.usnameClose = Utils.findRequiredViewAsType(source, R.id.usname_close, "field 'usnameClose'", ImageView.class);
    target.usnameSwitch = Utils.findRequiredViewAsType(source, R.id.usname_switch, "field 'usnameSwitch'", ImageView.class);
    target.mobleRecy = Utils.findRequiredViewAsType(source, R.id.input_moble_recy, "field 'mobleRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected; LoginActivity code that runs after this sees
    // null, which its own null checks partly guard against.
    target.rlTitleLogin = null;
    target.imgLogo = null;
    target.inputMobleNumber = null;
    target.inputYanzhengma = null;
    target.imageYanjing = null;
    target.tvForgetPass = null;
    target.buttonLogin = null;
    target.pwdClose = null;
    target.usnameClose = null;
    target.usnameSwitch = null;
    target.mobleRecy = null;
  }
}
