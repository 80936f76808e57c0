/*
 * Requests the list titles for one goods category, sending gcid to MANY_GOODS_LIST and returning
 * the result through the caller's callback.
 */
package com.employee.ygf.nModle;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

import java.util.HashMap;
import java.util.Map;

public class ViewPagerGoodsListActivityModle {

    public void getListTitle(long gcid, HttpCallbackResult httpCallbackResult) {
        Map<String ,Object> map = new HashMap<>();
        map.put("gcid", gcid);
        OkhttpHelper.doRequest(RequestUrl.MANY_GOODS_LIST, map,RequestUrl.MANY_GOODS_LIST, httpCallbackResult);
    }

}
