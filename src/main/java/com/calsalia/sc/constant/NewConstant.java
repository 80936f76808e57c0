/*
 * Holds request paths for backend calls. The user and task endpoints are built by putting
 * URL_PATH_PREFIX in front of a relative path. The region lookup and login-config paths are
 * written out in full without the prefix.
 */
package com.calsalia.sc.constant;

public class NewConstant {

    /**
     * 地址
     */
    public static String URL_PATH_PREFIX = "taldabex-hk";

    /**
     * 静态资源获取地址
     */
    public static class WebStaticDomin {
    }

    /**
     * 退出登录
     */
    public static final String LOGIN_OUT = URL_PATH_PREFIX + "/user/loginout";
    /**
     * 用户权限列表
     */
    public static final String USER_PERMISSION = URL_PATH_PREFIX + "/user/permission";
    /**
     * 绑定push服务
     */
    public static final String BIND_PUSH_TOKEN = URL_PATH_PREFIX + "/user/bindNotifyToken";

    /**
     * service_list
     */
    public static final String SERVICE_LIST = URL_PATH_PREFIX + "/task/services";

    /**
     * Like the other prefixed endpoints, this is built once when the class loads, so assigning a
     * new value to URL_PATH_PREFIX later does not change it.
     */
    public static final String USER_RED_DOT = URL_PATH_PREFIX + "/user/reddot/getUserRedDot";


    /**
     * 获取大区列表拼接参数
     */
    public static final String GETREGION_THIRDREGIONID = "/qdp-common-app/api/json/region/getRegionByThirdRegionId";
    /**
     * Holds only the last path segment of GETREGION_THIRDREGIONID, without its leading
     * directories.
     */
    public static final String GETREGION_THIRDREGIONID_DIR = "getRegionByThirdRegionId";


    /**
     * 配置中心信息拼接后缀
     */
    public static final String UNION_VERIFICATION_INFO = "/home/login_sdk";

}
