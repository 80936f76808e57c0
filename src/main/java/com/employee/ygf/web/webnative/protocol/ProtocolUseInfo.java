package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nModle.selectoraddress.utils.LogUtil;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.tencent.smtt.sdk.WebView;

import java.util.Set;

/**
 * @Description: 获取用户信息 并且执行javascript 返回
 */
public class ProtocolUseInfo extends NativeProtocol {
    private final LoginSucessBean mLoginSucessBean;

    public ProtocolUseInfo() {
        mLoginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
    }

    @Override
    public void handleUrl(FragmentActivity activity, WebView webView, Uri uri) {
        Set<String> paramList = uri.getQueryParameterNames();
        for (String key : paramList) {
            String value = uri.getQueryParameter(key);
            if (mLoginSucessBean != null) {
                mLoginSucessBean.userInfo.passWord="******";
                LogUtil.e("BrowserActivity","javascript:" + value + "('" + GsonUtils.toJson(mLoginSucessBean.userInfo) + "')");
                webView.loadUrl("javascript:" + value + "('" + GsonUtils.toJson(mLoginSucessBean.userInfo) + "')");
            }
        }
    }

    @Override
    public String host() {
        return "getAppUserinfo";
    }
}
