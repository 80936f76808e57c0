/*
 * Subclasses implement onData to turn the data field's text into their own type, while onFail
 * stays with the caller from HttpCallbackResult. errorMsg keeps the server message of the latest
 * rejected response so isEmptyErrorMsg can report it.
 */
package com.employee.ygf.nModle.okhttp.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;

/**
 * 解析 {code,msg,data}：code 为 100 时交给 onData，否则提示服务端 msg 并回调 onFail
 */
public abstract class BaseCallbackResult implements HttpCallbackResult {
    public static final int SUCCESS_CODE = 100;

    private String errorMsg;

    @Override
    public void onSuccess(String response, String tag) {
        // Cleared on each response, so a message from an earlier rejected call does not linger.
        errorMsg = null;
        int code;
        String msg;
        String data;
        try {
            // A missing or non-numeric code reads as 0 and a missing data field reads as "", so a
            // body such as {"msg":"x"} takes the failure branch with msg "x".
            code = GsonUtils.optInt(response, "code");
            msg = GsonUtils.optString(response, "msg");
            data = GsonUtils.optString(response, "data");
        } catch (Exception e) {
            onFail(e, tag);
            return;
        }
        if (code == SUCCESS_CODE) {
            try {
                onData(data, msg);
            } catch (com.google.gson.JsonParseException e) {
                onFail(e, tag);
            }
        } else {
            errorMsg = msg;
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(AppUtil.getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
            onFail(new Exception(msg), tag);
        }
    }

    /**
     * 服务端没有给出错误信息（或网络失败）时为 true，调用方可自行提示
     */
    protected boolean isEmptyErrorMsg() {
        return TextUtils.isEmpty(errorMsg);
    }

    protected abstract void onData(String data, String msg);
}
