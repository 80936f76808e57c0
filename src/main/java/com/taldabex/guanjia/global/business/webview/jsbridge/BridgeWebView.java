/*
 * Links page JavaScript and native code through one JavascriptInterface object plus
 * evaluateJavascript. Outgoing messages are queued from the start of each page. When a page on the
 * configured server finishes loading, the script is injected and the queue is flushed; after that,
 * messages go out at once. Calls from the page arrive on a background thread, are posted to the
 * main thread, checked against the server again and routed to a handler. Replies in both
 * directions are matched by callback ids.
 */
package com.taldabex.guanjia.global.business.webview.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 带JS桥的WebView。
 * H5端：WebViewJavascriptBridge.callHandler(name, data, callback) / registerHandler(name, fn)，
 * 页面加载完成时注入，注入后派发 WebViewJavascriptBridgeReady 事件。
 * 只有本应用服务器（ygf.server）上的页面注入JS桥、能调用原生。
 * 原生端：registerHandler 接收H5的调用，callHandler 调用H5注册的handler。
 */
public class BridgeWebView extends WebView {

    /**
     * H5通过此名称调用原生
     */
    public static final String NATIVE_NAME = "QDBridgeNative";

    /**
     * The early return skips a second injection on the same page. fromNative either resolves a
     * stored callback by responseId or runs the named handler, falling back to the init function.
     * That handler gets a respond function that calls response only when a callbackId came with
     * the message.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function str(d){return (typeof d==='string')?d:JSON.stringify(d);}"
            + "function callHandler(name,data,cb){var id='';if(cb){id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;}"
            + NATIVE_NAME + ".send(name||'',data==null?'':str(data),id);}"
            + "function fromNative(msg){if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){delete callbacks[msg.responseId];cb(msg.responseData);}return;}"
            + "var respond=msg.callbackId?function(d){" + NATIVE_NAME + ".response(msg.callbackId,d==null?'':str(d));}:function(){};"
            + "var h=handlers[msg.handlerName]||defaultHandler;if(h){h(msg.data,respond);}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,send:function(data,cb){callHandler('',data,cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},init:function(fn){defaultHandler=fn;},"
            + "_handleMessageFromNative:fromNative};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    /**
     * Each entry is removed when the page answers, so a callback runs at most once.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();

    private BridgeHandler defaultHandler = new DefaultHandler();

    /**
     * 页面桥注入之前发给H5的消息，注入后依次发出
     */
    private List<String> startupMessages = new ArrayList<>();

    private AbstractBridgeWebViewListener webViewListener;

    /**
     * JavascriptInterface methods run on a WebView background thread, while WebView calls such as
     * getUrl and evaluateJavascript belong on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Incremented for each callback, so two ids created in the same millisecond still differ.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The object is exposed to every loaded page, and its methods check isOwnServer before
        // they act.
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
        setWebChromeClient(new BridgeWebChromeClient());
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored; registering the same name again replaces the earlier handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        messageHandlers.remove(handlerName);
    }

    public void setWebViewListener(AbstractBridgeWebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    /**
     * 调用H5注册的handler
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                // The page sends this id back as responseId, and response then looks up the
                // callback by it.
                String callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queueMessage(message.toString());
    }

    private void queueMessage(String messageJson) {
        // A non-null list means the bridge has not yet been injected on the current page.
        if (startupMessages != null) {
            startupMessages.add(messageJson);
        } else {
            dispatchMessage(messageJson);
        }
    }

    private void dispatchMessage(String messageJson) {
        // The message JSON is inserted directly as an object literal argument, and no result is
        // read back.
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + messageJson + ");", null);
    }

    /**
     * 页面是否在本应用自己的服务器上
     */
    private static boolean isOwnServer(String url) {
        // String.valueOf turns null into the text null, which HttpUrl.parse rejects, so a null URL
        // or an unset property gives false.
        HttpUrl target = HttpUrl.parse(String.valueOf(url));
        HttpUrl own = HttpUrl.parse(String.valueOf(System.getProperty("ygf.server")));
        // Path and query are ignored. HttpUrl fills in the scheme's default port, so a URL without
        // a port matches one that names that port.
        return target != null && own != null && target.scheme().equals(own.scheme())
                && target.host().equals(own.host()) && target.port() == own.port();
    }

    private void injectBridge() {
        // The script goes in before the flush, so queued messages find _handleMessageFromNative.
        evaluateJavascript(BRIDGE_JS, null);
        if (startupMessages != null) {
            List<String> messages = startupMessages;
            // Nulling the field first makes later messages dispatch directly, while the saved list
            // is sent in order.
            startupMessages = null;
            for (String message : messages) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * H5 -> 原生，由JS线程进入，切回主线程处理
     */
    public class NativeBridge {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // getUrl is read when the call is handled, so a call from a page that has
                    // since left the server is dropped.
                    if (!isOwnServer(getUrl())) {
                        return;
                    }
                    CallBackFunction responseFunction = new CallBackFunction() {
                        @Override
                        public void onCallBack(String responseData) {
                            // An empty id means the page gave no callback, so the reply is
                            // discarded.
                            if (TextUtils.isEmpty(callbackId)) {
                                return;
                            }
                            JSONObject response = new JSONObject();
                            try {
                                response.put("responseId", callbackId);
                                response.put("responseData", responseData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Replies are queued too, so a reply after a new page starts waits for
                            // that page's injection.
                            queueMessage(response.toString());
                        }
                    };
                    // An empty name, which the page's send function uses, and an unregistered name
                    // both go to defaultHandler; if that is null too, the call is dropped.
                    BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : messageHandlers.get(handlerName);
                    if (handler == null) {
                        handler = defaultHandler;
                    }
                    if (handler != null) {
                        handler.handler(data, responseFunction);
                    }
                }
            });
        }

        @JavascriptInterface
        public void response(final String responseId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnServer(getUrl())) {
                        return;
                    }
                    // remove fetches and discards in one step, so a repeated response id finds
                    // nothing.
                    CallBackFunction function = responseCallbacks.remove(responseId);
                    if (function != null) {
                        function.onCallBack(data);
                    }
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links never navigate; they go to the listener, and nothing happens when no
            // listener is set.
            if (url != null && url.startsWith("tel:")) {
                if (webViewListener != null) {
                    webViewListener.onTelCall(view, url);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new page has no bridge yet, so queuing restarts; any messages still queued are
            // kept.
            if (startupMessages == null) {
                startupMessages = new ArrayList<>();
            }
            if (webViewListener != null) {
                webViewListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only pages on the configured server get the script and the queued messages; other
            // pages keep queuing.
            if (isOwnServer(url)) {
                injectBridge();
            }
            if (webViewListener != null) {
                webViewListener.onPageFinished(view, url);
            }
        }
    }

    private class BridgeWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (webViewListener != null) {
                webViewListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webViewListener != null) {
                webViewListener.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (webViewListener != null) {
                webViewListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                // Returning true tells WebView that the listener now owns filePathCallback.
                return true;
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
