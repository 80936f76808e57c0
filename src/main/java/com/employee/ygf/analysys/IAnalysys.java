/*
 * Holds analytics settings. The socket and upload addresses are built once, at class load, from
 * the ygf.server system property, with a leading http turned into ws.
 */
package com.employee.ygf.analysys;

public interface IAnalysys {

    /** 官方提供的APPKEY,不能为空 */
    String APP_KEY = "YOUR_APP_KEY";
    // 接收up msg的地址 正式
    String SOCKET_URL = String.valueOf(System.getProperty("ygf.server")).replaceFirst("^http", "ws") + "/analytics";
    // 提交数据地址
    String UPLOAD_URL = System.getProperty("ygf.server") + "/analytics/";
    /** 获取配置信息url地址 */
    String CONFIG_URL = "";
    /** DEBUG模式 */
    int DEBUG_MODE = 0;

}
