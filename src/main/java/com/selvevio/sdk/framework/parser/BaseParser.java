/*
 * Parses a JSON reply of the form {code, message, data}. On code 200 or 0 it returns data
 * converted by fastjson to entityClass; otherwise it records an error code and message and returns
 * null. Subclasses set entityClass and may override parseError or afterParseError.
 */
package com.selvevio.sdk.framework.parser;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 {code, message, data} 返回体：code 为 200 或 0 时把 data 解析为 entityClass，否则记录错误
 *
 * @param <O> data 的类型
 */
public class BaseParser<O> {
    protected Class<O> entityClass;
    protected int errorCode;
    protected String errorMsg;

    public O parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            int code = root.getInt("code");
            if (code == 200 || code == 0) {
                Object data = root.opt("data");
                // Success with no data or no entityClass also returns null, but records no error.
                if (data == null || data == JSONObject.NULL || entityClass == null) {
                    return null;
                }
                return JSON.parseObject(data.toString(), entityClass);
            }
            parseError(root);
        } catch (JSONException e) {
            // Invalid JSON or a missing integer code gives -1.
            errorCode = -1;
            errorMsg = "数据解析失败";
        }
        // Runs after either kind of error, never after success.
        afterParseError();
        return null;
    }

    /**
     * 记录返回的错误码与错误信息
     */
    protected void parseError(JSONObject jsonObjectCode) {
        errorCode = jsonObjectCode.optInt("code", -1);
        errorMsg = jsonObjectCode.optString("message", jsonObjectCode.optString("msg", "网络请求失败"));
    }

    protected void afterParseError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
