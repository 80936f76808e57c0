/*
 * Singleton, created lazily by a holder class on the first ins() call, that builds request data
 * for crash reporting. A CrashBean is filled with user, time and device fields and serialised with
 * fastjson. A URL is wrapped in a cached Path keyed by its MD5, and request argument maps gain
 * device data before they are serialised.
 */
package com.selvevio.plugin.common.library.luca;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.luca.crash.CrashBean;
import com.selvevio.plugin.common.library.net.Path;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.utils.Md5Util;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class LuacUtils {
    private static final String TAG = "LuacUtils";

    private static final String NO_HTTP_ERROR = "网络不好,请连接网络";
    private static final String HTTP_ERROR = "请求失败，请重试";
    private static final String NO_HTTP_AND_CACHE_ERROR = "网络不好,无缓存数据,请连接网络";

    public static final String PARAM_KEY_BODY = "body";
    private static final String USERTOKEN = "userToken";
    public static final String ROLES = "roles";

    private LuacUtils() {
        super();
    }

    public static final LuacUtils ins() {
        return SingtonHolder.INSTANCE;
    }


    static class SingtonHolder {
        static final LuacUtils INSTANCE = new LuacUtils();
    }


    public String assemblyCrashParam(String crashComment) {
        CrashBean crashBean = new CrashBean();
        crashBean.setU(UserReportUtils.getEncrypPhone());
        crashBean.setTs(String.valueOf(System.currentTimeMillis()));
        crashBean.setTk("");

        //T BEAN
        CrashBean.TBean tBean = new CrashBean.TBean();
        tBean.setCd(crashComment);
        // ts above is in milliseconds, while et is in whole seconds; each is read from its own
        // clock call.
        tBean.setEt(String.valueOf(System.currentTimeMillis() / 1000));


        //AI BEAN
        CrashBean.TBean.AiBean aiBean = new CrashBean.TBean.AiBean();
        aiBean.setAv(PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext()));
        aiBean.setBt(UserReportUtils.getBusinessType());
        aiBean.setOv(Build.VERSION.RELEASE);
        aiBean.setOt("Android");
        aiBean.setPt(Build.PRODUCT);
        tBean.setAi(aiBean);

        crashBean.setT(tBean);
        String json = JSON.toJSONString(crashBean);
        return json;
    }


    public Path assemble(String url) {

        Path path = new Path();

        path.setUrl(url);
        // The key depends only on the URL text, so the same URL always gets the same key.
        String key = Md5Util.md5(url);
        path.setKey(key);
        path.setStrategy(Path.Strategy.CACHE_INTERNET);
        // Its methods return null for every lookup, so no cached content comes from this path.
        path.setCachePath(new LuacDao());

        return path;
    }


    protected String assemblyBodyParam(Map<String, Object> o_args) {
        String qdDevice = android.os.Build.DEVICE;//设备
        String qdVersion = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());//获取当前主版本号

        Map<String, Object> map_appDevice = new HashMap<>();
        map_appDevice.put("qdDevice", qdDevice);
        map_appDevice.put("qdPlatform", "android-guanjia");
        map_appDevice.put("qdVersion", qdVersion);

        // A null map is replaced by a new one. A non-null map is the caller's own and gains the
        // appUser and appDevice keys.
        if (o_args == null) {
            o_args = new HashMap<>();
        }

        Map<String, Object> map_appUser = new HashMap<>();
        // put overwrites any appUser or appDevice entry the caller supplied, and appUser is always
        // serialised as an empty JSON object.
        o_args.put("appUser", map_appUser);
        o_args.put("appDevice", map_appDevice);

        String nonce = JSON.toJSONString(o_args);
        return nonce;
    }

    public void postCrashRequest(String json, HttpRequestAbstractCallBack callback) {
    }


    public void doBuryPointRequest(String methodName, String eventCode, String params) {
    }

}
