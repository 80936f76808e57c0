package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.tencent.smtt.sdk.WebView;

/**
 * @Description: 原生的跟前端交互的入口类
 */
public interface IWebProtocol {
    /*
     *  scheme://host?key=value&
     *  //scheme 协议
     *  //host 对应的方法
     */
    public abstract String scheme();

    public abstract String host();

    //使用scheme 和host 的方式处理需要执行的方法
    void handleUrl(FragmentActivity activity, WebView webView, Uri uri);
}
