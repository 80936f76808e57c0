/*
 * Presenter shared by the login flows: phone/code login, WeChat login and the two bangding calls
 * all go through LoginActivityModle with this object as the callback, so every reply is parsed as
 * a LoginSucessBean in one onSuccess. A reply with outer code 100 is then judged by the bean's own
 * code. Code 0 with user info stores the session and notifies the view, codes 1 to 6 show a toast,
 * and code 7 offers to take over a login from another device through mOnReLogin.
 */
package com.employee.ygf.mPresenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nModle.LoginActivityModle;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nModle.projectUtils.NetWorkStateUtils;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.view.LoginActivityV;

public class LoginActivityP implements HttpCallbackResult {
    LoginActivityV loginActivityV;
    private final LoginActivityModle mLoginActivityModle;
    /**
     * Optional host activity; when present, its loading indicator is shown by login and hidden by
     * both callbacks.
     */
    private BaseActivity mAct;
    CommonUtils.OnReLogin mOnReLogin;

    public LoginActivityP(LoginActivityV loginActivityV, BaseActivity activity) {
        this.loginActivityV = loginActivityV;
        mAct = activity;
        mLoginActivityModle = new LoginActivityModle();
    }

    /**
     * Must be set before a code-7 reply arrives, or the dialog gets a null listener.
     */
    public void setReLogin(CommonUtils.OnReLogin onReLogin) {
        this.mOnReLogin = onReLogin;
    }

    public void getbangdingMessage(String wxNickName) {
        mLoginActivityModle.getbangdingMobleMessage(wxNickName, this);
    }

    public void bangdingMessage( String phone, String msgCode) {
         mLoginActivityModle.bangdingMobleMessage( phone, msgCode, this);
    }

    public void login(String phone, String code, int loginApp) {
        if (mAct != null) {
            mAct.showLoading();
        }
        mLoginActivityModle.login(phone, code, loginApp, this);
    }

    public void wxlogin(String code) {
        mLoginActivityModle.wxlogin(code, this);
    }

    @Override
    public void onSuccess(String response, String url) {
        // Loading is dismissed on every reply, including replies to requests that never showed it.
        if (mAct != null) {
            mAct.dismissLoading();
        }
        if (!TextUtils.isEmpty(response)) {
            BaseDataBean<LoginSucessBean> baseBean = JsonUtil.parseDataObject(response, LoginSucessBean.class);
            if (baseBean.code == 100) {
                LoginSucessBean sucessBean = baseBean.data;
                // Codes other than 0 to 7, or code 0 without userInfo, end with no feedback; an
                // outer code other than 100 is also silent.
                if (sucessBean.code == 0 && sucessBean.userInfo != null) {
                    // Resets the saved logout code to 0, then stores the whole bean as JSON, the
                    // access token, and the user id as text.
                    SharedPreferencesUtil.saveLoginOutCode(AppUtil.getApplication(), 0);
                    SharedPreferencesUtil.saveEmloyeeInfoData(AppUtil.getApplication(), GsonUtils.toJson(sucessBean));
                    SharedPreferencesUtil.saveStringData(AppUtil.getApplication(), "ACCESS_TOKEN", sucessBean.userInfo.accessToken);
                    String userId = String.valueOf(sucessBean.userInfo.id);
                    SharedPreferencesUtil.saveStringData(AppUtil.getApplication(), "userId", userId);
                    // The community is stored only when the raw response text mentions
                    // communityId; the name is written only when non-empty, so an earlier
                    // xiaoquName may remain.
                    if (response.contains("communityId")) {
                        Share.putString("communityId", sucessBean.userInfo.communityId+"");
                        if (!StringUtils.isEmpty(sucessBean.userInfo.communityName)) {
                            Share.putString("xiaoquName", sucessBean.userInfo.communityName);
                        }
                    }
                    loginActivityV.loadLoginSucess(sucessBean);
                } else if (sucessBean.code == 1) {
                    Toast.makeText(AppUtil.getApplication(), "无效的登录账号，请重新输入！", Toast.LENGTH_SHORT).show();
                } else if (sucessBean.code == 2) {
                    Toast.makeText(AppUtil.getApplication(), "密码错误，请重新输入！", Toast.LENGTH_SHORT).show();
                } else if (sucessBean.code == 3) {
                    Toast.makeText(AppUtil.getApplication(), "此账号未配置业务功能，请联系管理员处理！", Toast.LENGTH_SHORT).show();
                } else if (sucessBean.code == 4) {
                    Toast.makeText(AppUtil.getApplication(), "自动设置小区错误,请手动处理！", Toast.LENGTH_SHORT).show();
                } else if (sucessBean.code == 5) {
                    Toast.makeText(AppUtil.getApplication(), "登录必须传输设备号！", Toast.LENGTH_SHORT).show();
                } else if (sucessBean.code == 6) {
                    Toast.makeText(AppUtil.getApplication(), "当前账号未启用", Toast.LENGTH_SHORT).show();
                } else if (sucessBean.code == 7) {
                    // 多处登录
                    Activity activity = ActivityStack.create().topActivity();
                    if (activity != null && !activity.isFinishing()) {
                        CommonUtils.showDialog(ActivityStack.create().topActivity(), "检测到您的账号已在其他设备登录，是否切换至此设备登录？", false, null, mOnReLogin);
                    }

                }
            }
        }
    }

    @Override
    public void onFail(Exception e, String response) {
        if (mAct != null) {
            mAct.dismissLoading();
        }
        // With no network the user is asked to resubmit; otherwise the failure is shown as a plain
        // login failure.
        if (!NetWorkStateUtils.isNetworkConnected(AppUtil.getApplication())) {
            Toast.makeText(AppUtil.getApplication(), "网络异常，请重新提交！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(AppUtil.getApplication(), "登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
