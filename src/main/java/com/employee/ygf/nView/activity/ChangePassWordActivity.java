/*
 * Screen where a logged-in user changes the login password by typing the old password, a new
 * password and a confirmation of it. Text watchers on the three fields show or hide each field's
 * clear icon and switch the submit button between clickable and not. The eye icons flip a field
 * between hidden and visible text and post a code to the handler, which swaps the icon image. On
 * submit the inputs are checked locally, then changePassword sends the old and new passwords to
 * the server and savePassword handles the reply. On status 0, savePassword updates the locally
 * stored password for the current phone number, logs the user out and closes the screen.
 */
package com.employee.ygf.nView.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.employee.ygf.R;
import com.employee.ygf.mPresenter.LoginActivityP;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.bean.ChangeSuceBean;
import com.employee.ygf.nView.bean.LocalMobleBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.view.LoginActivityV;

import java.util.List;

import org.litepal.LitePal;

import java.util.HashMap;
import java.util.Map;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.ModelCallbackResult;

/**
 * 修改登录密码
 */

public class ChangePassWordActivity extends BaseActivity implements LoginActivityV {
    ImageView imClose;
    RelativeLayout rlTitleLogin;
    /**
     * Holds the new password, as read by the submit handler; imageYanjing and imgClose1 act on it.
     */
    EditText inputMobleNumber;
    /**
     * Holds the confirmation of the new password; imageYanjing1 and imgClose2 act on it.
     */
    EditText inputYanzhengma;
    Button tvNext;
    ImageView imageYanjing;
    ImageView imageYanjing1;
    /**
     * Holds the current (old) password; imageYanjingYuan and imgClose act on it.
     */
    EditText inputYuanPass;
    ImageView imageYanjingYuan;
    ImageView imgClose;
    ImageView imgClose1;
    ImageView imgClose2;
    /**
     * Created in initView with this activity passed as both arguments.
     */
    private LoginActivityP mLoginActivityP;

