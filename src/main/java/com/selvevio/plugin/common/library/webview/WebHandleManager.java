/*
 * Lets H5 pages in a bridge web view reach native code. The class holds the web view, a context
 * and a WebActionListener. RegisterHandler makes one GlobalBridgeHandler for each name in
 * registerName and registers it with the web view under that same name. WebActionListener lists
 * the native actions a host must supply: clearing cache, picking images, snapshots, social
 * publishing, closing, jumping to a module and showing a menu list.
 */
package com.selvevio.plugin.common.library.webview;

import android.content.Context;
import android.net.Uri;

import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeHandler;
import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.selvevio.plugin.common.library.webview.bean.WebMenuListBean;

import java.util.List;

/**
 * 功能：H5页面通用handler
 */
public class WebHandleManager {
    private BridgeWebView webView;
    /**
     * Names that RegisterHandler walks through. Each entry becomes the bridge registration key and
     * also the action name of its handler.
     */
    private String[] registerName = {};
    private WebActionListener webActionListener;
    private Context mContext;
    private GlobalBridgeHandler mGlobalBridgeHandler;
    /**
     * The constructor only stores references. No handler is registered until RegisterHandler is
     * called.
     */
    public WebHandleManager(BridgeWebView webView,Context context,WebActionListener webActionListener){
        this.webActionListener = webActionListener;
        this.webView = webView;
        mContext = context;
    }

    /**
     * 注册H5页面callhandle的handler
     */
    public void RegisterHandler(){
        // Each name gets its own handler instance, so a handler can tell through mActionName which
        // name it was registered under.
        for (String s : registerName){
            GlobalBridgeHandler handler = new GlobalBridgeHandler(s);
            webView.registerHandler(s, handler);
        }
    }

    /**
     * 添加参数
     * @param url
     * @return
     */
    public static String addUrlParams(String url){
        String result = url;

        return result;
    }

    /**
     * handle处理类
     */
    public class GlobalBridgeHandler implements BridgeHandler{
        /**
         * The bridge name this handler was created for and registered under.
         */
        String mActionName;
        public GlobalBridgeHandler(String actionName){
            mActionName = actionName;
        }

        @Override
        public void handler(String data, CallBackFunction function) {
        }
    }


    /**
     * js动作监听
     */
    public interface WebActionListener{
        /**
         * 清除缓存
         */
        void onCleanCache();

        /**
         * 选择图片
         */
        void onSelectAlum(Integer position,String qdImageType);

        /**
         * 生成图片
         */
        void onSnapshot(String mainImage);

        /**
         * 选择快照
         */
        void onSnapshotToSocialPunish();

        void onSocialPubnish(Uri uri);

        /**
         * 关闭
         */
        void onClose();



        /**物业整改、入户整改的跳转
         */
        void onSkipModel(String name);

        /**展示加号菜单列表
         */
        void onShowMenu(List<WebMenuListBean.EntityEntity.MenuListEntity> menuList);
    }
}
