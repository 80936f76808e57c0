/*
 * Builds three requests for the home screen. Each reads the cached "GET_LOGIN" login from Share
 * and sends through OkhttpHelper.doRequest, using the endpoint constant as both URL and tag, and
 * the replies go to the caller's HttpCallbackResult.
 */
package com.employee.ygf.nModle;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.LoginSucessBean;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentModle {

    /**
     * 获取城市信息
     */
    public void getCityCart(HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps = new HashMap<>();
        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        String xiaoquId = Share.getString("communityId");


        // The stored communityId is added only together with userId, so without a login the
        // request goes out with an empty map.
        if(loginSucessBean!=null) {
            maps.put("userId", loginSucessBean.userInfo.id);
            maps.put("communityId", xiaoquId);
        }

        OkhttpHelper.doRequest(RequestUrl.HOMELIST_DATA, maps, RequestUrl.HOMELIST_DATA, httpCallbackResult);
    }
    /**
     * 获取用户小区列表
     */
    public void getUseXiaoQuList(HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps = new HashMap<>();
        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        // Without a cached login the request is still sent, but with no userId.
        if(loginSucessBean!=null) {
            maps.put("userId", loginSucessBean.userInfo.id);
        }

        OkhttpHelper.doRequest(RequestUrl.GET_USER_XIAOQULIST, maps, RequestUrl.GET_USER_XIAOQULIST, httpCallbackResult);
    }
    /**
     * 设置小区
     */
    public void settingXiaoqu(long communityId,String communityName,HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps = new HashMap<>();
        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if(loginSucessBean!=null) {
            maps.put("userId", loginSucessBean.userInfo.id);
        }
        // The community id and name come from the arguments and are always sent; only userId
        // depends on the cached login.
        maps.put("communityId", communityId);
        maps.put("communityName", communityName);
        OkhttpHelper.doRequest(RequestUrl.SETTING_XIAOQU, maps, RequestUrl.SETTING_XIAOQU, httpCallbackResult);
    }
}
