/*
 * Sends form POST requests through OkHttpUtils, either synchronously or asynchronously. Each entry
 * point builds a PostFormBuilder, attaches Headers.getHeader(), copies the parameter map in
 * through addParam, sets a tag and executes the request. Asynchronous results go to a
 * MyStringCallback. cancelTag later matches that tag against the queued and running calls of the
 * application's OkHttpClient, so a caller that wants to cancel must pass an equal tag. Only the
 * two doRequest overloads pass their URL and tag through redirectUrl.
 */
package com.employee.ygf.nModle.okhttp;

import com.employee.ygf.nModle.okhttp.builder.PostFormBuilder;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.okhttp.callback.MyStringCallback;
import com.employee.ygf.nModle.projectUtils.AppUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求类
 */


public class OkhttpHelper {

    /**
     * 同步调取
     * @param url
     * @param params
     * @param reqTag
     * @return 请求失败时返回null
     */
    public static Response doRequestSync(final String url, Map<String, Object> params, String reqTag) {
        // Runs on the calling thread. Only an IOException is caught and turned into the null
        // return; any other exception propagates to the caller.
        Response response;
        try {
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            postFormBuilder.url(url);
            postFormBuilder.headers(Headers.getHeader());
            if (params != null)
                addParam(params, postFormBuilder);
            postFormBuilder.tag(reqTag);
            // buildCall(null) passes no callback, and execute() runs the call synchronously. The
            // Response body is not read here, so the caller must read or close it.
            response = postFormBuilder.build().buildCall(null).execute();
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用异步请求
     *
     * @param url
     * @param params
     * @param callback
     */
    public static void doRequest(final String url, Map<String, Object> params, HttpCallbackResult callback) {
        // Both the URL and the tag come from url, so all requests to one address share a tag, and
        // cancelTag(url) cancels every one of them.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        postFormBuilder.url(redirectUrl(url));

        postFormBuilder.headers(Headers.getHeader());
        if (params != null)
            addParam(params, postFormBuilder);
        //给每一个请求添加tag
        postFormBuilder.tag(redirectUrl(url));
        postFormBuilder.build().execute(new MyStringCallback(redirectUrl(url), callback));
    }

    /**
     * 使用异步请求,指定Tag
     *
     * @param url
     * @param params
     * @param reqTag
     * @param callback
     */
    public static void doRequest(final String url, Map<String, Object> params, String reqTag, HttpCallbackResult callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(redirectUrl(url));
        postFormBuilder.headers(Headers.getHeader());
        if (params != null)
            addParam(params, postFormBuilder);
        //给每一个请求添加tag
        postFormBuilder.tag(redirectUrl(reqTag));
        // The tag comes from reqTag, not the URL. This lets requests to the same address be
        // cancelled separately. The callback gets that same tag value.
        postFormBuilder.build().execute(new MyStringCallback(redirectUrl(reqTag), callback));
    }

    /**
     * 指定超时时间的请求
     *
     * @param url
     * @param params
     * @param reqTag
     * @param timeout
     * @param callback
     */
    public static void doRequestOnTimeOut(final String url, Map<String, Object> params, String reqTag, long timeout, HttpCallbackResult callback) {
        // Unlike doRequest, the url and tag are used exactly as given, without redirectUrl.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);

        postFormBuilder.headers(Headers.getHeader());
        if (params != null)
            addParam(params, postFormBuilder);

        //给每一个请求添加tag
        postFormBuilder.tag(reqTag);

        // One timeout value sets the connect, write and read timeouts of this request's call.
        postFormBuilder.build().connTimeOut(timeout).writeTimeOut(timeout).readTimeOut(timeout).execute(new MyStringCallback(reqTag, callback));
    }

    /***
     * 往表单中填入Param
     *
     * @param params
     * @param postFormBuilder
     */
    private static void addParam(Map<String, Object> params, PostFormBuilder postFormBuilder) {
        // Each entry is handled by its runtime type. A String becomes a text field and a File
        // becomes one file part. A List becomes several file parts under the same key. Anything
        // else becomes its string form. Fields are added in the map's iteration order.
        for (String key : params.keySet()) {
            Object object = params.get(key);
            if (object instanceof String) {
                postFormBuilder.addParams(key, (String) object);
            } else if (object instanceof File) {
                //添加单个文件
                try {
                    File temfile = (File) object;
                    // The part's file name is the file's own name, without its directory.
                    postFormBuilder.addFile(key, temfile.getName(), temfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (object instanceof List) {
                //上传多个文件
                try {
                    // The cast succeeds for any List. A non-String element throws
                    // ClassCastException in the loop, and the catch swallows it, so the parts
                    // added before that element stay in the form.
                    List<String> paths = (List<String>) object;
                    for (String path : paths) {
                        postFormBuilder.addFile(key, new File(path).getName(), new File(path));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Example: Integer 5 is sent as "5", and a null value falls through every
                // instanceof check and is sent as "null".
                postFormBuilder.addParams(key, object + "");
            }
        }
    }

    /**
     * tag must not be null, because tag.equals(...) is called on it. String tags match by content,
     * not by identity.
     */
    public static void cancelTag(Object tag) {
        OkHttpClient okHttpClient = AppUtil.getOkHttpClient();
        // If the application has no client, there is nothing to cancel, so the method returns
        // quietly.
        if (okHttpClient == null) {
            return;
        }

        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        // Running calls are checked as well as queued ones, so a matching request is cancelled
        // whether or not it has started.
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    //url重定向，目前原样返回
    private static String redirectUrl(String source) {
        return source;
    }

}
