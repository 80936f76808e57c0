/*
 * Static helpers that build parameter maps for the message screens and pass each one to
 * OkhttpHelper.doRequest. The endpoint constant is passed both as the URL and as the tag, so the
 * caller's HttpCallbackResult can tell which request a reply belongs to.
 */
package com.employee.ygf.mPresenter;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.LoginSucessBean;

import java.util.HashMap;
import java.util.Map;

public class MessageChildFragmentData {

    /**
     * Reads the cached login stored under "GET_LOGIN". With no login it returns before any request
     * is sent, so the callback is never invoked.
     */
    public static void getSystemListData(int pageIndex,int msgType, HttpCallbackResult httpCallbackResult){
        Map<String,Object> maps=new HashMap<>();
        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if(loginSucessBean!=null) {
            maps.put("userId",loginSucessBean.userInfo.id);
        }else {
            return;
        }
        maps.put("pageIndex",pageIndex);
        // The page size is fixed at 20, so callers only vary pageIndex and msgType.
        maps.put("pageSize",20);
        maps.put("msgType",msgType);
        OkhttpHelper.doRequest(RequestUrl.GET_MESSAGE,maps,RequestUrl.GET_MESSAGE,httpCallbackResult);


    }
    public static void getChatList(String userId,HttpCallbackResult httpCallbackResult){
        Map<String,Object> maps=new HashMap<>();
        maps.put("agentUserId",userId);
        OkhttpHelper.doRequest(RequestUrl.GETCHATLIST,maps,RequestUrl.GETCHATLIST,httpCallbackResult);

    }
    /**
     * The two ids go to different keys: the first parameter is sent as agentUserId and the second
     * as userId, together with appId.
     */
    public static void updatecUnreadCnt(String userId,String UserId,String appId,HttpCallbackResult httpCallbackResult){
        Map<String,Object> maps=new HashMap<>();
        maps.put("agentUserId",userId);
        maps.put("userId",UserId);
        maps.put("appId",appId);
        OkhttpHelper.doRequest(RequestUrl.UPDATECUNREADCNT,maps,RequestUrl.UPDATECUNREADCNT,httpCallbackResult);

    }
}
