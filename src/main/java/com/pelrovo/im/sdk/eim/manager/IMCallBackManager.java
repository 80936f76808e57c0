/*
 * Keeps a shared static list of listeners that callers register and unregister, and hands back the
 * first registered listener that implements the goods card, read card or work order callback type.
 * Register skips null, and for a listener already in the list it shows a short toast instead of
 * adding it again. Each getter returns null when no listener of its type is present, and cancel
 * empties the list.
 */
package com.pelrovo.im.sdk.eim.manager;

import com.pelrovo.im.sdk.eim.activity.ImSdk;
import com.pelrovo.im.sdk.eim.manager.calllback.IMGoodsCallBack;
import com.pelrovo.im.sdk.eim.manager.calllback.IMReadCallBack;
import com.pelrovo.im.sdk.eim.manager.calllback.IMWorkOrderCallBack;
import com.pelrovo.im.sdk.eim.util.IMToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class IMCallBackManager {

    /**
     * Registration order decides which listener a getter returns when several share a type.
     */
    private static ArrayList<Listener> callbacks = new ArrayList<>();

    public interface Listener {
    }

    public static void registerCallBack(Listener callBack) {
        if (null == callBack) {
            return;
        }
        if (callbacks == null) {
            throw new NullPointerException("Please invoke the function named 'init()'!");
        }
        // contains compares with equals, so an equal listener counts as already registered.
        if (callbacks.contains(callBack)) {
            IMToastUtils.get().shortToast(ImSdk.get(), "已注册").show();
        } else {
            callbacks.add(callBack);
        }
    }

    public static void unRegisterCallBack(Listener callBack) {
        if (null == callBack) {
            return;
        }
        if (callbacks == null) {
            throw new NullPointerException("Please invoke the function named 'init()'!");
        }

        // Removing a listener that was never registered leaves the list unchanged.
        callbacks.remove(callBack);
    }

    /**
     * 获取商品卡片回调
     */
    public static IMGoodsCallBack getGoodsCallBack() {
        // An object implementing several callback types is returned by each matching getter.
        Iterator<Listener> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            Listener listener = iterator.next();
            if (listener instanceof IMGoodsCallBack) {
                return (IMGoodsCallBack)listener;
            }
        }
        return null;
    }

    /**
     * 获取阅读卡片回调
     */
    public static IMReadCallBack getReadCallBack() {
        Iterator<Listener> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            Listener listener = iterator.next();
            if (listener instanceof IMReadCallBack) {
                return (IMReadCallBack)listener;
            }
        }
        return null;
    }

    /**
     * 获取工单回调
     */
    public static IMWorkOrderCallBack getWorkOrderCallBack() {
        Iterator<Listener> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            Listener listener = iterator.next();
            if (listener instanceof IMWorkOrderCallBack) {
                return (IMWorkOrderCallBack)listener;
            }
        }
        return null;
    }

    public static void cancel() {
        // Getters return null afterwards until listeners are registered again.
        callbacks.clear();
    }
}
