/*
 * Holds the server addresses the app calls. Most are Constant.BASE_URL plus a path ending in
 * .json. UPDATECUNREADCNT uses Constant.KEFU instead. RULE_H5 and GOODSDETAILACT take their host
 * from the ygf.server system property, and GOODSDETAILACT ends with commodityID= so an id can be
 * appended. Each string is computed once when the class initializes, so a later change to its base
 * is not seen. Some paths repeat under two names (GET_USER_XIAOQULIST/GETCOMMUNITYINFOBYUSERID,
 * SETTING_XIAOQU/SAVEUSERCOMMUNITY), so a path change must be made in both.
 */
package com.employee.ygf.nModle.okhttp;

import com.employee.ygf.common.Constant;

/**
 * http的接口
 */

public class RequestUrl {

    //规则H5
    public static String RULE_H5 = System.getProperty("ygf.server") + "/portal/html/appAgreement/ygdIncentiveWorkOrder/rule.html?v=1";

    //获取广告配置
    public static String ADSCONFIG = Constant.BASE_URL + "/adverConfig/adver/getAdverConfigList.json";
    //刷新用户信息
    public static String REFRESHUSERINFO = Constant.BASE_URL + "/homePage/employee/refreshUserInfo.json";
    //登录数据接口
    public static String LOGIN_JSON = Constant.BASE_URL + "/homePage/employee/login.json";
    //注销接口
    public static String LOGIN_OUT = Constant.BASE_URL + "/homePage/employee/logout.json";
    //修改登录密码（请求头带 userid）
    public static String UPDATEPASSWORD = Constant.BASE_URL + "/homePage/employee/updatePassword.json";
    //判断是否要更新apk
    public static String IS_GENGXIN = Constant.BASE_URL + "/personal/employee/checkVersionUpdate.json";
    //获取首页的我的消息|通知列表
    public static String GET_MESSAGE = Constant.BASE_URL + "/homePage/employee/getMyMessage.json";
    //获取工单是否已经点检
    public static String IF_HAVE_CHECK = Constant.BASE_URL + "/manager/employee/ifHaveCheck.json";


    //获取工作区域内用户在线客服列表
    public static String GETCHATLIST = Constant.BASE_URL + "/im/agent/getChatList.json";

    //更新会话消息未读数
    public static String UPDATECUNREADCNT = Constant.KEFU + "/im/agent/updatecUnreadCnt.json";


    //首页请求数据
    public static String HOMELIST_DATA = Constant.BASE_URL + "/homePage/employee/getAllMenuByUseId.json";
    //获取用户小区列表
    public static String GET_USER_XIAOQULIST = Constant.BASE_URL + "/homePage/employee/getCommunityInfoByUserId.json";
    //小区切换
    public static String SETTING_XIAOQU = Constant.BASE_URL + "/homePage/employee/saveUserCommunity.json";
    //获取草稿数据
    public static String GET_CAOGAO_DATA = Constant.BASE_URL + "/draftBox/workfow/getDraftMessageList.json";
    //保存草稿
    public static String SAVE_CAOGAO = Constant.BASE_URL + "/draftBox/workfow/saveDraftMessage.json";
    //修改编辑草稿
    public static String CHANGE_CAOGAO = Constant.BASE_URL + "/draftBox/workfow/editDraftMessage.json";
    //获取维修种类列表
    public static String GET_WEIXIUZHONGLEI = Constant.BASE_URL + "/repair/workfow/getRepairItemList.json";
    //获取首页红点数据
    public static String HOME_RED_POINT = Constant.BASE_URL + "/baseDataInfo/base/getRedDotList.json";
    //获取处理人列表
    public static String GET_CHULIREN = Constant.BASE_URL + "/baseDataInfo/base/getProcessEmployeeInfoList.json";
    //获取维修点列表
    public static String GET_WEIXIUDIDIAN = Constant.BASE_URL + "/baseDataInfo/base/getAllRoomInfoListByCommunityId.json";
    //发布保修工单
    public static String FABU_BAOXIU_GONGDAN = Constant.BASE_URL + "/repair/workfow/createRepairWorkSheet.json";
    //发布报事工单
    public static String FABU_BAOSHI_GONGDAN = Constant.BASE_URL + "/report/workfow/createReportWorkSheet.json";
    //获取可用的房屋客户
    public static String GET_KEHU = Constant.BASE_URL + "/baseDataInfo/base/getLandOwnerInfoListByRoomId.json";
    //获取投诉来源
    public static String GET_LAIYUAN = Constant.BASE_URL + "/baseDataInfo/base/getThreeLeveComplainWay.json";
    //获取投诉类型
    public static String GET_TOUSULEIXING_LIST = Constant.BASE_URL + "/baseDataInfo/base/getComplainMoldWay.json";
    //发布投诉工单
    public static String FABU_TOUSU = Constant.BASE_URL + "/complain/workfow/createComplainWorkSheet.json";
    //删除草稿箱信息
    public static String DELETE_CAOGAO = Constant.BASE_URL + "/draftBox/workfow/deleteDraftMessage.json";

