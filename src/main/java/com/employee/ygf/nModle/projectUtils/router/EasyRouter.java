/*
 * Entry point for routing: each of(context) call returns a new BaseRouter bound to that context,
 * with an empty Intent.
 */
package com.employee.ygf.nModle.projectUtils.router;

import android.content.Context;

/**
 * 说明：router类
 */
public class EasyRouter extends BaseRouter {

    private EasyRouter(Context context) {
        super(context);
    }

    /**
     * 设置跳转起始页
     *
     * @param context
     */
    public static BaseRouter of(Context context) {
        return new BaseRouter(context);
    }
}
