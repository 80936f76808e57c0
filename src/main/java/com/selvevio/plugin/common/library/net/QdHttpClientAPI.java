package com.selvevio.plugin.common.library.net;

import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.Map;

/**
 * The module client of the plugin library: the quality client of
 * com.calsalia.property.framwork.http.QdHttpClientAPI, addressed by a Path.
 */
public class QdHttpClientAPI extends com.calsalia.property.framwork.http.QdHttpClientAPI {

    private static volatile QdHttpClientAPI instance;

    public static QdHttpClientAPI getInstance() {
        if (instance == null) {
            synchronized (QdHttpClientAPI.class) {
                if (instance == null) {
                    instance = new QdHttpClientAPI();
                }
            }
        }
        return instance;
    }

    /**
     * post请求 to path's url; the body carries no user id, as the quality module's bodies.
     */
    public String doPostRequest(Path path, Map<String, String> params, HttpRequestCallBack callBack) {
        return doNewQualityPostRequest(path.getUrl(), params, callBack);
    }
}
