/*
 * Rewrites the outgoing request parameter map for the base dynamic interceptor. Loose parameters
 * are packed into a single "body" entry, then timestamp, user token and sign code entries are
 * added according to switches the base class exposes, and the map is logged and returned.
 */
package com.taldabex.entrycomponent.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.entrycomponent.util.CommonParamsWrapper;
import com.selvevio.sdk.http.interceptor.BaseDynamicInterceptor;
import com.selvevio.sdk.http.interceptor.ErrorCodeCallback;
import com.selvevio.sdk.http.utils.HttpLog;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.TreeMap;

public class CustomSignInterceptor extends BaseDynamicInterceptor<CustomSignInterceptor> {
    private Context context;

    public CustomSignInterceptor(Context context, ErrorCodeCallback errorCodeCallback){
        super(errorCodeCallback);
        this.context = context;

    }

    @Override
    public TreeMap<String, String> dynamic(TreeMap<String, String> params) {
        if (!params.containsKey("body")) {
            String body = CommonParamsWrapper.assemblyBodyParam(params, context);
            // Clearing drops the loose parameters once they are packed, so the map holds only
            // "body" before the optional entries are added.
            params.clear();
            params.put("body", body);
        }

        if (isTimeStamp()) {
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }

        if (isAccessToken()) {
            String userToken = UserInfoUtils.getInstance().getUserToken();
            // An empty or null token adds no userToken entry.
            if (!TextUtils.isEmpty(userToken)) {
                params.put("userToken", userToken);
            }
        }
        if (isSign()) {
            String sign="";
            params.put("signCode", sign);
        }
        HttpLog.d("dynamicMap:"+params.toString());
        return params;
    }
}
