package com.employee.ygf.nModle.okhttp.url;

import com.employee.ygf.common.Constant;

/**
 * 新客户核验相关接口（与 RequestUrl 一样在类加载时拼接 Constant.BASE_URL）
 */
public class VerificationUrl {
    //待核验列表
    public static String UNCHECKMANAGE = Constant.BASE_URL + "/manager/employee/unCheckManage.json";
    //已核验列表
    public static String GETCHECKMANAGE = Constant.BASE_URL + "/manager/employee/getCheckManage.json";
    //单条核验信息
    public static String GETONEMANAGE = Constant.BASE_URL + "/manager/employee/getOneManage.json";
    //项目列表
    public static String GETCOMMUNITYLIST = Constant.BASE_URL + "/manager/employee/getCommunityList.json";
    //核验通过
    public static String CHECKMANAGE = Constant.BASE_URL + "/manager/employee/checkManage.json";
    //业主核验
    public static String CHECKOWER = Constant.BASE_URL + "/manager/employee/checkOwer.json";
    //核验不通过
    public static String CHECKNOPASSMANAGE = Constant.BASE_URL + "/manager/employee/checkNoPassManage.json";
    //核验详情
    public static String GETDETAILMANAGE = Constant.BASE_URL + "/manager/employee/getDetailManage.json";
    //项目下的全部房间
    public static String GETALLROOMINFOBYCOMMUNITY = Constant.BASE_URL + "/manager/employee/getAllRoomInfoByCommunity.json";
}
