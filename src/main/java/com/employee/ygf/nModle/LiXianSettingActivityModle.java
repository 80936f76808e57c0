/*
 * Sends two settings requests: one sends a nickname and a picture to XIUGAI_XINXI, and the other
 * fetches SETTING_INFO with no parameters.
 */
package com.employee.ygf.nModle;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiXianSettingActivityModle {
    public void getGangWei(String nickName,String headPicture,HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps=new HashMap<>();
        maps.put("nickName",nickName);
        // The single picture is wrapped in a one-element list, so headPicture is sent as a list. A
        // null headPicture gives a list holding null.
        List<String> list=new ArrayList<>();
        list.add(headPicture);
        maps.put("headPicture",list);
        OkhttpHelper.doRequest(RequestUrl.XIUGAI_XINXI, maps, RequestUrl.XIUGAI_XINXI, httpCallbackResult);
    }
    public void getWeiXiu(HttpCallbackResult httpCallbackResult){
        HashMap<String, Object> maps = new HashMap<>();
        // The empty map is still passed, so the request carries no parameters.
        OkhttpHelper.doRequest(RequestUrl.SETTING_INFO, maps, RequestUrl.SETTING_INFO, httpCallbackResult);
    }
}
