/*
 * Answers a page's request for the logged-in user's details by calling a page function with them
 * as JSON. The stored login record is read once per instance, in the constructor. Every query
 * value that looks like a JavaScript name, plain or dotted, is called with the data, with the
 * password field masked first.
 */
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
    /**
     * Accepts identifiers and dotted paths such as cb or app.onUser; values with brackets, quotes
     * or spaces are skipped, so only a bare function reference reaches the script.
     */
    private static final String CALLBACK_PATTERN = "[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*";

    public ProtocolUseInfo() {
        mLoginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
    }

    @Override
    public void handleUrl(FragmentActivity activity, WebView webView, Uri uri) {
        Set<String> paramList = uri.getQueryParameterNames();
        for (String key : paramList) {
            String value = uri.getQueryParameter(key);
            if (mLoginSucessBean != null && value != null && value.matches(CALLBACK_PATTERN)) {
                // Overwrites the password on the loaded login object itself before serializing it.
                mLoginSucessBean.userInfo.passWord="******";
                String script = "javascript:" + value + "('" + escapeJs(GsonUtils.toJson(mLoginSucessBean.userInfo)) + "')";
                LogUtil.e("BrowserActivity", script);
                webView.loadUrl(script);
            }
        }
    }

    @Override
    public String host() {
        return "getAppUserinfo";
    }

    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '%'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
