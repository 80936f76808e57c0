/*
 * Contract for a business module whose setup and account methods each return a module, so calls
 * can be chained. The methods cover environment init, push setup, user registration with a
 * service-list callback, logout with an unbind callback, and push registration.
 */
package com.taldabex.entrycomponent.inter;

import android.app.Application;

import java.util.Map;

public abstract class Abstractmoudle {

    //初始化环境
    protected abstract Abstractmoudle initEnv(int version, Application application, Map<String, String> map
                              ,String env);
    //初始化UMeng
    protected abstract Abstractmoudle initUmeng(String AppKey, String secret, String accessID, String accessKey
            , int type , CusUmengClickCallBack umengClickCallBack);
    //注册
    public abstract Abstractmoudle register(String ProjectCode, String BuildingCode, String RoomCode
            , String PropertyType, String UserToken, String phoneNO, String cityName
            , Application application , ServiceCallBack serviceCallBack);
    //logout
    public abstract Abstractmoudle logout(LogoutCallBack  logoutCallBack);

    //注册推送
    public abstract Abstractmoudle registerUmeng(String msgAPPKey, String msgSecret, String userName, String sdkVersion, Application application,boolean isDebug);
}
