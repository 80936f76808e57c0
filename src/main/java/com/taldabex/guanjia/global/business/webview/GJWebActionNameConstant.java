/*
 * Holds the string action names used on the JS bridge, in two groups. H5ToApp names the calls a
 * web page makes into the app, and AppToH5 names those the app uses when calling back into the
 * page. What each name carries is its string value, so jsIsIntallApp is used exactly as spelled,
 * not as the field name suggests. Both groups are inner classes whose static final String members
 * are compile-time constants, reached as GJWebActionNameConstant.H5ToApp.FuncJsShare and the like.
 */
package com.taldabex.guanjia.global.business.webview;

/**
 * webActionNames常量定义类
 */
public class GJWebActionNameConstant {

    /**
     * H5调APP功能
     */
    public class H5ToApp {

        /**
         * js检测App是否安装
         */
        public static final String FuncJsIsInstallApp = "jsIsIntallApp";

        /**
         * 展示菜单列表
         */
        public static final String FuncJsShowMenuList = "jsShowMenuList";

        /**
         * 调起二维码扫描
         */
        public static final String FuncJsShowScannerQRCode = "jsShowScannerQRCode";

        /**
         * 删除群公告
         */
        public static final String FuncJsDelGroupNotice = "jsDelGroupNotice";

        /**
         * 拨打电话
         */
        public static final String FuncJsToolDialNumber = "jsToolDialNumber";

        /**
         * 关闭 WebPage
         */
        public static final String FuncJsToolCloseWebPage = "jsToolCloseWebPage";

        /**
         * 获取APP信息
         */
        public static final String FuncJsAppInfo = "jsAppInfo";

        /**
         * 获取用户信息
         */
        public static final String FuncJsGjUserInfo = "jsGjUserInfo";

        /**
         * 短信分享
         */
        public static final String FuncJsShowSMS = "jsShowSMS";

        /**
         * 调用签名页面
         */
        public static final String FuncJsShowSign = "jsShowSign";


        /**
         * 拉起支付接口
         */
        public static final String FuncJsShowQDPay = "jsShowQDPay";

        /**
         * 调起相册或是拍照
         */
        public static final String FuncJsShowCamera = "jsShowCamera";

        /**
         * 分享
         */
        public static final String FuncJsShare = "jsShare";
        /**
         * 截屏
         */
        public static final String FuncJsSnapshot = "jsSnapshot";

        /**
         * 直接跳转到原生页面
         */
        public static final String FuncJsSkipModel = "jsSkipModel";
    }

    /**
     * APP调H5接口
     */
    public class AppToH5 {

        /**
         * Same string as H5ToApp.FuncJsIsInstallApp; the two constants share one value.
         */
        public static final String ActionIsInstallApp = "jsIsIntallApp";

        public static final String ActionClickMenu = "menuClick";

        public static final String ActionScanResult = "scanResult";

        /**
         * Shares its value with H5ToApp.FuncJsShowQDPay.
         */
        public static final String ActionPay = "jsShowQDPay";

        public static final String ActionSignResult = "signResult";

        public static final String ActionResult = "result";

        public static final String ActionSendImage = "imageFromApp";

        public static final String ActionShareResult = "shareResult";
    }


}
