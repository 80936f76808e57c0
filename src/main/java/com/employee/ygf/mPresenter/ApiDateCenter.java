/*
 * Singleton gateway for the community requests: looking up a user's communities by name, listing
 * the rooms of a community, and saving the chosen community. Each method builds a parameter map
 * and passes it, with an endpoint constant and the caller's callback, to OkhttpHelper.doRequest,
 * so results arrive in that callback.
 */
package com.employee.ygf.mPresenter;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.LoginSucessBean;

import java.util.HashMap;
import java.util.Map;

public class ApiDateCenter {


    public static ApiDateCenter center;


    /**
     * Lazily creates the single instance; locking on the class keeps two threads from each
     * building one on first use.
     */
    public static ApiDateCenter create() {
        synchronized (ApiDateCenter.class) {
            if (center == null) {
                center = new ApiDateCenter();
            }
        }
        return center;
    }

    private ApiDateCenter() {
    }

    /**
     * 获取小区列表数据
     * @param communityName
     * @param callback
     */
    public void getCommunityInfoByUserId(String communityName, HttpCallbackResult callback) {
        // 获取用户数据
        LoginSucessBean bean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        // userId comes from the login stored under GET_LOGIN and is left out when none is saved;
        // communityName is always sent.
        Map<String, Object> param = new HashMap<>();
        if (bean != null) {
            param.put("userId", bean.userInfo.id);
        }
        param.put("communityName", communityName);
        OkhttpHelper.doRequest(RequestUrl.GETCOMMUNITYINFOBYUSERID, param, RequestUrl.GETCOMMUNITYINFOBYUSERID, callback);
    }

    /**
     * 根据小区id获取房屋列表数据
     * @param CommunityId
     * @param callback
     */
    public void getRoomInfoByCommunityId(String CommunityId, HttpCallbackResult callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("communityId", CommunityId);
        OkhttpHelper.doRequest(RequestUrl.GETROOMINFOBYCOMMUNITYID, param, RequestUrl.GETCOMMUNITYINFOBYUSERID, callback);
    }

    /**
     * 保存用户选中的小区
     * @param communityId
     * @param communityName
     * @param callback
     */
    public void saveUserCommunity(String communityId, String communityName, HttpCallbackResult callback){
        // 获取用户数据
        LoginSucessBean bean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        // Same stored-login lookup as above, plus both the id and the name of the chosen
        // community.
        Map<String, Object> param = new HashMap<>();
        if (bean != null) {
            param.put("userId", bean.userInfo.id);
        }
        param.put("communityName", communityName);
        param.put("communityId", communityId);
        OkhttpHelper.doRequest(RequestUrl.SAVEUSERCOMMUNITY, param, RequestUrl.SAVEUSERCOMMUNITY, callback);
    }
}
