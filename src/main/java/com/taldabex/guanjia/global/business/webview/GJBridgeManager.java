/*
 * Dispatches actions from the web page's JS bridge to handler classes looked up by name at run
 * time. doAction builds a class name from the action and creates an instance with its no-argument
 * constructor. When that instance reports the same action, it runs with the hosting Activity, the
 * WebActionListener, the request data and the JS callback. WebActionListener carries handler
 * events such as menu display, close, scan and share results back to the host screen. The Activity
 * and the listener are fixed at construction.
 */
package com.taldabex.guanjia.global.business.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.guanjia.global.business.webview.bean.WebMenuBean;
import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.jsbridge.QDBaseBridgeManager;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;

import java.util.List;

public class GJBridgeManager extends QDBaseBridgeManager {

    private Activity mContext;

    private WebActionListener webActionListener;

    public GJBridgeManager(BridgeWebView bridgeWebView, Activity context, WebActionListener webActionListener) {
        super(bridgeWebView);
        this.webActionListener = webActionListener;
        mContext = context;
    }

    /**
     * Implemented by the host and passed to each handler module in doAction.
     */
    public interface WebActionListener {

        void onShowMenu(List<WebMenuBean> menuBeanList);

        void onClose();

        void onSkipModel(String extJson);

        void onSnapshot(String msg);

        void onIsInstallApp(Integer isInstall);

        void onSign();

        void onScan(Boolean isUrl);

        void onCleanCache();

        void onSelectAlum(Integer type, String jsonStr);

        void onShareResult(String channel, String resultCode);

    }


    /**
     * 一些异常请做处理，避免crash
     *
     * @param action
     * @param data
     * @param callBackFunction
     */
    @Override
    public void doAction(String action, String data, CallBackFunction callBackFunction) {

        // A null or empty action is ignored, and the callback is not called.
        if (!TextUtils.isEmpty(action)) {
            try {
                // The class name is built from the action; for example, action "Abc" loads
                // com.taldabex.guanjia.global.business.webview.module.h5toapp.GJWebAbcModule. A
                // new instance is created on each call.
                GJWebGJBridgeFuncModule module = (GJWebGJBridgeFuncModule) Class.forName("com.taldabex.guanjia.global.business.webview.module.h5toapp.GJWeb" + action + "Module").newInstance();

                // If the loaded module reports a different action, it is not run; a short toast
                // names the action instead.
                if (action.equals(module.getAction())) {
                    module.doAction(mContext, webActionListener, data, callBackFunction);
                } else {
                    Toast.makeText(mContext, action + " 存在问题，请查看", Toast.LENGTH_SHORT).show();
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

}