    /**
     * Maps message codes to eye-icon images: 0/1 for the new-password eye, 2/3 for the
     * confirmation eye and 4/5 for the old-password eye. Even codes set the normal image and odd
     * codes the highlighted one. The click handlers post the even code when revealing text and the
     * odd code when hiding it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                imageYanjing.setImageResource(R.mipmap.kanmima_icon_normal);
            }else if(msg.what==1){
                imageYanjing.setImageResource(R.mipmap.kanmima_icon_highlight);
            }else if(msg.what==2){
                imageYanjing1.setImageResource(R.mipmap.kanmima_icon_normal);
            }else if(msg.what==3){
                imageYanjing1.setImageResource(R.mipmap.kanmima_icon_highlight);
            }else if(msg.what==4){
                imageYanjingYuan.setImageResource(R.mipmap.kanmima_icon_normal);
            }else if(msg.what==5){
                imageYanjingYuan.setImageResource(R.mipmap.kanmima_icon_highlight);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.change_pass_activity_layout;
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //new password
                String newPassword = inputMobleNumber.getText().toString();
                //confirm password
                String confirmPassword = inputYanzhengma.getText().toString();
                //old password
                String oldPassword = inputYuanPass.getText().toString();
                // The checks run in this order, so a short entry reports the length message first.
                // For example, new "abc123" with confirm "abc124" passes here but stops at the
                // equality check below.
                if (newPassword.length() < 6 || confirmPassword.length() < 6 || oldPassword.length() < 6) {
                    toast("密码最少不能低于6位数！");
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    toast("两次密码不一致，请重新输入！");
                    return;
                }
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(oldPassword)) {
                    toast("原密码或新密码不能为空！");
                    return;
                }
                // The confirmation is passed along, but changePassword puts only the old and new
                // passwords into the request.
                changePassword(oldPassword, newPassword, confirmPassword);
            }
        });

        // Each clear icon empties its own field and hides itself; setting empty text also fires
        // that field's text watcher with length 0.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputYuanPass.setText("");
                imgClose.setVisibility(View.GONE);
            }
        });

        imgClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMobleNumber.setText("");
                imgClose1.setVisibility(View.GONE);
            }
        });

        imgClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputYanzhengma.setText("");
                imgClose2.setVisibility(View.GONE);
            }
        });

        imageYanjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is captured before the input type changes so the cursor can be put
                // back at the end of the text. Only the exact hidden-password type counts as
                // hidden, so any other type, including the visible one, is switched back to
                // hidden.
                int index = inputMobleNumber.length();
                if (inputMobleNumber.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    handler.sendEmptyMessage(0);
                    inputMobleNumber.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    inputMobleNumber.setSelection(index);
                } else {
                    handler.sendEmptyMessage(1);
                    inputMobleNumber.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    inputMobleNumber.setSelection(index);
                }
            }
        });

        // Same toggle as for the new-password field, applied to the confirmation field with codes
        // 2 and 3.
        imageYanjing1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = inputYanzhengma.length();
                if (inputYanzhengma.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    handler.sendEmptyMessage(2);
                    inputYanzhengma.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    inputYanzhengma.setSelection(index);
                } else {
                    handler.sendEmptyMessage(3);
                    inputYanzhengma.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    inputYanzhengma.setSelection(index);
                }
            }
        });

        // Same toggle again, applied to the old-password field with codes 4 and 5.
        imageYanjingYuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = inputYuanPass.length();
                if (inputYuanPass.getInputType()==(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)){
                    handler.sendEmptyMessage(4);
                    inputYuanPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    inputYuanPass.setSelection(index);
                }else {
                    handler.sendEmptyMessage(5);
                    inputYuanPass.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    inputYuanPass.setSelection(index);
                }
            }
        });

    }

    @Override
    public void initView() {
        mLoginActivityP = new LoginActivityP(this, this);

        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputMobleNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher only disables the button when the field is emptied and never
                // re-enables it; enabling is left to the other two watchers.
                if (s.length() > 0) {
                    imgClose1.setVisibility(View.VISIBLE);
                } else {
                    tvNext.setClickable(false);
                    imgClose1.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputYanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    imgClose2.setVisibility(View.VISIBLE);
                } else {
                    imgClose2.setVisibility(View.GONE);
                }

                // Enables the button when the confirmation has at least 6 characters and the old
                // password is not empty; the new-password field is not consulted here. For
                // example, old "abc" with confirm "abcdef" enables it even while the new field is
                // empty, and the click handler's length check then stops the submit.
                if (s.length()<6||TextUtils.isEmpty(inputYuanPass.getText().toString())||TextUtils.isEmpty(inputYanzhengma.getText().toString())){
                    tvNext.setClickable(false);
                    tvNext.setBackgroundResource(R.drawable.login_no_point);
                }else {
                    tvNext.setBackgroundResource(R.drawable.login_button_selector);
                    tvNext.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputYuanPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    imgClose.setVisibility(View.VISIBLE);
                    // Enables the button only when the confirmation already has 6 or more
                    // characters and the new password is non-empty; otherwise the button keeps its
                    // current state.
                    if (inputYanzhengma.length() >= 6 && !TextUtils.isEmpty(inputMobleNumber.getText().toString())) {
                        tvNext.setBackgroundResource(R.drawable.login_button_selector);
                        tvNext.setClickable(true);
                    }
                } else {
                    tvNext.setClickable(false);
                    imgClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadDataSuccess(List list) {

    }

    @Override
    public void loadLoginSucess(LoginSucessBean loginSucessBean) {

    }

    @Override
    public void loadYanZhengMa(int code) {

    }

    @Override
    public void loadDataFail() {
            // Shown by the request's failure callback when isEmptyErrorMsg() returns true.
            toast("修改密码失败");
    }

    @Override
    public void changePassword(String oldPass, String newPassword, String again) {
        // The loading indicator is dismissed in both the success and the failure callback.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassWord", oldPass);
        params.put("newPassWord", newPassword);
        // The response is parsed into a ChangeSuceBean and passed to savePassword on success.
        OkhttpHelper.doRequest(RequestUrl.UPDATEPASSWORD, params, new ModelCallbackResult<ChangeSuceBean>(ChangeSuceBean.class) {
            @Override
            public void onSuccessData(ChangeSuceBean data, String msg) {
                dismissLoading();
                savePassword(data);
            }

            @Override
            public void onFail(Exception e, String msg) {
                dismissLoading();
                // The generic failure toast appears only when isEmptyErrorMsg() returns true;
                // otherwise nothing more is shown here.
                if (isEmptyErrorMsg()) {
                    loadDataFail();
                }
            }
        });
    }

    @Override
    public void savePassword(ChangeSuceBean changeSuceBean) {
        if (changeSuceBean == null) {
            return;
        }
        // Status 0 is treated as success; any other status only shows the server's info text and
        // keeps the screen open.
        if (changeSuceBean.status == 0) {
            toast(changeSuceBean.info);
            // The local update is skipped when the view field is null.
            if(inputMobleNumber!=null){
               // Looks up the saved row whose usname equals the telephone of the login object
               // stored under "GET_LOGIN", then stores the new password in it and marks it
               // selected. With no login object, no matching row or empty text, nothing local
               // changes.
               LoginSucessBean sucessBean= (LoginSucessBean) Share.getObject("GET_LOGIN");
               String pass=inputMobleNumber.getText().toString();
               if(sucessBean!=null&&!TextUtils.isEmpty(pass)){
                   LocalMobleBean localMobleBean=LitePal.where("usname=?",sucessBean.userInfo.telephone).findFirst(LocalMobleBean.class);
                   if(localMobleBean!=null){
                       localMobleBean.setPassword(pass);
                       localMobleBean.setIsSelect("true");
                       localMobleBean.save();
                   }
               }
            }
            // Logs out and closes after any status-0 reply, whether or not the local row was
            // updated.
            CommonUtils.loginOut(false);
            finish();
        } else {
            toast(changeSuceBean.info);
        }
    }
}
