/*
 * Detects the two session-ending codes in a server answer. handleQdpCode reads the code from a
 * JSONObject, either at the top level or inside data, or from any other object by calling its
 * getters through reflection.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 处理业务code: a response (a JSONObject, or a parsed entity with getQdpCode/getMessage) whose
 * qdpCode is 410 or 411 means the session is no longer valid; the plugin then logs out and shows
 * the server's message.
 */
public class BeanUtils {

    private static final int CODE_LOGIN_INVALID = 410;
    private static final int CODE_LOGIN_ELSEWHERE = 411;

    private Context mContext;

    public BeanUtils(Context context) {
        this.mContext = context;
    }

    /**
     * True when the code asked for a log out.
     */
    public boolean handleQdpCode(Object bean) {
        if (bean == null) {
            return false;
        }
        // 0 means no code was found and never triggers a log out.
        int qdpCode = 0;
        String message = null;
        if (bean instanceof JSONObject) {
            JSONObject json = (JSONObject) bean;
            JSONObject data = json.optJSONObject("data");
            // A top-level qdpCode wins, and data is read only when the top level has none; for
            // example {"data":{"qdpCode":410}} still logs out.
            if (json.has("qdpCode")) {
                qdpCode = json.optInt("qdpCode");
                message = json.optString("message");
            } else if (data != null) {
                qdpCode = data.optInt("qdpCode");
                message = data.optString("message");
            }
        } else {
            Object code = invoke(bean, "getQdpCode");
            if (code instanceof Number) {
                qdpCode = ((Number) code).intValue();
            } else if (code instanceof String && TextUtils.isDigitsOnly((String) code) && !TextUtils.isEmpty((String) code)) {
                qdpCode = Integer.parseInt((String) code);
            }
            Object msg = invoke(bean, "getMessage");
            message = msg == null ? null : msg.toString();
        }
        if (qdpCode == CODE_LOGIN_INVALID || qdpCode == CODE_LOGIN_ELSEWHERE) {
            ApplicationProxy.getSingleInstance().logOut(mContext);
            // With an empty message the log out still happens; only the toast is skipped.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(mContext, message);
            }
            return true;
        }
        return false;
    }

    private static Object invoke(Object bean, String name) {
        try {
            Method method = bean.getClass().getMethod(name);
            return method.invoke(bean);
        } catch (Exception e) {
            return null;
        }
    }
}
