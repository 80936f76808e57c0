/*
 * Enables one observer view only when every registered view reports green. Views start red when
 * registered. Each setCurrentStatus call on a registered view runs watcher, which multiplies all
 * status values and makes the observer clickable and selected only when the product is 1.
 * addObserver must be called before any status change, because watcher uses the observer directly.
 */
package com.selvevio.plugin.common.library.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//管理界面参数改变状态
public class MonitorManager {
    private boolean DEBUG = true;  //调试日志
    //把要监听的参数都注册进来
    private Map<View, Integer> lights = new HashMap<>();
    private View observer;   //监听状态
    /**
     * Statuses are multiplied, so a single RED (0) makes the product 0 and all GREEN gives 1.
     * Other values also change it: statuses 2 and 1 give 2, which counts as not green.
     */
    private final int GREEN = 1, RED = 0;

    public void register(View view) {
        if (!lights.containsKey(view)) {
            lights.put(view, RED);
        }
    }

    public void unRegister(View view) {
        if (lights.containsKey(view)) {
            lights.remove(view);
        }
    }

    public void addObserver(View target) {
        observer = target;
    }

    public void setCurrentStatus(View source, int light) {
        if (lights.containsKey(source)) {
            //当前参数已经注册
            lights.put(source, light);
            //检查是否全部处于绿灯状态
            watcher();
        }
    }

    public void watcher() {
        //看下灯的状态是否全部变绿
        int counts = 1;
        Iterator it = lights.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            counts *= (int) pairs.getValue();
            QdLog.e("MonitorManager", pairs.getKey().getClass().getSimpleName() + "  :  " + pairs.getValue());
        }
        if (!it.hasNext()) {
            if (counts == GREEN) {
                observer.setClickable(true);
                observer.setSelected(true);
            } else {
                observer.setClickable(false);
                observer.setSelected(false);
            }
        }

    }
}
