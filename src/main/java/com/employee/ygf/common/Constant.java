/*
 * Holds shared server addresses, storage and event keys, and activity class names used across the
 * app. BASE_URL starts as the online address, and like several other fields it is non-final, so it
 * can be reassigned at run time.
 */
package com.employee.ygf.common;

public class Constant {
    public static String Url_Online = "http://app.example/ygapp";
    public static String Url_Qa = "https://qa.example/ygapp";

    public static String BASE_URL = Url_Online;
    public static String KEFU = "https://callcenter.example";

    public static final String PUSH_NOTIFICATION = "push_notification";
    public static final String MESSAGE_NOTIFICATION = "message_notification";

    public static String SETTIMEOUT = "setTimeOut";
    public static String PAYRECORD = "缴费记录";
    public final static String FINISHPAGE = "关闭当前页";
    public final static String REFRESHPAGE = "刷新当前页";

    //是否已阅读协议
    public static final String HAS_READ_AGREEMENT_PROTOCOL = "HAS_READ_AGREEMENT_PROTOCOL";

    public static  String MINIPTOGRAMTYPE="WXLaunchMiniProgram";

    public static  String SWITCHENVIRONMENT ="SwitchEnvironment" ;

    public  static  String LOGINOUTDIALOGSTATUS="LOGINOUTDIALOGSTATUS";

    public static  String PAGESTATE="pageState";

    public static final String aiou_sound_receiver = "com.employee.ygf.aliyunrct.activity.AiOuSoundReceiverActivity";
    public static final String aiou_videodoor = "com.employee.ygf.aliyunrct.activity.CloudIntercomActivity";
    public static final String aiou_vertical_videodoor = "com.employee.ygf.aliyunrct.activity.CloudIntercomVerticalActivity";
    /**
     * Storage key for the list of handled call tokens, which the background call scan checks
     * before opening the answer screen.
     */
    public static final String AIOUTOKENLIST = "aioutokenlist";

    /**
     * Base address of the intercom server; the call scan appends /RtcVideo/GetCallInfo to it.
     */
    public static String AiOu_URL = "http://api.intercom.example";
}