    /**
     * This address shares the /homePage/msg prefix with PUSHMSG. Like every field here it is
     * public and not final, so any code can reassign it at runtime, and every later reader then
     * gets the new address.
     */
    public static String SAVE_DEVICE_INFO = Constant.BASE_URL + "/homePage/msg/saveUserDevice.json";

    //获取及时通讯模块的数据
    public static String GETIMMENUBYUSEID = Constant.BASE_URL + "/homePage/employee/getIMMenuByUseId.json";
    //保存、更新、删除消息推送
    public static String PUSHMSG = Constant.BASE_URL + "/homePage/msg/pushMsg.json";
    //根据阶段版获取待办、提拔办、已办、抄送的工单数据（离线）
    public static String GETALLMYPROCESSWORKSHEETBYSTAGEOFFLINE = Constant.BASE_URL + "/homePage/workfow/getAllMyProcessWorkSheetByStageOffLine.json";
     //根据阶段版获取待办、提拔办、已办、抄送的工单数据
    public static String GETALLMYPROCESSWORKSHEETBYSTAGE = Constant.BASE_URL + "/homePage/workfow/getAllMyProcessWorkSheetByStage.json";
    //根据阶段版获取任务信息详情
    public static String GETWORKSHEETDETAILBYSTAGE = Constant.BASE_URL + "/homePage/workfow/getWorkSheetDetailByStage.json";
    //取消保修工单
    public static String CANCELREPAIRWORKSHEET = Constant.BASE_URL + "/repair/workfow/cancelRepairWorkSheet.json";
    //完成保修工单
    public static String FINISHREPAIRWORKSHEET = Constant.BASE_URL + "/repair/workfow/finishRepairWorkSheet.json";
    //工单转入待配件
    public static String WAITFORMATERIAL = Constant.BASE_URL + "/repair/workfow/waitForMaterial.json";
    //接受保修工单
    public static String RECEIVEREPAIRWORKSHEET = Constant.BASE_URL + "/repair/workfow/receiveRepairWorkSheet.json";
    //保修工单驳回
    public static String CORRECTREPAIRWORKSHEET = Constant.BASE_URL + "/repair/workfow/correctRepairWorkSheet.json";
    //保修工单工时评价
    public static String AUDITINGREAIR = Constant.BASE_URL + "/repair/workfow/auditingReair.json";
    //保修获取工时评价
    public static String GETAUDITWORKSHEETDETAIL = Constant.BASE_URL + "/repair/workfow/getAuditWorkSheetDetail.json";
    //接受报事工单
    public static String RECEIVEREPORTWORKSHEET = Constant.BASE_URL + "/report/workfow/receiveReportWorkSheet.json";
    //取消报事工单
    public static String CANCELREPORTWORKSHEET = Constant.BASE_URL + "/report/workfow/cancelReportWorkSheet.json";
    //完成报事工单
    public static String FINISHREPORTWORKSHEET = Constant.BASE_URL + "/report/workfow/finishReportWorkSheet.json";
    //完成投诉工单
    public static String FINISHCOMPLAINWORKSHEET = Constant.BASE_URL + "/complain/workfow/finishComplainWorkSheet.json";
    //处理投诉工单
    public static String RECEIVECOMPLAINWORKSHEET = Constant.BASE_URL + "/complain/workfow/receiveComplainWorkSheet.json";
    //一级分类查询
    public static String GETBASESERVICECLASSLIST = Constant.BASE_URL + "/baseDataInfo/base/getBaseServiceClassList.json";
    //二级分类查询
    public static String GETBASEITEMLISTBYCLASSID = Constant.BASE_URL + "/baseDataInfo/base/getBaseItemListByClassId.json";
    //会员列表查询
    public static String GETOWNERINFOLISTBYPARAMS = Constant.BASE_URL + "/ownerInfo/select/getOwnerInfoListByParams.json";
    //会员详情查询
    public static String GETOWNERINFOBYPARAMS = Constant.BASE_URL + "/ownerInfo/select/getOwnerInfoByParams.json";
     //微家会员信息详情接口 （手机号，姓名，身份证号）
    public static String YIJIAOWNERINFO = Constant.BASE_URL + "/ownerInfo/select/getYiJiaOwnerInfo.json";
    //创建回访效果评价
    public static String CREATEVISITINFORECORD = Constant.BASE_URL + "/visit/workfow/createVisitInfoRecord.json";
     //根据阶段版获取回访评价的评价数据详情.
    public static String GETVISITWORKSHEETDETAILBYSTAGE = Constant.BASE_URL + "/visit/workfow/getVisitWorkSheetDetailByStage.json";
    //首页商品列表
    public static String HOME_GOODSLIST = Constant.BASE_URL + "/homeweb/homepage/index/getGoodsList.json";
    //获取短信验证码接口
    public static String GET_DUANXIN_BANGDING = Constant.BASE_URL + "/userweb/userinfo/base/bindTelephoneShortMsg.json";
    //手机绑定账号
    public static String BANGDING_SHOUJI = Constant.BASE_URL + "/userweb/userinfo/base/bindTelephone.json";
    //手机号码登录接口
    public static String GET_LOGIN = Constant.BASE_URL + "/userweb/userinfo/base/mobileLogin.json";
    //获取微信openid
    public static String WX_LOGIN = Constant.BASE_URL + "/userweb/userinfo/base/wxlogin.json";
    //修改用户信息
    public static String XIUGAI_XINXI = Constant.BASE_URL + "/userweb/userinfo/base/updateUserInfo.json";
    //获取个人设置信息
    public static String SETTING_INFO = Constant.BASE_URL + "/userweb/userinfo/base/getUserEditInfo.json";
    //推荐列表
    public static String MANY_GOODS_LIST = Constant.BASE_URL + "/goodsweb/goods/getDisplayGoodsList.json";
    //根据商品id查询商品
    public static String GET_ID_GOODS_LIST = Constant.BASE_URL + "/goodsweb/goods/getGoodsPage.json";
    //查询购物车数量
    public static String CHECK_GOUWU_COUNT = Constant.BASE_URL + "/goodsweb/goodsCart/getGoodsCartNum.json";
    //检查更新接口
    public static String CHECK_UP_APP = Constant.BASE_URL + "/homeweb/homepage/index/getCheckAppVersion.json";
    //订单详细
    public static String DINGDAN_XIANGQING = Constant.BASE_URL + "/orderweb/order/detailOrder.json";
    // 取消订单或者删除订单
    public static String DELETE_DINGDAN = Constant.BASE_URL + "/orderweb/order/deleteOrder.json";
    //启动页
    public static String QIDONGYE = Constant.BASE_URL + "/homeweb/homepage/index/appStartPage.json";
    //商品详情购物车数量
    public static String GOODS_DETAIL_COUNT = Constant.BASE_URL + "/goodsweb/goods/getGoodsDetailNum.json";
    //分享商品h5地址
    public static String GOODSDETAILACT = System.getProperty("ygf.server") + "/shop/h5/commodity_info.html?commodityID=";

