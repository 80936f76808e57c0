/*
 * Posts chat requests through an IMNetRequestHelper with a ten-second timeout, and tags each one
 * so the caller can match the reply: history requests by their URL, uploads by the full tagged
 * string.
 */
package com.pelrovo.im.sdk.eim.util;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天数据接口：历史消息、上传图片
 */
public class IMUserDataHelper {
    private static final int TIME_OUT = 10 * 1000;
    private final Context mContext;

    public IMUserDataHelper(Context context) {
        mContext = context;
    }

    /**
     * 历史消息，请求的 tag 为 url
     */
    public void getChatHistory(Map<String, String> params, String url, IMNetRequestHelper helper) {
        helper.postRequest(url, new HashMap<String, Object>(params), url, TIME_OUT);
    }

    /**
     * 上传图片（参数 file）。urlWithTag 为上传地址后接 "消息id#时间#本地路径"，整体作为请求的 tag
     */
    public void upLoadImage(IMNetRequestHelper helper, File file, String urlWithTag) {
        // Cuts just after the first ".json", so "a/up.json1#2#/p.jpg" gives "a/up.json". With no
        // ".json", indexOf gives -1 and the cut falls at index 4.
        String url = urlWithTag.substring(0, urlWithTag.indexOf(".json") + ".json".length());
        HashMap<String, Object> params = new HashMap<>();
        params.put("file", file);
        helper.postRequest(url, params, urlWithTag, TIME_OUT);
    }
}
