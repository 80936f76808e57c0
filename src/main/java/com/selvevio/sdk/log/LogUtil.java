/*
 * Wraps the Logger library so every log call is dropped unless BusinessConstant.DEBUG is true at
 * the moment of the call. The overloads that take arguments first turn "{}" placeholders into "%s"
 * so that Logger can format them.
 */
package com.selvevio.sdk.log;

import com.orhanobut.logger.Logger;
import com.selvevio.sdk.manager.BusinessConstant;

/**
 * 通用类日志工具类,日志是否打印此处统一处理
 */
public class LogUtil {

    /**
     * The flag is read on every call, so changing DEBUG at runtime switches logging on or off from
     * then on.
     */
    public static void i(String msg, Object... args) {
        if (BusinessConstant.DEBUG) {
            Logger.i(handleDebugLogFormat(msg), args);
        }
    }

    /**
     * Passes msg through without placeholder conversion, so a literal "{}" stays as written.
     */
    public static void i(String msg) {
        if (BusinessConstant.DEBUG) {
            Logger.i(msg);
        }
    }

    public static void d(String msg, Object... args) {
        if (BusinessConstant.DEBUG) {
            Logger.d(handleDebugLogFormat(msg), args);
        }
    }

    public static void d(String msg) {
        if (BusinessConstant.DEBUG) {
            Logger.d(msg);
        }
    }

    public static void w(String msg, Object... args) {
        if (BusinessConstant.DEBUG) {
            Logger.w(handleDebugLogFormat(msg), args);
        }
    }

    public static void w(String msg) {
        if (BusinessConstant.DEBUG) {
            Logger.w(msg);
        }
    }

    public static void e(String msg, Object... args) {
        if (BusinessConstant.DEBUG) {
            Logger.e(handleDebugLogFormat(msg), args);
        }
    }

    public static void e(String msg) {
        if (BusinessConstant.DEBUG) {
            Logger.e(msg);
        }
    }

    /**
     * Replaces every exact "{}" with "%s": "user {} at {}" with args ("a", 3) becomes "user %s at
     * %s", which formats as "user a at 3". A null msg throws NullPointerException even when DEBUG
     * is false, because callers convert the message before Logger runs.
     */
    public static String handleDebugLogFormat(String msg) {
        return msg.replace("{}", "%s");
    }

    public static void json(String json) {
        if (BusinessConstant.DEBUG) {
            Logger.json(json);
        }
    }
}
