package com.taldabex.guanjia.global.business.webview.http;

import com.calsalia.property.framwork.http.service.QDBaseWebRequest;

/**
 * 网页模块的请求参数封装，沿用插件公共的 body 组装
 */
public class GJBaseWebRequest extends QDBaseWebRequest {
}
