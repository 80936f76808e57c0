/*
 * Builds the login-screen requests. Each puts its arguments into a map and sends it through
 * OkhttpHelper.doRequest with the endpoint constant as both URL and tag, so the caller's callback
 * can tell the four replies apart.
 */
package com.employee.ygf.nModle;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

import java.util.HashMap;
import java.util.Map;

public class LoginActivityModle {

    public void getbangdingMobleMessage(String telephonenum, HttpCallbackResult httpCallbackResult) {
        Map<String, Object> maps=new HashMap<>();
        // Sends only the phone number; bangdingMobleMessage below sends the same number again
        // together with verifyCode.
        maps.put("telephonenum",telephonenum);
        OkhttpHelper.doRequest(RequestUrl.GET_DUANXIN_BANGDING, maps, RequestUrl.GET_DUANXIN_BANGDING, httpCallbackResult);
    }

    public void bangdingMobleMessage(String telephonenum,String verifyCode,HttpCallbackResult httpCallbackResult){
        Map<String, Object> maps=new HashMap<>();
        maps.put("verifyCode",verifyCode);
        maps.put("telephonenum",telephonenum);
        OkhttpHelper.doRequest(RequestUrl.BANGDING_SHOUJI, maps, RequestUrl.BANGDING_SHOUJI, httpCallbackResult);
    }

    public void login(String authCode,String againCode,int loginStatus,HttpCallbackResult httpCallbackResult) {
        Map<String, Object> maps=new HashMap<>();
        // authCode is sent as userName and againCode as passWord; loginStatus is passed through
        // unchanged as an int.
        maps.put("userName",authCode);
        maps.put("passWord",againCode);
        maps.put("loginStatus",loginStatus);
        OkhttpHelper.doRequest(RequestUrl.LOGIN_JSON, maps, RequestUrl.LOGIN_JSON, httpCallbackResult);
    }

    public void wxlogin(String newmobile,HttpCallbackResult httpCallbackResult) {
        Map<String, Object> maps=new HashMap<>();
        // The newmobile argument is sent under the key wxCode.
        maps.put("wxCode",newmobile);
        OkhttpHelper.doRequest(RequestUrl.WX_LOGIN, maps, RequestUrl.WX_LOGIN, httpCallbackResult);
    }


}
