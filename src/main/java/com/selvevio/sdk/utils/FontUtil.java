/*
 * Sends a fire-and-forget POST naming the user and a red-dot key, and ignores both the result and
 * any error.
 */
package com.selvevio.sdk.utils;

import android.text.TextUtils;

import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 进入业务模块后清除该模块在首页工作台的红点
 */
public class FontUtil {
    public static final String URL_UPDATE_RED_DOT = "taldabex-hk/user/reddot/updateUserRedDot";

    /**
     * @param redDotKey 红点类型：reportingNum、equipmentNum、qualityNum、elevatorNum
     */
    public static void updateRedDot(String redDotKey) {
        String userId = UserInfoUtils.getInstance().getId();
        // With no user id there is nothing to update, so no request is sent.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        EasyHttp.post(URL_UPDATE_RED_DOT)
                .params("userId", userId)
                .params("redDotKey", redDotKey)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                    }
                });
    }
}
