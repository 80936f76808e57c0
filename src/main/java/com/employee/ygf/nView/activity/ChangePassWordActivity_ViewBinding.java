/*
 * Attaches the views of ChangePassWordActivity's layout to its fields and later detaches them. The
 * constructor looks up each layout id under the source view and assigns the view, cast to the
 * field's type, to the matching activity field. unbind reverses this by setting every one of those
 * fields to null.
 */
package com.employee.ygf.nView.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released.
   */
  private ChangePassWordActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view is of another type.
    target.imClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imClose'", ImageView.class);
    target.rlTitleLogin = Utils.findRequiredViewAsType(source, R.id.rl_title_login, "field 'rlTitleLogin'", RelativeLayout.class);
    target.inputMobleNumber = Utils.findRequiredViewAsType(source, R.id.input_moble_number, "field 'inputMobleNumber'", EditText.class);
    target.inputYanzhengma = Utils.findRequiredViewAsType(source, R.id.input_yanzhengma, "field 'inputYanzhengma'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", Button.class);
    target.imageYanjing = Utils.findRequiredViewAsType(source, R.id.image_yanjing, "field 'imageYanjing'", ImageView.class);
    target.imageYanjing1 = Utils.findRequiredViewAsType(source, R.id.image_yanjing1, "field 'imageYanjing1'", ImageView.class);
    target.inputYuanPass = Utils.findRequiredViewAsType(source, R.id.input_yuan_pass, "field 'inputYuanPass'", EditText.class);
    target.imageYanjingYuan = Utils.findRequiredViewAsType(source, R.id.image_yanjing_yuan, "field 'imageYanjingYuan'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgClose1 = Utils.findRequiredViewAsType(source, R.id.img_close1, "field 'imgClose1'", ImageView.class);
    target.imgClose2 = Utils.findRequiredViewAsType(source, R.id.img_close2, "field 'imgClose2'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imClose = null;
    target.rlTitleLogin = null;
    target.inputMobleNumber = null;
    target.inputYanzhengma = null;
    target.tvNext = null;
    target.imageYanjing = null;
    target.imageYanjing1 = null;
    target.inputYuanPass = null;
    target.imageYanjingYuan = null;
    target.imgClose = null;
    target.imgClose1 = null;
    target.imgClose2 = null;
  }
}
