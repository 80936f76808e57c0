/*
 * Sends a nickname and one value to XIUGAI_XINXI. agroup is wrapped in a one-element list under
 * headPicture, the same request shape that LiXianSettingActivityModle.getGangWei builds.
 */
package com.employee.ygf.nModle;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QieHuanActivityModle {
    public void getData1(String nickName, String agroup, HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps=new HashMap<>();
        maps.put("nickName",nickName);
        List<String> list=new ArrayList<>();
        list.add(agroup);
        maps.put("headPicture",list);
        OkhttpHelper.doRequest(RequestUrl.XIUGAI_XINXI, maps, RequestUrl.XIUGAI_XINXI, httpCallbackResult);
    }
}
