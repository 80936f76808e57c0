/*
 * Requests one page of goods for a category from GET_ID_GOODS_LIST, with the page number sent as
 * currpage.
 */
package com.employee.ygf.nModle;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

import java.util.HashMap;
import java.util.Map;

public class ViewPagerGoodsListViewPagerModle {




    /**
     * Uses a fixed page size of 20, so next 2 asks for the second block of 20 items.
     */
    public void getGoodsList(int next, long gcid, HttpCallbackResult httpCallbackResult) {
        Map<String ,Object> map = new HashMap<>();
        map.put("currpage", next);
        map.put("gcid", gcid);
        map.put("pageSize", 20);
        OkhttpHelper.doRequest(RequestUrl.GET_ID_GOODS_LIST, map,RequestUrl.GET_ID_GOODS_LIST, httpCallbackResult);
    }

    /**
     * Same request as getGoodsList, but the caller sets the page size.
     */
    public void getGoodsList1(int next, long gcid, int pageSize, HttpCallbackResult httpCallbackResult) {
        Map<String ,Object> map = new HashMap<>();
        map.put("currpage", next);
        map.put("gcid", gcid);
        map.put("pageSize", pageSize);
        OkhttpHelper.doRequest(RequestUrl.GET_ID_GOODS_LIST, map,RequestUrl.GET_ID_GOODS_LIST, httpCallbackResult);
    }

}
