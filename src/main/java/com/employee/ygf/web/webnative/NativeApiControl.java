/*
 * Routes URLs that a page in the in-app browser tries to load to native actions. A caller first
 * binds the current activity and web view through loader, then passes each URL to handleUrl, which
 * returns true when native code took the URL over. URLs with the nativeapi scheme are dispatched
 * by host to an IWebProtocol class created by reflection, but only when the page now shown is on
 * the app's own server. Other URLs are scanned for flag query parameters that open a new browser
 * screen or change the navigation bar. The bound activity and web view are shared state on a
 * process-wide singleton, cleared by a lifecycle callback when that activity is destroyed.
 */
package com.employee.ygf.web.webnative;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.employee.ygf.helper.ScanHelper;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.web.BrowserActivity;
import com.employee.ygf.web.webnative.protocol.IWebProtocol;
import com.employee.ygf.web.webnative.protocol.NativeProtocol;
import com.employee.ygf.web.webnative.protocol.ProtocolCallPhone;
import com.employee.ygf.web.webnative.protocol.ProtocolClose;
import com.employee.ygf.web.webnative.protocol.ProtocolHideNavBar;
import com.employee.ygf.web.webnative.protocol.ProtocolJumpToNewController;
import com.employee.ygf.web.webnative.protocol.ProtocolLoginOut;
import com.employee.ygf.web.webnative.protocol.ProtocolNavRight;
import com.employee.ygf.web.webnative.protocol.ProtocolSaveImgToPhoto;
import com.employee.ygf.web.webnative.protocol.ProtocolShowNavBar;
import com.employee.ygf.web.webnative.protocol.ProtocolToShare;
import com.employee.ygf.web.webnative.protocol.ProtocolUseInfo;
import com.employee.ygf.web.webnative.protocol.ProtocolUseJsFunction;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NativeApiControl {

    /**
     * Marked volatile so the double-checked locking in getInstance sees a fully built instance
     * from any thread.
     */
    private static volatile NativeApiControl control;

    private NativeApiControl() {
    }

    public static NativeApiControl getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from creating two instances.
        if (control == null) {
            synchronized (NativeApiControl.class) {
                if (control == null) {
                    control = new NativeApiControl();
                }
            }
        }
        return control;
    }

    /**
     * Activity and web view of the page being handled. Both are set by loader and both are
     * required by handleUrl, which throws if either is null.
     */
    private FragmentActivity mActivity;
    private WebView mWebView;

    /**
     * Only onActivityDestroyed acts. It drops the references when the bound activity dies, so the
     * singleton does not hold a dead activity, and it unregisters itself.
     */
    private final Application.ActivityLifecycleCallbacks mLifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Compared by identity, so the destruction of any other activity leaves the binding
            // untouched.
            if (activity == mActivity) {
                mActivity = null;
                mWebView = null;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };

    /**
     * Rebinds the singleton to a new page; the latest call wins and replaces any earlier activity
     * and web view. It returns this so handleUrl can be chained.
     */
    public NativeApiControl loader(FragmentActivity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
        if (activity != null) {
            // Unregistering before registering keeps the one callback object from being added
            // twice when loader runs again for the same or another activity.
            activity.getApplication().unregisterActivityLifecycleCallbacks(mLifecycle);
            activity.getApplication().registerActivityLifecycleCallbacks(mLifecycle);
        }
        return this;
    }

    public boolean handleUrl(String s) {
        if (mActivity == null || mWebView == null) {
            // Thrown when loader was never called, or when the bound activity has been destroyed
            // since then.
            throw new IllegalArgumentException("缺少参数");
        }
        boolean isDispose = false;
        Uri uri = Uri.parse(s);
        String scheme = uri.getScheme();
        if (scheme != null && scheme.equalsIgnoreCase(NativeProtocol.NATIVEAPI)) {
            String host = uri.getHost();
            //只有本应用服务器上的页面能调用原生接口
            if (ScanHelper.isOwnServer(String.valueOf(mWebView.getUrl()))) {
                dealWithHost(uri, host);
            }
            // Set even when the page is not on the app's own server, so a nativeapi URL is never
            // loaded as a normal page, only left unhandled.
            isDispose = true;
        } else {
            if (s.contains("?")) {
                String substring = s.substring(s.indexOf("?") + 1);
                Map<String, String> urlParams = getUrlParams(substring);
                Set<Map.Entry<String, String>> entries = urlParams.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // A flag counts only when its value is exactly '1'. Several flags in one URL
                    // each act, in the HashMap's iteration order.
                    if (StringUtils.isEquals("pushViewController", key) && StringUtils.isEquals("1",value)) {
                        // Opens a new browser screen for the same URL with every occurrence of the
                        // text 'pushViewController' removed. For example,
                        // '...?pushViewController=1' becomes '...?=1'.
                        EasyRouter.of(mActivity)
                                .with("BrowserActivity_url", s.replace("pushViewController", ""))
                                .with("BrowserActivity_title", "网页")
                                .target(BrowserActivity.class)
                                .start();
                        isDispose = true;
                    } else if (StringUtils.isEquals("hideNavBar", key)&& StringUtils.isEquals("1",value)) {
                        // Once the fragment manager is destroyed, this flag is skipped without
                        // marking the URL handled, so no UI call reaches a finishing activity.
                        if (mActivity.getFragmentManager().isDestroyed()) {
                            continue;
                        }
                        ((BrowserActivity) mActivity).hideNavBar();
                        isDispose = true;
                    } else if (StringUtils.isEquals("showNavBar", key)&& StringUtils.isEquals("1",value)) {
                        if (mActivity.getFragmentManager().isDestroyed()) {
                            continue;
                        }
                        ((BrowserActivity) mActivity).showNavBar();
                        isDispose = true;
                    } else if (StringUtils.isEquals("hideNavRightItem", key) && StringUtils.isEquals("1",value)) {
                        if (mActivity.getFragmentManager().isDestroyed()) {
                            continue;
                        }
                        ((BrowserActivity) mActivity).hideRight();
                        isDispose = true;
                    }
                }
            }
        }
        return isDispose;
    }

    /**
     * Splits the query on '&' and each pair on '='. Pairs without exactly one '=' are dropped, so
     * 'a=1&b&c=2=3' gives {a=1}. Values are not URL-decoded, a repeated key keeps its last value,
     * and empty input gives an empty map.
     */
    public Map<String, String> getUrlParams(String str) {
        Map<String, String> map = new HashMap<>();
        if (StringUtils.isEmpty(str)) {
            return map;
        }
        String[] split = str.split("&");
        for (int i = 0; i < split.length; i++) {
            String[] s = split[i].split("=");
            if (s.length == 2) {
                map.put(s[0], s[1]);
            }
        }
        return map;
    }

    /**
     * Synchronized on the singleton, so two dispatches never run at once. Hosts missing from the
     * protocol map are ignored without any notice.
     */
    private synchronized void dealWithHost(Uri uri, String host) {
        if (StringUtils.isNotEmpty(host) && getProtocolMap().containsKey(host)) {
            IWebProtocol protocol = findProtocol(host);
            if (protocol != null) {
                protocol.handleUrl(mActivity, mWebView, uri);
            }
        }
    }

    /**
     * Builds a fresh map on every call, from each WebProtoCol host name to the full name of its
     * handler class. Adding a handler means adding an entry here. These keys decide dispatch, not
     * each class's host() value.
     */
    private Map<String, String> getProtocolMap() {
        Map<String, String> map = new HashMap<>();
        map.put(WebProtoCol.closeController, ProtocolClose.class.getName());
        map.put(WebProtoCol.getAppUserinfo, ProtocolUseInfo.class.getName());
        map.put(WebProtoCol.hideNavBar, ProtocolHideNavBar.class.getName());
        map.put(WebProtoCol.jumpToNewController, ProtocolJumpToNewController.class.getName());
        map.put(WebProtoCol.loginOutApp, ProtocolLoginOut.class.getName());
        map.put(WebProtoCol.showNavBar, ProtocolShowNavBar.class.getName());
        map.put(WebProtoCol.useJSFunction, ProtocolUseJsFunction.class.getName());
        map.put(WebProtoCol.callPhone, ProtocolCallPhone.class.getName());
        map.put(WebProtoCol.addNavRightItem, ProtocolNavRight.class.getName());
        map.put(WebProtoCol.toShare, ProtocolToShare.class.getName());
        map.put(WebProtoCol.saveImageToPhoto, ProtocolSaveImgToPhoto.class.getName());
        return map;
    }

    /**
     * Creates a new handler through its no-argument constructor on each call, so handlers keep no
     * state between URLs. Any reflection failure is printed and yields null, which dealWithHost
     * skips.
     */
    private IWebProtocol findProtocol(String host) {
        IWebProtocol iWebProtocol = null;
        try {
            // String.valueOf turns a missing entry into the text 'null', and Class.forName then
            // fails on it.
            String className = String.valueOf(getProtocolMap().get(host));
            Class<?> aClass = Class.forName(className);
            iWebProtocol = (IWebProtocol) aClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iWebProtocol;
    }
}