    //根据用户id获取小区列表
    public static String GETCOMMUNITYINFOBYUSERID = Constant.BASE_URL + "/homePage/employee/getCommunityInfoByUserId.json";

    //根据小区id获取楼栋房屋列表
    public static String GETROOMINFOBYCOMMUNITYID = Constant.BASE_URL + "/payment/payment/getBUFListByComId.json";

    //保存员工切换小区信息
    public static String SAVEUSERCOMMUNITY = Constant.BASE_URL + "/homePage/employee/saveUserCommunity.json";

    //获取悬赏工单列表
    public static String getWorkerOrderList = Constant.BASE_URL + "/workOrder/award/getWorkerOrderList.json";

    //获取悬赏工单详情
    public static String workerOrderDetails = Constant.BASE_URL + "/workOrder/award/workerOrderDetails.json";
    //我的经纪人收益
    public static String findMyBrokerProfitInfo = Constant.BASE_URL + "/workerOrder/award/findMyBrokerProfitInfo.json";

    //根据房屋二维码获取会员列表
    public static String getHouseUserMobile = Constant.BASE_URL + "/workOrder/award/getHouseUserMobile.json";

    //查询交费记录列表
    public static String getRecordList = Constant.BASE_URL + "/workOrder/collection/getRecordList.json";

    //注册成为员工
    public static String SAVESTAFFINFO = Constant.BASE_URL + "/homePage/employee/saveStaffInfo.json";

    //获取注册成为员工绑定手机号
    public static String GETIFREGISTER = Constant.BASE_URL + "/register/register/getIfRegister.json";

    //获取带微家参数二维码
    public static String SAVEGENERATEQRCODEBYCOMID = Constant.BASE_URL + "/register/register/saveGenerateQrCodeByComid.json";

    //获取基准地址二维码 --用户已经是员工
    public static String GETAPPDOWNLOADQRCODE = Constant.BASE_URL + "/baseDataInfo/base/getAppDownloadQRcode.json";

