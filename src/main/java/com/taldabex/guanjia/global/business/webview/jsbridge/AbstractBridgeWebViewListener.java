/*
 * Receives the page events that BridgeWebView forwards from its WebViewClient and WebChromeClient.
 * Every method is an empty default, so a subclass overrides only what it needs.
 */
package com.taldabex.guanjia.global.business.webview.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * BridgeWebView的页面事件，按需覆写
 */
public abstract class AbstractBridgeWebViewListener {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * 页面内点击 tel: 链接
     */
    public void onTelCall(WebView view, String url) {
    }

    /**
     * Once a listener is set, BridgeWebView reports the chooser as handled, so an override must
     * eventually invoke filePathCallback, passing null to cancel.
     */
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams) {
    }
}
