/*
 * Sends the quality-inspection records to the server. Each of the four public methods follows the
 * same path: turn the request bean into a map with fastjson, wrap that map as one string under the
 * "body" form key, and post it through the shared QdHttpClientAPI instance. The target URL comes
 * from a GlobleConstant.NewQuality constant passed through assemble. The caller's
 * HttpRequestCallBack is handed straight to the HTTP client, so the caller gets the result only
 * through that callback.
 */
package com.selvevio.plugin.common.library.offline;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.application.GlobleConstant;
import com.selvevio.plugin.common.library.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.net.Path;
import com.selvevio.plugin.common.library.net.QdHttpClientAPI;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class NewQualityOfflineRequest {
    /**
     * Builds a Path with only its URL set. Every request method in this class uses it to turn an
     * endpoint constant into the Path that doPostRequest takes.
     */
    public static Path assemble(String api) {
        Path path = new Path();
        path.setUrl(api);
        return path;
    }

    /**
     * Posts a ProblemRequestBean to the problem-record endpoint.
     */
    public static void sumitRecord(ProblemRequestBean requestBean, final HttpRequestCallBack httpCallBack) {
        // JSON.toJSON reads the bean's getter properties into a JSONObject, which implements Map;
        // that is why the raw cast works.
        Map postContent = (Map) JSON.toJSON(requestBean);
        Map<String, String> params = new HashMap<String, String>();
        // The server gets one form field: the whole bean travels as the single string that
        // newQualityAssemblyBodyParam builds from the map.
        params.put("body", QDBaseWebRequest.newQualityAssemblyBodyParam(postContent));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.NewQuality.URL_SUBMIT_PROBLEM_RECORD), params, httpCallBack);
    }

    /**
     * Same flow as sumitRecord, for a StandardCompleteRequestBean and the task standard-complete
     * endpoint.
     */
    public static void standardComplete(StandardCompleteRequestBean params, HttpRequestCallBack httpCallBack) {
        Map postContent = (Map) JSON.toJSON(params);
        Map<String, String> p = new HashMap<>();
        p.put("body", QDBaseWebRequest.newQualityAssemblyBodyParam(postContent));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.NewQuality.URL_TASK_STANDARD_COMPLETE), p, httpCallBack);
    }

    /**
     * Same flow, for a PointQualifyRequestBean and the task point-qualify endpoint.
     */
    public static void pointQualify(PointQualifyRequestBean params, HttpRequestCallBack httpCallBack) {
        Map postContent = (Map) JSON.toJSON(params);
        Map<String, String> p = new HashMap<>();
        p.put("body", QDBaseWebRequest.newQualityAssemblyBodyParam(postContent));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.NewQuality.URL_TASK_POINT_QUALIFY), p, httpCallBack);
    }

    /**
     * Same flow, for a FocusProblemRequestBean and the focus task-item endpoint.
     */
    public static void submitFocusRecord(FocusProblemRequestBean requestBean, final HttpRequestCallBack httpCallBack) {
        Map postContent = (Map) JSON.toJSON(requestBean);
        Map<String, String> params = new HashMap<String, String>();
        params.put("body", QDBaseWebRequest.newQualityAssemblyBodyParam(postContent));
        QdHttpClientAPI.getInstance().doPostRequest(assemble(GlobleConstant.NewQuality.URL_FINISH_TASK_ITEM_FOCUS), params, httpCallBack);
    }
}