    //获取自定义下载Url --用户已经是员工
    public static String GETAPPCONFIG =  Constant.BASE_URL + "/baseDataInfo/base/getAppConfig.json";

    //保存自定义下载Url --用户已经是员工
    public static String SAVEAPPCONFIG =  Constant.BASE_URL + "/baseDataInfo/base/saveAppConfig.json";

    //查询注册的微家成员（通过二维码或链接中传递的idstr查询出所在微家信息）
    public static String GETREGISTERINFOBYID =  Constant.BASE_URL + "/register/register/getRegisterInfoById.json";

    //获取欠费账单列表
    public static String GETARERRSBILLLIST =  Constant.BASE_URL + "/onlinePay/payment/getArrearsBillList.json";

    //获取缴费单信息
    public static String GETARERRSBILLINFO =  Constant.BASE_URL + "/onlinePay/payment/getArrearsBillInfo.json";

    //生成billcode
    public static String GENERATEBill =  Constant.BASE_URL + "/onlinePay/payment/generateBills.json";

    //获取收款单列表
    public static String GETCOLLECTIONRECORDLIST =  Constant.BASE_URL + "/onlinePay/payment/getCollectionRecordList.json";
    //获取收款单详细
    public static String GETCTIONRECORDINFO =  Constant.BASE_URL + "/onlinePay/payment/getCollectionRecordInfo.json";
    //销账
    public static String REVOKERECORDINFO =  Constant.BASE_URL + "/onlinePay/payment/revokeCollectionRecordInfo.json";

    //房屋列表
    public static String PAYMENTROOMLIST =  Constant.BASE_URL + "/onlinePay/payment/getRoomListByIdAndType.json";

    //估价工单收款记录列表
    public static String PAYMENTRECORDSLIST =  Constant.BASE_URL + "/payment/payment/getReceSnList.json";
    //估价工单收款单详情
    public static String PAYMENTRECORDSDetails =  Constant.BASE_URL + "/payment/payment/getReceSnDetail.json";



    //获取工单账单详情
    public static String GETBillINFOBYCODE =  Constant.BASE_URL + "/payment/payment/getBillInfoByCode.json";
////////////////////////////////////////生日备忘模块接口/////////////////////////////////////////////
    //获取生日列表
    public static String GETBIRTHDAYLIST =  Constant.BASE_URL + "/birthdayMemo/birthday/getBirthdayList.json";
    //保存发送记录
    public static String SAVESENDRECORD =  Constant.BASE_URL + "/birthdayMemo/record/saveSendRecord.json";
    //获取模板列表
    public static String GETBIRTHSMSTEMPLATELIST =  Constant.BASE_URL + "/birthdayMemo/birthSmsTempl/getBirthSmsTemplList.json";
    //保存模板
    public static String SAVEBIRTHSMSTEMPLATE =  Constant.BASE_URL + "/birthdayMemo/birthSmsTempl/saveBirthSmsTempl.json";
    //编辑模板
    public static String EDITBIRTHSMSTEMPLATE =  Constant.BASE_URL + "/birthdayMemo/birthSmsTempl/editBirthSmsTempl.json";
    //删除模板
    public static String DELETEBIRTHSMSTEMPLATE =  Constant.BASE_URL + "/birthdayMemo/birthSmsTempl/deleteBirthSmsTempl.json";
    //生日图片列表
    public static String GETBIRTHDAYIMAGELIST =  Constant.BASE_URL + "/birthdayMemo/birthday/getBirthdayImageList.json";



////////////////////////////////////////悬赏模块接口/////////////////////////////////////////////
    //返回指定任务的参赛人员
    public static String TASKPLAYERS =  Constant.BASE_URL + "/workOrder/award/getJoinUserList.json";
    //申请参加任务
    public static String applyJoinTask =  Constant.BASE_URL + "/workOrder/award/applyJoinTask.json";
    //报名审核 集合对象方式
    public static String dealAuditUser =  Constant.BASE_URL + "/workOrder/award/dealAuditUser.json";


    //保存账单记录
    public static String saveBillRecord =  Constant.BASE_URL + "/workOrder/collection/saveBillRecord.json";
    //获取账单记录
    public static String getBillRecord =  Constant.BASE_URL + "/workOrder/collection/getBillRecord.json";
    //保存交费记录
    public static String saveRecord =  Constant.BASE_URL + "/workOrder/collection/saveRecord.json";

    //设置隐私  授权洗单权限
    public static String setWorkerOderPublic =  Constant.BASE_URL + "/workOrder/award/setWorkerOderPublic.json";
    //返回自己的悬赏任务
    public static String myAwardTask =  Constant.BASE_URL + "/workOrder/award/myAwardTask.json";

}
