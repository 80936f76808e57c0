/*
 * Turns request exceptions into short messages for the user, through a shared instance that is
 * created on first use.
 */
package com.selvevio.plugin.common.library.utils;

public class HttpErrorUtils {
    private static  HttpErrorUtils instance;

    public static HttpErrorUtils getInstance(){
        if(instance == null){
            instance = new HttpErrorUtils();
        }
        return instance;
    }

    /**
     * 异常信息处理
     * @param ex
     * @return
     */
    public String getExceptionMsg(Exception ex){
        String msg = "请求失败,请重试";
        // Only the exception's cause is checked, by matching exception class names inside its
        // toString text. No cause, or a cause matching none of the names, leaves the generic retry
        // message.
        Throwable throwable = ex.getCause();
        if(throwable!=null){
            String cause = ex.getCause().toString();
            if(cause.contains("ConnectTimeoutException") || throwable.toString().contains("SocketTimeoutException")){
                msg = "连接超时";
            }else if(cause.contains("HttpHostConnectException")){
                msg = "服务器连接被拒绝";
            }else if(cause.contains("UnknownHostException")){
                msg = "网络连接异常";
            }
        }
        return msg;
    }

    /**
     * 根据code获取异常信息
     * @param code
     * @return
     */
    public String getCodeMsg(int code){
        return "请求失败,请重试";
    }

}
