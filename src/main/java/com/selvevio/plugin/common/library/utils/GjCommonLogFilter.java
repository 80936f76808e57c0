/*
 * Formats HTTP request and response log lines and writes them through java.util.logging,
 * controlled by one shared instance's print level and response flag. Callers get the instance with
 * getInstance, set it up with setPrintLevel and setPrintResponseLog, then call a printLog
 * overload. The two short overloads pass an empty tag to the four-argument version. When the debug
 * constant is set or the level is BODY, the logger name comes from the caller's stack frame and
 * the full URL is printed. Otherwise BASIC_PRAM and BASIC cut the URL down to its path and log
 * under the given tag or a fixed default.
 */
package com.selvevio.plugin.common.library.utils;

import android.text.TextUtils;

import com.selvevio.sdk.manager.BusinessConstant;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.logging.Logger;

public class GjCommonLogFilter {
    /**
     * 全局的tag
     */
    public static String customTagPrefix = "QdHttpClientAPICom";
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a half-built instance.
     */
    private static volatile GjCommonLogFilter mInstance = null;
    /**
     * 打印日志级别
     */
    private volatile com.selvevio.plugin.common.library.utils.GjCommonLogFilter.Level printLevel = com.selvevio.plugin.common.library.utils.GjCommonLogFilter.Level.NONE;

    /**
     * 开启则打开响应消息的打印
     */
    private volatile boolean mIsPrintResponseLog = true; //是否打印响应消息，默认true

    //日志级别
    public enum Level {
        NONE,       //不打印log
        BASIC,      //打印url，响应消息
        BASIC_PRAM, //打印url，消息参数、响应消息
        BODY,       //打印url，请求体，响应消息
    }

    /**
     * 是哪个模块下的log打印
     */
    public enum Module{
        MAIN,
        CRM,
        FM,
        QM,
        SC,
        OA
    }
    /**
     * 单一实例
     */
    public static GjCommonLogFilter getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (GjCommonLogFilter.class) {
                if (mInstance == null) {
                    mInstance = new GjCommonLogFilter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置打印级别
     * @param printLevel
     */
    public void setPrintLevel(com.selvevio.plugin.common.library.utils.GjCommonLogFilter.Level printLevel) {
        this.printLevel = printLevel;
    }

    /**
     * 是否打印响应消息
     * @param isPrintResponseLog false:不打印
     */
    public void setPrintResponseLog(boolean isPrintResponseLog) {
        this.mIsPrintResponseLog = isPrintResponseLog;
    }

    /**
     * 输出方式 ，打印Url,和响应消息
     */
    public void printLog( String url,  String response) {
        // An empty tag makes the BASIC and BASIC_PRAM paths fall back to the default tag name, and
        // null params means no query part is printed.
        printLog("",url,null,response);
    }
    /**
     * 输出方式 ，打印Url,和响应消息
     */
    public void printLog(String url, Map<String, String> params, String response) {
        printLog("",url,params,response);
    }

    /**
     * 打印输出方式 ，打印Url,和响应消息
     * @param tag 标识 如MainLog，CrmLog
     * @param url
     * @param params
     * @param response
     */
    public void printLog(String tag, String url, Map<String, String> params, String response){
        // The level starts as NONE, so nothing is logged until setPrintLevel is called with
        // another level.
        if (printLevel == com.selvevio.plugin.common.library.utils.GjCommonLogFilter.Level.NONE) {//不打印
            return;
        }
        // With the debug constant on, this branch runs at every level except NONE. BASIC_PRAM and
        // BASIC then never apply, and the tag argument is ignored in favour of a caller-derived
        // logger name.
        if(BusinessConstant.DEBUG || printLevel == com.selvevio.plugin.common.library.utils.GjCommonLogFilter.Level.BODY){
            /**调试模式下,打印所有消息,打印哪个类和几行,便于debug时过滤**/
            String finalTag = generateTag(getCallerStackTraceElement());
            // Non-empty params are appended after " ? " using the map's toString, for example
            // {id=1}. An empty map is treated like null.
            if (params != null && !params.isEmpty()) {//不为空 打印请求参数
                if (mIsPrintResponseLog) {
                    Logger.getLogger(finalTag).log(java.util.logging.Level.INFO, "doRequest >>>" + url + " ? " + params.toString() + " \r\n  onResponse >>> " + response);
                } else {
                    Logger.getLogger(finalTag).log(java.util.logging.Level.INFO, "doRequest >>>" + url + " ? " + params.toString());
                }
            } else {
                if (mIsPrintResponseLog) {
                    Logger.getLogger(finalTag).log(java.util.logging.Level.INFO, "doRequest >>>" + url + " \r\n onResponse >>> " + response);
                } else {
                    Logger.getLogger(finalTag).log(java.util.logging.Level.INFO, "doRequest >>>" + url);
                }
            }
        }else {
            // BASIC_PRAM prints the params and BASIC ignores them, even when they are passed in.
            if (printLevel == com.selvevio.plugin.common.library.utils.GjCommonLogFilter.Level.BASIC_PRAM) {
                // 打印当前配置为只有uri，params,response
                try {
                    url = new URI(url).getPath();
                    if (TextUtils.isEmpty(tag)) {
                        tag = "QdHttpClientAPI";
                    }
                    if (params != null && !params.isEmpty()) {//不为空 打印请求参数
                        if (mIsPrintResponseLog) {
                            Logger.getLogger(tag).log(java.util.logging.Level.INFO, "doRequest >>>" + url + " ? " + params.toString() + " \n\r  onResponse >>> " + response);
                        } else {
                            Logger.getLogger(tag).log(java.util.logging.Level.INFO, "doRequest >>>" + url + " ? " + params.toString());
                        }
                    } else {
                        if (mIsPrintResponseLog) {
                            Logger.getLogger(tag).log(java.util.logging.Level.INFO, "doRequest >>>" + url + " \n\r onResponse >>> " + response);
                        } else {
                            Logger.getLogger(tag).log(java.util.logging.Level.INFO, "doRequest >>>" + url);
                        }
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (printLevel == com.selvevio.plugin.common.library.utils.GjCommonLogFilter.Level.BASIC) {
                // Url 和 // 响应消息
                try {
                    // The same path reduction as the BASIC_PRAM branch, so a malformed URL also
                    // skips logging here.
                    url = new URI(url).getPath();
                    if (TextUtils.isEmpty(tag)) {
                        tag = "QdHttpClientAPI";
                    }
                    if (mIsPrintResponseLog) {//是否打印响应消息
                        Logger.getLogger(tag).log(java.util.logging.Level.INFO, "doRequest >>>" + url + " \r\n onResponse >>> " + response);
                    } else {
                        Logger.getLogger(tag).log(java.util.logging.Level.INFO, "doRequest >>>" + url);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 根据StackTraceElement生成log tag
     * */
    private static String generateTag(StackTraceElement caller) {
        //获取全类名:包名+类名
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        //获取类名
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        //生成tag
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber());
        //自定义前缀
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
        return tag;
    }

    /**
     * 返回点用堆栈的最高层
     * */
    public static StackTraceElement getCallerStackTraceElement() {
        // The index counts down from the top of the current thread's trace. It names the intended
        // caller only when reached through printLog's existing call chain.
        return Thread.currentThread().getStackTrace()[4];
    }
}
