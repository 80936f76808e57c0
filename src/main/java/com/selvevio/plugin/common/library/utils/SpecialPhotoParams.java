/*
 * Holds string constants that identify one specific phone, grouped into nested classes: the model
 * name with and without spaces, the brand in lower case, and a serial number.
 */
package com.selvevio.plugin.common.library.utils;

/**
 * 特殊照相参数
 */

public class SpecialPhotoParams {
    public static class SystemModel{
        /**
         * 三种,大写,中间没有空格,中间有空格,和Unknown，尽量用Trim
         */
        public static final String RedmiSystemModelTrim = "RedmiNote7Pro";
        public static final String RedmiSystemModel = "Redmi Note 7 Pro";
    }

    public static class DeviceBrand{
        /**
         * 手机品牌
         */
        public static final String RedmiDeviceBrand = "xiaomi";//e.g.XIAOMI
    }

    public static class Serial{
        /**
         * 手机串号
         */
        public static final String RedmiSerial = "1f3a8413";

    }

}
