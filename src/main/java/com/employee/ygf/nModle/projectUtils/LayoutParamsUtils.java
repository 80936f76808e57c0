/*
 * Resizes layout params to the full screen width with height in proportion, e.g. width 1080 and
 * percentHeight 0.5 give height 540; the params passed in are changed and returned.
 */
package com.employee.ygf.nModle.projectUtils;

import android.view.ViewGroup;

/**
 * @description: 布局参数工具
 */

public class LayoutParamsUtils {
    /**
     * 修改当前组件布局参数，宽度为屏幕宽度
     * percentHeight 宽高比例
     */
    public static ViewGroup.LayoutParams getNewParams(ViewGroup.LayoutParams params, float percentHeight) {
        params.width = AppUtil.getScreenWidth();
        params.height = (int) (params.width * percentHeight);
        return params;
    }
}
