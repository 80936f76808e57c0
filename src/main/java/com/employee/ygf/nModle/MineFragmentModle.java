/*
 * Sends the IS_GENGXIN request with an empty parameter map, using the endpoint as the tag so
 * MineFragmentP.onSuccess can recognise the reply.
 */
package com.employee.ygf.nModle;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

import java.util.HashMap;

public class MineFragmentModle {

    public void isGengXin(HttpCallbackResult httpCallbackResult) {
        HashMap<String, Object> maps = new HashMap<>();

        OkhttpHelper.doRequest(RequestUrl.IS_GENGXIN, maps, RequestUrl.IS_GENGXIN, httpCallbackResult);
    }
}
