/*
 * Registers one bridge handler under a fixed name when constructed. It reads the action field from
 * each incoming JSON message and passes the action, the raw data and the callback to the
 * subclass's doAction.
 */
package com.taldabex.guanjia.global.business.webview.jsbridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 注册H5调用原生的入口 handler "jsCallApp"，
 * 取出公共参数 {"action":"js协议","entity":{}} 中的 action 后交给 doAction
 */
public abstract class QDBaseBridgeManager {

    public static final String HANDLER_NAME = "jsCallApp";

    protected BridgeWebView bridgeWebView;

    public QDBaseBridgeManager(BridgeWebView bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
        bridgeWebView.registerHandler(HANDLER_NAME, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String action = null;
                try {
                    JSONObject json = JSON.parseObject(data);
                    if (json != null) {
                        action = json.getString("action");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when parsing throws, gives no object, or finds no action field,
                // so doAction must accept a null action.
                doAction(action, data, function);
            }
        });
    }

    public abstract void doAction(String action, String data, CallBackFunction callBackFunction);
}
