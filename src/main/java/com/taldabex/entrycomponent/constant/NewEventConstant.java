/*
 * Defines the string identifiers used for tracking events: PageId names screens, CommonId holds
 * three shared property strings, AreaId names tracked actions as underscore-joined paths that
 * start with a page or context segment, and EventId repeats each AreaId value with "event_" put in
 * front. No code here builds, checks or sends anything. Other code reads these public static final
 * fields directly. Each field is a compile-time String constant, so the Java compiler copies the
 * literal into every class that uses it, and a changed value reaches those callers only after they
 * are recompiled. The AreaId and EventId lists pair one to one, in the same order, and have to be
 * edited together.
 */
package com.taldabex.entrycomponent.constant;

/**
 * 埋点常量类
 */

public class NewEventConstant {

    /**
     * 页面ID
     */
    public static class PageId {
        /**
         * Each value is the constant's name in mixed case, for example ADVERTISINGPAGE holds
         * "AdvertisingPage". Several of these strings are typed again, separately, as segments
         * inside AreaId and EventId values. Changing a PageId value therefore does not change any
         * area or event id.
         */
        public static final String ADVERTISINGPAGE="AdvertisingPage"; // 广告页
        /**
         * "Discovery" is also the first segment of "Discovery_bottomTabClick" in AreaId.
         */
        public static final String DISCOVERY="Discovery"; // 发现
        public static final String ABOUT="About"; // 关于
        /**
         * "Gray" is the first segment of the two Gray_ area ids. It also appears inside the last
         * segment of the Mine_Settings update ids, such as "cancelUpdateGrayClick", where it is
         * part of one word and not a segment of its own.
         */
        public static final String GRAY="Gray"; // 灰度更新
        /**
         * "Information" is the first segment of the largest group of area ids, covering both the
         * conversation list and an open conversation.
         */
        public static final String INFORMATION="Information"; // 消息
        /**
         * "Session" is used as the middle segment in three-part ids such as
         * "Information_Session_avatarClick", which split on "_" into Information, Session and
         * avatarClick.
         */
        public static final String SESSION="Session"; // 会话
        /**
         * "SessionSettings" is the middle segment of ids such as
         * "Information_SessionSettings_quitTheGroupClick". It is a different string from
         * "Session", so ids that start with "Information_Session_" include these settings ids too,
         * because "Information_SessionSettings_" begins with the same characters.
         */
        public static final String SESSIONSETTINGS="SessionSettings"; // 会话设置
        /**
         * "Mine" begins the Mine_ ids, both the two-part ones like "Mine_avatarClick" and the
         * three- and four-part ones under MyRole and Settings.
         */
        public static final String MINE="Mine"; // 我的
        /**
         * "Settings" is the second segment of the "Mine_Settings_" ids. "About" appears one level
         * deeper, as in "Mine_Settings_About_protocolClick", which has four segments.
         */
        public static final String SETTINGS="Settings"; // 设置
        /**
         * "MyRole" appears as a segment in "Mine_MyRole_identityClick". The id "Mine_myRoleClick"
         * contains "myRole" in lower case inside its action segment. String comparison is
         * case-sensitive, so it does not match this value.
         */
        public static final String MYROLE="MyRole"; // 我的角色
        /**
         * "Contact" begins every Contact_ id, which can have two parts ("Contact_searchClick") or
         * three parts ("Contact_MyGroups_searchClick").
         */
        public static final String CONTACT="Contact"; // 通讯录
        /**
         * "MyGroups" and "MyProjects" are the middle segments of the three-part Contact ids. The
         * two-part ids "Contact_myGroupsClick" and "Contact_myProjectsClick" spell them with a
         * lower-case first letter.
         */
        public static final String MYGROUPS="MyGroups"; // 我的群组
        public static final String MYPROJECTS="MyProjects"; // 我的项目
        /**
         * "Workbench" begins the Workbench_ ids, both the two-part ones and the three-part ones
         * under AlltheService.
         */
        public static final String WORKBENCH="Workbench"; // 工作台
        /**
         * "AlltheService" is the middle segment of the fourteen
         * "Workbench_AlltheService_serviceNClick" ids.
         */
        public static final String ALLTHESERVICE="AlltheService"; // 全部服务
        public static final String WORKORDERDETAILS="WorkorderDetails"; // 工单详情
        /**
         * "LoginPage" begins the LoginPage_ ids. The middle segment "RetrievePassword" in the
         * three-part login ids has no PageId constant of its own.
         */
        public static final String LOGINPAGE="LoginPage"; // 登录
    }

    /**
     * 公共属性
     */
    public static class CommonId {
        /**
         * PROVINCE_ID and CITY_ID hold the lower-camel forms of their own names. APPCHANNEL holds
         * "enterprise", a string that does not follow its field name, so it cannot be worked out
         * from the name.
         */
        public static final String PROVINCE_ID = "provinceId"; //所在省ID
        public static final String CITY_ID = "cityId"; //所在市ID
        public static final String APPCHANNEL = "enterprise"; //应用渠道

    }

    /**
     * 算点ID(格式为“pageId_areaId”）
     */
    public static class AreaId{
        /**
         * Values split on "_" into a leading page or context segment, optional middle segments,
         * and a final lower-camel action segment that usually ends in Click, Suc or Fail. For
         * example, "Active_appActive" splits into Active and appActive. The first segments Active,
         * Background, AppSystem, ProjectViewDetails, MakeMoneyDetails and HomePage have no
         * matching PageId constant.
         */
        public static final String ACTIVE_APPACTIVE="Active_appActive"; //应用启动激活
        /**
         * This app-lifecycle id is the counterpart of Active_appActive above. Its EventId twin is
         * "event_Background_appEnterBackground".
         */
        public static final String BACKGROUND_APPENTERBACKGROUND="Background_appEnterBackground"; //应用进入后台
        /**
         * The two AdvertisingPage ids separate skipping from tapping the page as a whole. Only the
         * action segment differs between them.
         */
        public static final String ADVERTISINGPAGE_UPPERRIGHTSKIP="AdvertisingPage_upperrightSkip"; //广告页_右上角跳过
        public static final String ADVERTISINGPAGE_OVERALLCLICK="AdvertisingPage_overallClick"; //广告页_整体点击
        /**
         * "AppSystem" is a context prefix and not a PageId value.
         */
        public static final String APPSYSTEM_PUSHENTERCLICK="AppSystem_pushEnterClick"; //应用系统_推送入口点击
        /**
         * The action segment "bottomTabClick" is also used for Mine and Workbench. The three tab
         * ids differ only in their first segment.
         */
        public static final String DISCOVERY_BOTTOMTABCLICK="Discovery_bottomTabClick"; //发现_底部Tab点击
        /**
         * Gray and LoginPage both have ids ending in "_acceptClick" and "_closeClick". Only the
         * prefix tells the two sources apart.
         */
        public static final String GRAY_ACCEPTCLICK="Gray_acceptClick"; //灰度更新_接受点击
        public static final String GRAY_CLOSECLICK="Gray_closeClick"; //灰度更新_关闭点击
        /**
         * Ids ending in "Suc" record an outcome rather than a tap. This one has no Fail partner,
         * unlike the message-sending ids further down.
         */
        public static final String INFORMATION_CREATEBUSINESSGROUPSUC="Information_createBusinessGroupSuc"; //消息_创建业务群组成功
        public static final String INFORMATION_CREATECLICK="Information_createClick"; //消息_创建_点击
        /**
         * This is a three-part id: Information, SessionSettings and changeGroupNameClick. The
         * settings ids sit under the Information prefix and not under a SessionSettings prefix.
         */
        public static final String INFORMATION_SESSIONSETTINGS_CHANGEGROUPNAMECLICK="Information_SessionSettings_changeGroupNameClick"; //消息_会话设置_群名称_点击
        /**
         * Group do-not-disturb has one id for turning it off and another for turning it on. The id
         * used therefore records the direction of the change.
         */
        public static final String INFORMATION_SESSIONSETTINGS_GROUPDNDCOLSECLICK="Information_SessionSettings_groupDndColseClick"; //消息_会话设置_群勿扰_关闭_点击
        public static final String INFORMATION_SESSIONSETTINGS_GROUPDNDOPENCLICK="Information_SessionSettings_groupDndOpenClick"; //消息_会话设置_群勿扰_开启_点击
        /**
         * Group pinning follows the same close/open split as do-not-disturb above, with one id for
         * each direction.
         */
        public static final String INFORMATION_SESSIONSETTINGS_GROUPTOPCLOSECLICK="Information_SessionSettings_groupTopCloseClick"; //消息_会话设置_群置顶_关闭_点击
        public static final String INFORMATION_SESSIONSETTINGS_GROUPTOPOPENCLICK="Information_SessionSettings_groupTopOpenClick"; //消息_会话设置_群置顶_开启_点击
        /**
         * Inviting members and quitting the group are separate actions under the same
         * SessionSettings middle segment.
         */
        public static final String INFORMATION_SESSIONSETTINGS_INVITEGROUPMEMBERCLICK="Information_SessionSettings_inviteGroupMemberClick"; //消息_会话设置_邀请群成员_点击
        public static final String INFORMATION_SESSIONSETTINGS_QUITTHEGROUPCLICK="Information_SessionSettings_quitTheGroupClick"; //消息_会话设置_退出该群_点击
        /**
         * "singleTop" ids are the one-to-one contact form of the "groupTop" pair. Both pairs keep
         * one id for each direction.
         */
        public static final String INFORMATION_SESSIONSETTINGS_SINGLETOPCLOSECLICK="Information_SessionSettings_singleTopCloseClick"; //消息_会话设置_联系人置顶_关闭_点击
        public static final String INFORMATION_SESSIONSETTINGS_SINGLETOPOPENCLICK="Information_SessionSettings_singleTopOpenClick"; //消息_会话设置_联系人置顶_开启_点击
        /**
         * "Information_Session_" ids cover actions inside an open conversation, while two-part
         * Information ids cover the conversation list.
         */
        public static final String INFORMATION_SESSION_AVATARCLICK="Information_Session_avatarClick"; //消息_会话_头像点击
        /**
         * Copy, delete and forward each have their own id under the same Session segment.
         */
        public static final String INFORMATION_SESSION_COPYMSGCLICK="Information_Session_copyMsgClick"; //消息_会话_复制信息_点击
        public static final String INFORMATION_SESSION_DELMSGCLICK="Information_Session_delMsgClick"; //消息_会话_删除信息_点击
        public static final String INFORMATION_SESSION_FORWARDCLICK="Information_Session_forwardClick"; //消息_会话_转发_点击
        public static final String INFORMATION_SESSION_GROUPSETTINGSCLICK="Information_Session_groupSettingsClick"; //消息_会话_群设置_点击
        /**
         * The action segment "msg2ReportClick" is matched exactly, as written.
         */
        public static final String INFORMATION_SESSION_MSG2REPORTCLICK="Information_Session_msg2ReportClick"; //消息_会话_上报_点击
        /**
         * The long-press id is separate from the copy, delete and forward ids above.
         */
        public static final String INFORMATION_SESSION_MSGLONGCLICK="Information_Session_msgLongClick"; //消息_会话_消息长按
        /**
         * Image, location, text and voice each have one Fail and one Suc id. These are separate
         * from "sendMsgClick", so a tap and its result are recorded under different ids.
         */
        public static final String INFORMATION_SESSION_SENDIMAGEMSGFAIL="Information_Session_sendImageMsgFail"; //消息_会话_发送图片信息失败
        public static final String INFORMATION_SESSION_SENDIMAGEMSGSUC="Information_Session_sendImageMsgSuc"; //消息_会话_发送图片信息成功
        public static final String INFORMATION_SESSION_SENDLOCMSGFAIL="Information_Session_sendLocMsgFail"; //消息_会话_发送位置信息失败
        public static final String INFORMATION_SESSION_SENDLOCMSGSUC="Information_Session_sendLocMsgSuc"; //消息_会话_发送位置信息成功
        /**
         * This is the tap id for sending. The Suc and Fail ids around it record the result for
         * each message type.
         */
        public static final String INFORMATION_SESSION_SENDMSGCLICK="Information_Session_sendMsgClick"; //消息_会话_发送信息_点击
        public static final String INFORMATION_SESSION_SENDTEXTMSGFAIL="Information_Session_sendTextMsgFail"; //消息_会话_发送文本信息失败
        public static final String INFORMATION_SESSION_SENDTEXTMSGSUC="Information_Session_sendTextMsgSuc"; //消息_会话_发送文本信息成功
        public static final String INFORMATION_SESSION_SENDVOICEMSGFAIL="Information_Session_sendVoiceMsgFail"; //消息_会话_发送语音信息失败
        public static final String INFORMATION_SESSION_SENDVOICEMSGSUC="Information_Session_sendVoiceMsgSuc"; //消息_会话_发送语音信息成功
        /**
         * Contact do-not-disturb is recorded inside the conversation ("Information_Session_").
         * Group do-not-disturb is recorded under SessionSettings, so the two use different middle
         * segments.
         */
        public static final String INFORMATION_SESSION_SINGLEDNDCOLSECLICK="Information_Session_singleDndColseClick"; //消息_会话_联系人勿扰_关闭_点击
        public static final String INFORMATION_SESSION_SINGLEDNDOPENCLICK="Information_Session_singleDndOpenClick"; //消息_会话_联系人勿扰_开启_点击
        /**
         * The single-contact settings id and the group settings id at the groupSettingsClick entry
         * differ only in their action segment.
         */
        public static final String INFORMATION_SESSION_SINGLESETTINGSCLICK="Information_Session_singleSettingsClick"; //消息_会话_联系人设置_点击
        /**
         * The action segment "v2tClick" is matched exactly, as written.
         */
        public static final String INFORMATION_SESSION_V2TCLICK="Information_Session_v2tClick"; //消息_会话_语音转文字_点击
        /**
         * The search id here is a two-part id under Information, not under Session.
         */
        public static final String INFORMATION_TOSEARCHCLICK="Information_toSearchClick"; //消息_搜索_点击
        public static final String LOGINPAGE_ACCEPTCLICK="LoginPage_acceptClick"; //登录页_接受点击
        public static final String LOGINPAGE_CLOSECLICK="LoginPage_closeClick"; //登录页_关闭点击
        /**
         * The login button and retrieve-password entry are two-part ids. The steps after the entry
         * use the three-part RetrievePassword ids.
         */
        public static final String LOGINPAGE_LOGINBUTTONCLICK="LoginPage_loginButtonClick"; //登录页_登录按钮点击
        public static final String LOGINPAGE_RETRIEVEPASSWORDCLICK="LoginPage_retrievePasswordClick"; //登录页_找回密码点击
        /**
         * These three-part ids split into LoginPage, RetrievePassword and an action, covering
         * resend, success and sending the verification code.
         */
        public static final String LOGINPAGE_RETRIEVEPASSWORD_RESENDCLICK="LoginPage_RetrievePassword_resendClick"; //登录页_找回密码_重新发送点击
        public static final String LOGINPAGE_RETRIEVEPASSWORD_RETRIEVEPASSWORDSUC="LoginPage_RetrievePassword_retrievePasswordSuc"; //登录页_找回密码_找回密码成功
        public static final String LOGINPAGE_RETRIEVEPASSWORD_SENDVERIFICATIONCODECLICK="LoginPage_RetrievePassword_sendVerificationCodeClick"; //登录页_找回密码_发送验证码点击
        /**
         * These are two-part Mine ids, for taps on the Mine page itself.
         */
        public static final String MINE_AVATARCLICK="Mine_avatarClick"; //我的_头像点击
        public static final String MINE_BOTTOMTABCLICK="Mine_bottomTabClick"; //我的_底部Tab点击
        public static final String MINE_MYROLECLICK="Mine_myRoleClick"; //我的_我的角色_点击
        /**
         * The door action has a click id and two outcome ids.
         */
        public static final String MINE_OPENTHEDOORCLICK="Mine_opentheDoorClick"; //我的_开门点击
        /**
         * The string ends in "opentheDoorFai", which differs from the field name. Any match on
         * this id has to use the literal exactly as written, and the EventId twin has the same
         * ending.
         */
        public static final String MINE_OPENTHEDOORFAIL="Mine_opentheDoorFai"; //我的_开门失败
        public static final String MINE_OPENTHEDOORSUC="Mine_opentheDoorSuc"; //我的_开门成功
        public static final String MINE_SETTINGSCLICK="Mine_settingsClick"; //我的_设置点击
        /**
         * "ProjectViewDetails" is a prefix with no PageId constant. It is related to the Workbench
         * project-view ids further down.
         */
        public static final String PROJECTVIEWDETAILS_PROJECTSELECTIONCLICK="ProjectViewDetails_projectSelectionClick"; //项目看板详情_项目选择点击
        /**
         * The services are numbered 1 to 14, and the number is part of the action segment. There
         * is no table from number to id, so adding a service means adding new constants here and
         * in EventId. The 10–14 entries come before 1–9, but declaration order does not change any
         * value.
         */
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE10CLICK="Workbench_AlltheService_service10Click"; //工作台_全部服务_服务10点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE11CLICK="Workbench_AlltheService_service11Click"; //工作台_全部服务_服务11点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE12CLICK="Workbench_AlltheService_service12Click"; //工作台_全部服务_服务12点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE13CLICK="Workbench_AlltheService_service13Click"; //工作台_全部服务_服务13点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE14CLICK="Workbench_AlltheService_service14Click"; //工作台_全部服务_服务14点击
        /**
         * This uses the same three-part pattern as service10:
         * "Workbench_AlltheService_service1Click" splits into Workbench, AlltheService and
         * service1Click.
         */
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE1CLICK="Workbench_AlltheService_service1Click"; //工作台_全部服务_服务1点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE2CLICK="Workbench_AlltheService_service2Click"; //工作台_全部服务_服务2点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE3CLICK="Workbench_AlltheService_service3Click"; //工作台_全部服务_服务3点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE4CLICK="Workbench_AlltheService_service4Click"; //工作台_全部服务_服务4点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE5CLICK="Workbench_AlltheService_service5Click"; //工作台_全部服务_服务5点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE6CLICK="Workbench_AlltheService_service6Click"; //工作台_全部服务_服务6点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE7CLICK="Workbench_AlltheService_service7Click"; //工作台_全部服务_服务7点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE8CLICK="Workbench_AlltheService_service8Click"; //工作台_全部服务_服务8点击
        public static final String WORKBENCH_ALLTHESERVICE_SERVICE9CLICK="Workbench_AlltheService_service9Click"; //工作台_全部服务_服务9点击
        /**
         * This is the Workbench form of the bottom-tab id shared with Discovery and Mine.
         */
        public static final String WORKBENCH_BOTTOMTABCLICK="Workbench_bottomTabClick"; //工作台_底部Tab点击
        /**
         * The common-service ids have only two segments. For example,
         * "Workbench_commonService10Click" splits into Workbench and commonService10Click, unlike
         * the AlltheService ids, which have a middle segment.
         */
        public static final String WORKBENCH_COMMONSERVICE10CLICK="Workbench_commonService10Click"; //工作台_常用服务_服务10点击
        public static final String WORKBENCH_COMMONSERVICE11CLICK="Workbench_commonService11Click"; //工作台_常用服务_服务11点击
        public static final String WORKBENCH_COMMONSERVICE12CLICK="Workbench_commonService12Click"; //工作台_常用服务_服务12点击
        public static final String WORKBENCH_COMMONSERVICE13CLICK="Workbench_commonService13Click"; //工作台_常用服务_服务13点击
        public static final String WORKBENCH_COMMONSERVICE14CLICK="Workbench_commonService14Click"; //工作台_常用服务_服务14点击
        /**
         * The common-service numbers run 1 to 14, the same range as the AlltheService list.
         */
        public static final String WORKBENCH_COMMONSERVICE1CLICK="Workbench_commonService1Click"; //工作台_常用服务_服务1点击
        public static final String WORKBENCH_COMMONSERVICE2CLICK="Workbench_commonService2Click"; //工作台_常用服务_服务2点击
        public static final String WORKBENCH_COMMONSERVICE3CLICK="Workbench_commonService3Click"; //工作台_常用服务_服务3点击
        public static final String WORKBENCH_COMMONSERVICE4CLICK="Workbench_commonService4Click"; //工作台_常用服务_服务4点击
        public static final String WORKBENCH_COMMONSERVICE5CLICK="Workbench_commonService5Click"; //工作台_常用服务_服务5点击
        public static final String WORKBENCH_COMMONSERVICE6CLICK="Workbench_commonService6Click"; //工作台_常用服务_服务6点击
        public static final String WORKBENCH_COMMONSERVICE7CLICK="Workbench_commonService7Click"; //工作台_常用服务_服务7点击
        public static final String WORKBENCH_COMMONSERVICE8CLICK="Workbench_commonService8Click"; //工作台_常用服务_服务8点击
        public static final String WORKBENCH_COMMONSERVICE9CLICK="Workbench_commonService9Click"; //工作台_常用服务_服务9点击
        /**
         * These are Workbench dashboard and task ids, all with two parts.
         */
        public static final String WORKBENCH_COMMUNITYDATADETAILSCLICK="Workbench_communityDataDetailsClick"; //工作台_社区数据详情点击
        public static final String WORKBENCH_FINISHEDTASKCLICK="Workbench_finishedTaskClick"; //工作台_已完成的任务点击
        public static final String WORKBENCH_ICREATEDTASKCLICK="Workbench_icreatedTaskClick"; //工作台_我创建的任务点击
        public static final String WORKBENCH_MINETASKCLICK="Workbench_mineTaskClick"; //工作台_我的任务点击
        public static final String WORKBENCH_MOREVIEWCLICK="Workbench_moreViewClick"; //工作台_更多看板点击
        /**
         * The action segment here is matched exactly as written, and its EventId twin has the same
         * spelling.
         */
        public static final String WORKBENCH_PERSONALDATADETAILSCLCIK="Workbench_personalDataDetailsClcik"; //工作台_个人数据详情点击
        public static final String WORKBENCH_PROJECTVIEWCLICK="Workbench_projectViewClick"; //工作台_项目看板点击
        /**
         * This Workbench entry is a separate id from "ProjectViewDetails_projectSelectionClick",
         * which has its own prefix.
         */
        public static final String WORKBENCH_PROJECTVIEWDETAILSCLCIK="Workbench_projectViewDetailsClcik"; //工作台_项目看板详情点击
        public static final String WORKBENCH_TABICONCLICK="Workbench_tabIconClick"; //工作台_设置Tab图标点击
        /**
         * These are two-part Information ids for the conversation list, such as deleting a
         * conversation.
         */
        public static final String INFORMATION_DELSESSIONCLICK="Information_delSessionClick"; //消息_删除会话_点击
        /**
         * "dndClick" and "undndClick" form the on/off pair at the list level.
         */
        public static final String INFORMATION_DNDCLICK="Information_dndClick"; //消息_免打扰点击
        public static final String INFORMATION_ENTERTHESESSIONCLICK="Information_entertheSessionClick"; //消息_进入该会话
        public static final String INFORMATION_NEWGROUPCLICK="Information_newGroupClick"; //消息_新建群组
        public static final String INFORMATION_NEWREPORTCLICK="Information_newReportClick"; //消息_新建上报
        /**
         * The long-press on the list is separate from "Information_Session_msgLongClick", which is
         * the long-press inside a conversation.
         */
        public static final String INFORMATION_SESSIONLONGCLICK="Information_sessionLongClick"; //消息_会话列表_长按
        /**
         * The pin-off id "sessionTopCloseClick" and the pin-on id "topthesessionClick" have no
         * shared stem, so neither can be built from the other.
         */
        public static final String INFORMATION_SESSIONTOPCLOSECLICK="Information_sessionTopCloseClick"; //消息_置顶该会话_关闭
        public static final String INFORMATION_TOPTHESESSIONCLICK="Information_topthesessionClick"; //消息_置顶该会话_开启_点击
        public static final String INFORMATION_UNDNDCLICK="Information_undndClick"; //消息_取消免打扰_点击
        /**
         * "MakeMoneyDetails" and "HomePage" are prefixes with no PageId constant.
         */
        public static final String MAKEMONEYDETAILS_NOWMAKEMONEYCLICK="MakeMoneyDetails_NowMakeMoneyClick"; //赚钱详情_立刻赚钱_点击
        public static final String HOMEPAGE_MAKEMONEYCLICK="HomePage_MakeMoneyClick"; //赚钱封面_立刻赚钱_点击
        /**
         * These are three-part ids: Mine, MyRole and an action.
         */
        public static final String MINE_MYROLE_COMMUNITYCLICK="Mine_MyRole_communityClick"; //我的_我的角色_社区默认点击
        public static final String MINE_MYROLE_IDENTITYCLICK="Mine_MyRole_identityClick"; //我的_我的角色_确定身份点击
//        算点ID
        public static final String MINE_SETTINGS_NEWMESSAGECLICK="Mine_Settings_newmessageClick"; //我的_设置_新信息提醒_点击
        /**
         * "Mine_Settings_" ids split into Mine, Settings and an action.
         */
        public static final String MINE_SETTINGS_CHANGETHEPASSWORDCLICK="Mine_Settings_changethePasswordClick"; //我的_设置_修改密码
        public static final String MINE_SETTINGS_UPDATECLICK="Mine_Settings_updateClick"; //我的_设置_版本更新点击
        public static final String MINE_SETTINGS_ABOUTCLICK="Mine_Settings_aboutClick"; //我的_设置_关于点击
        /**
         * This is the only four-part id in the list: Mine, Settings, About and protocolClick.
         */
        public static final String MINE_SETTINGS_ABOUT_PROTOCOLCLICK="Mine_Settings_About_protocolClick"; //我的_设置_关于用户协议
        /**
         * There are two cancel/do pairs. In the Gray pair, "Gray" is inside the last segment, so
         * "Mine_Settings_cancelUpdateGrayClick" still splits into three segments.
         */
        public static final String MINE_SETTINGS_CANCELUPDATECLICK="Mine_Settings_cancelUpdateClick"; //我的_设置_取消更新_点击
        public static final String MINE_SETTINGS_DOUPDATECLICK="Mine_Settings_doUpdateClick"; //我的_设置_立即更新点击
        public static final String MINE_SETTINGS_CANCELUPDATEGRAYCLICK="Mine_Settings_cancelUpdateGrayClick"; //我的_设置_取消更新_点击_灰度更新
        public static final String MINE_SETTINGS_DOUPDATEGRAYCLICK="Mine_Settings_doUpdateGrayClick"; //我的_设置_立即更新_点击_灰度更新
        /**
         * The two-part Contact ids record taps on the contact page. The three-part ids below
         * record actions inside MyGroups and MyProjects.
         */
        public static final String CONTACT_MYGROUPSCLICK="Contact_myGroupsClick"; //通讯录_我的群组_点击
        public static final String CONTACT_COMMONMEMBERCLICK="Contact_commonMemberClick"; //通讯录_常用联系人成员_点击
        public static final String CONTACT_MYPROJECTSCLICK="Contact_myProjectsClick"; //通讯录_我的项目_点击
        /**
         * "Contact_MyGroups_" and "Contact_MyProjects_" each have their own search id, separate
         * from the page-level "Contact_searchClick".
         */
        public static final String CONTACT_MYGROUPS_SEARCHCLICK="Contact_MyGroups_searchClick"; //通讯录_我的群组_搜索_点击
        public static final String CONTACT_MYGROUPS_GROUPCLICK="Contact_MyGroups_groupClick"; //通讯录_我的群组_群组列表_点击
        public static final String CONTACT_MYPROJECTS_SEARCHCLICK="Contact_MyProjects_searchClick"; //通讯录_我的项目_搜索_点击
        public static final String CONTACT_MYPROJECTS_MEMBERCLICK="Contact_MyProjects_memberClick"; //通讯录_我的项目_成员列表_点击
        /**
         * This is the search id for the contact page itself, with two parts.
         */
        public static final String CONTACT_SEARCHCLICK="Contact_searchClick"; //通讯录_搜索_点击

        /**
         * Calling has two ids, one for the tap and one for the confirm step, both for common
         * contacts and under MyProjects.
         */
        public static final String CONTACT_COMMONCALLCLICK="Contact_commonCallClick"; //通讯录_常用联系人_呼叫_点击
        public static final String CONTACT_COMMONCALLCONFIRMCLICK="Contact_commonCallConfirmClick"; //通讯录_常用联系人_呼叫_确认点击
        /**
         * The project call pair uses the three-part form Contact, MyProjects and an action.
         */
        public static final String CONTACT_MYPROJECTS_CALLCLICK="Contact_MyProjects_callClick"; //通讯录_我的项目_呼叫_点击
        public static final String CONTACT_MYPROJECTS_CALLCONFIRMCLICK="Contact_MyProjects_callConfirmClick"; //通讯录_我的项目_呼叫_确认点击

    }

    /**
     * 事件ID
     */
    public static class EventId{
        //        事件ID
        public static final String EVENT_ACTIVE_APPACTIVE="event_Active_appActive"; //应用启动激活
        /**
         * Each value is "event_" followed by the AreaId value whose field name is the same without
         * EVENT_. For example, "Background_appEnterBackground" becomes
         * "event_Background_appEnterBackground". Nothing builds these strings at run time, so
         * changing an AreaId value does not change its twin.
         */
        public static final String EVENT_BACKGROUND_APPENTERBACKGROUND="event_Background_appEnterBackground"; //应用进入后台
        public static final String EVENT_ADVERTISINGPAGE_UPPERRIGHTSKIP="event_AdvertisingPage_upperrightSkip"; //广告页_右上角跳过
        public static final String EVENT_ADVERTISINGPAGE_OVERALLCLICK="event_AdvertisingPage_overallClick"; //广告页_整体点击
        /**
         * The AppSystem prefix carries over unchanged after "event_".
         */
        public static final String EVENT_APPSYSTEM_PUSHENTERCLICK="event_AppSystem_pushEnterClick"; //应用系统_推送入口点击
        public static final String EVENT_DISCOVERY_BOTTOMTABCLICK="event_Discovery_bottomTabClick"; //发现_底部Tab点击
        public static final String EVENT_GRAY_ACCEPTCLICK="event_Gray_acceptClick"; //灰度更新_接受点击
        public static final String EVENT_GRAY_CLOSECLICK="event_Gray_closeClick"; //灰度更新_关闭点击
        /**
         * Outcome ids ending in Suc keep their AreaId suffix after the prefix is added.
         */
        public static final String EVENT_INFORMATION_CREATEBUSINESSGROUPSUC="event_Information_createBusinessGroupSuc"; //消息_创建业务群组成功
        public static final String EVENT_INFORMATION_CREATECLICK="event_Information_createClick"; //消息_创建_点击
        /**
         * The three-part SessionSettings ids keep their segments, and "event_" is added in front
         * of the first one.
         */
        public static final String EVENT_INFORMATION_SESSIONSETTINGS_CHANGEGROUPNAMECLICK="event_Information_SessionSettings_changeGroupNameClick"; //消息_会话设置_群名称_点击
        public static final String EVENT_INFORMATION_SESSIONSETTINGS_GROUPDNDCOLSECLICK="event_Information_SessionSettings_groupDndColseClick"; //消息_会话设置_群勿扰_关闭_点击
        public static final String EVENT_INFORMATION_SESSIONSETTINGS_GROUPDNDOPENCLICK="event_Information_SessionSettings_groupDndOpenClick"; //消息_会话设置_群勿扰_开启_点击
        public static final String EVENT_INFORMATION_SESSIONSETTINGS_GROUPTOPCLOSECLICK="event_Information_SessionSettings_groupTopCloseClick"; //消息_会话设置_群置顶_关闭_点击
        public static final String EVENT_INFORMATION_SESSIONSETTINGS_GROUPTOPOPENCLICK="event_Information_SessionSettings_groupTopOpenClick"; //消息_会话设置_群置顶_开启_点击
        public static final String EVENT_INFORMATION_SESSIONSETTINGS_INVITEGROUPMEMBERCLICK="event_Information_SessionSettings_inviteGroupMemberClick"; //消息_会话设置_邀请群成员_点击
        public static final String EVENT_INFORMATION_SESSIONSETTINGS_QUITTHEGROUPCLICK="event_Information_SessionSettings_quitTheGroupClick"; //消息_会话设置_退出该群_点击
        public static final String EVENT_INFORMATION_SESSIONSETTINGS_SINGLETOPCLOSECLICK="event_Information_SessionSettings_singleTopCloseClick"; //消息_会话设置_联系人置顶_关闭_点击
        public static final String EVENT_INFORMATION_SESSIONSETTINGS_SINGLETOPOPENCLICK="event_Information_SessionSettings_singleTopOpenClick"; //消息_会话设置_联系人置顶_开启_点击
        /**
         * The "event_Information_Session_" ids pair one to one with the conversation-level area
         * ids.
         */
        public static final String EVENT_INFORMATION_SESSION_AVATARCLICK="event_Information_Session_avatarClick"; //消息_会话_头像点击
        public static final String EVENT_INFORMATION_SESSION_COPYMSGCLICK="event_Information_Session_copyMsgClick"; //消息_会话_复制信息_点击
        public static final String EVENT_INFORMATION_SESSION_DELMSGCLICK="event_Information_Session_delMsgClick"; //消息_会话_删除信息_点击
        public static final String EVENT_INFORMATION_SESSION_FORWARDCLICK="event_Information_Session_forwardClick"; //消息_会话_转发_点击
        public static final String EVENT_INFORMATION_SESSION_GROUPSETTINGSCLICK="event_Information_Session_groupSettingsClick"; //消息_会话_群设置_点击
        public static final String EVENT_INFORMATION_SESSION_MSG2REPORTCLICK="event_Information_Session_msg2ReportClick"; //消息_会话_上报_点击
        public static final String EVENT_INFORMATION_SESSION_MSGLONGCLICK="event_Information_Session_msgLongClick"; //消息_会话_消息长按
        /**
         * The Fail/Suc pairs for image, location, text and voice each mirror their area ids.
         */
        public static final String EVENT_INFORMATION_SESSION_SENDIMAGEMSGFAIL="event_Information_Session_sendImageMsgFail"; //消息_会话_发送图片信息失败
        public static final String EVENT_INFORMATION_SESSION_SENDIMAGEMSGSUC="event_Information_Session_sendImageMsgSuc"; //消息_会话_发送图片信息成功
        public static final String EVENT_INFORMATION_SESSION_SENDLOCMSGFAIL="event_Information_Session_sendLocMsgFail"; //消息_会话_发送位置信息失败
        public static final String EVENT_INFORMATION_SESSION_SENDLOCMSGSUC="event_Information_Session_sendLocMsgSuc"; //消息_会话_发送位置信息成功
        public static final String EVENT_INFORMATION_SESSION_SENDMSGCLICK="event_Information_Session_sendMsgClick"; //消息_会话_发送信息_点击
        public static final String EVENT_INFORMATION_SESSION_SENDTEXTMSGFAIL="event_Information_Session_sendTextMsgFail"; //消息_会话_发送文本信息失败
        public static final String EVENT_INFORMATION_SESSION_SENDTEXTMSGSUC="event_Information_Session_sendTextMsgSuc"; //消息_会话_发送文本信息成功
        public static final String EVENT_INFORMATION_SESSION_SENDVOICEMSGFAIL="event_Information_Session_sendVoiceMsgFail"; //消息_会话_发送语音信息失败
        public static final String EVENT_INFORMATION_SESSION_SENDVOICEMSGSUC="event_Information_Session_sendVoiceMsgSuc"; //消息_会话_发送语音信息成功
        public static final String EVENT_INFORMATION_SESSION_SINGLEDNDCOLSECLICK="event_Information_Session_singleDndColseClick"; //消息_会话_联系人勿扰_关闭_点击
        public static final String EVENT_INFORMATION_SESSION_SINGLEDNDOPENCLICK="event_Information_Session_singleDndOpenClick"; //消息_会话_联系人勿扰_开启_点击
        public static final String EVENT_INFORMATION_SESSION_SINGLESETTINGSCLICK="event_Information_Session_singleSettingsClick"; //消息_会话_联系人设置_点击
        public static final String EVENT_INFORMATION_SESSION_V2TCLICK="event_Information_Session_v2tClick"; //消息_会话_语音转文字_点击
        public static final String EVENT_INFORMATION_TOSEARCHCLICK="event_Information_toSearchClick"; //消息_搜索_点击
        /**
         * The LoginPage accept/close ids here differ from the Gray ones only in the segment after
         * "event_".
         */
        public static final String EVENT_LOGINPAGE_ACCEPTCLICK="event_LoginPage_acceptClick"; //登录页_接受点击
        public static final String EVENT_LOGINPAGE_CLOSECLICK="event_LoginPage_closeClick"; //登录页_关闭点击
        public static final String EVENT_LOGINPAGE_LOGINBUTTONCLICK="event_LoginPage_loginButtonClick"; //登录页_登录按钮点击
        public static final String EVENT_LOGINPAGE_RETRIEVEPASSWORDCLICK="event_LoginPage_retrievePasswordClick"; //登录页_找回密码点击
        /**
         * The three-part RetrievePassword ids keep all three segments after "event_".
         */
        public static final String EVENT_LOGINPAGE_RETRIEVEPASSWORD_RESENDCLICK="event_LoginPage_RetrievePassword_resendClick"; //登录页_找回密码_重新发送点击
        public static final String EVENT_LOGINPAGE_RETRIEVEPASSWORD_RETRIEVEPASSWORDSUC="event_LoginPage_RetrievePassword_retrievePasswordSuc"; //登录页_找回密码_找回密码成功
        public static final String EVENT_LOGINPAGE_RETRIEVEPASSWORD_SENDVERIFICATIONCODECLICK="event_LoginPage_RetrievePassword_sendVerificationCodeClick"; //登录页_找回密码_发送验证码点击
        public static final String EVENT_MINE_AVATARCLICK="event_Mine_avatarClick"; //我的_头像点击
        public static final String EVENT_MINE_BOTTOMTABCLICK="event_Mine_bottomTabClick"; //我的_底部Tab点击
        public static final String EVENT_MINE_MYROLECLICK="event_Mine_myRoleClick"; //我的_我的角色_点击
        public static final String EVENT_MINE_OPENTHEDOORCLICK="event_Mine_opentheDoorClick"; //我的_开门点击
        /**
         * The literal ends in "opentheDoorFai", the same ending as its AreaId twin.
         */
        public static final String EVENT_MINE_OPENTHEDOORFAIL="event_Mine_opentheDoorFai"; //我的_开门失败
        public static final String EVENT_MINE_OPENTHEDOORSUC="event_Mine_opentheDoorSuc"; //我的_开门成功
        public static final String EVENT_MINE_SETTINGSCLICK="event_Mine_settingsClick"; //我的_设置点击
        /**
         * "ProjectViewDetails" keeps its AreaId prefix, which has no PageId constant.
         */
        public static final String EVENT_PROJECTVIEWDETAILS_PROJECTSELECTIONCLICK="event_ProjectViewDetails_projectSelectionClick"; //项目看板详情_项目选择点击
        /**
         * The service numbers 1 to 14 are inside the literals here, as they are in AreaId.
         */
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE10CLICK="event_Workbench_AlltheService_service10Click"; //工作台_全部服务_服务10点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE11CLICK="event_Workbench_AlltheService_service11Click"; //工作台_全部服务_服务11点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE12CLICK="event_Workbench_AlltheService_service12Click"; //工作台_全部服务_服务12点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE13CLICK="event_Workbench_AlltheService_service13Click"; //工作台_全部服务_服务13点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE14CLICK="event_Workbench_AlltheService_service14Click"; //工作台_全部服务_服务14点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE1CLICK="event_Workbench_AlltheService_service1Click"; //工作台_全部服务_服务1点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE2CLICK="event_Workbench_AlltheService_service2Click"; //工作台_全部服务_服务2点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE3CLICK="event_Workbench_AlltheService_service3Click"; //工作台_全部服务_服务3点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE4CLICK="event_Workbench_AlltheService_service4Click"; //工作台_全部服务_服务4点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE5CLICK="event_Workbench_AlltheService_service5Click"; //工作台_全部服务_服务5点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE6CLICK="event_Workbench_AlltheService_service6Click"; //工作台_全部服务_服务6点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE7CLICK="event_Workbench_AlltheService_service7Click"; //工作台_全部服务_服务7点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE8CLICK="event_Workbench_AlltheService_service8Click"; //工作台_全部服务_服务8点击
        public static final String EVENT_WORKBENCH_ALLTHESERVICE_SERVICE9CLICK="event_Workbench_AlltheService_service9Click"; //工作台_全部服务_服务9点击
        public static final String EVENT_WORKBENCH_BOTTOMTABCLICK="event_Workbench_bottomTabClick"; //工作台_底部Tab点击
        /**
         * The common-service ids keep the two-part form after "event_".
         */
        public static final String EVENT_WORKBENCH_COMMONSERVICE10CLICK="event_Workbench_commonService10Click"; //工作台_常用服务_服务10点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE11CLICK="event_Workbench_commonService11Click"; //工作台_常用服务_服务11点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE12CLICK="event_Workbench_commonService12Click"; //工作台_常用服务_服务12点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE13CLICK="event_Workbench_commonService13Click"; //工作台_常用服务_服务13点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE14CLICK="event_Workbench_commonService14Click"; //工作台_常用服务_服务14点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE1CLICK="event_Workbench_commonService1Click"; //工作台_常用服务_服务1点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE2CLICK="event_Workbench_commonService2Click"; //工作台_常用服务_服务2点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE3CLICK="event_Workbench_commonService3Click"; //工作台_常用服务_服务3点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE4CLICK="event_Workbench_commonService4Click"; //工作台_常用服务_服务4点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE5CLICK="event_Workbench_commonService5Click"; //工作台_常用服务_服务5点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE6CLICK="event_Workbench_commonService6Click"; //工作台_常用服务_服务6点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE7CLICK="event_Workbench_commonService7Click"; //工作台_常用服务_服务7点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE8CLICK="event_Workbench_commonService8Click"; //工作台_常用服务_服务8点击
        public static final String EVENT_WORKBENCH_COMMONSERVICE9CLICK="event_Workbench_commonService9Click"; //工作台_常用服务_服务9点击
        public static final String EVENT_WORKBENCH_COMMUNITYDATADETAILSCLICK="event_Workbench_communityDataDetailsClick"; //工作台_社区数据详情点击
        public static final String EVENT_WORKBENCH_FINISHEDTASKCLICK="event_Workbench_finishedTaskClick"; //工作台_已完成的任务点击
        public static final String EVENT_WORKBENCH_ICREATEDTASKCLICK="event_Workbench_icreatedTaskClick"; //工作台_我创建的任务点击
        public static final String EVENT_WORKBENCH_MINETASKCLICK="event_Workbench_mineTaskClick"; //工作台_我的任务点击
        public static final String EVENT_WORKBENCH_MOREVIEWCLICK="event_Workbench_moreViewClick"; //工作台_更多看板点击
        /**
         * The action segment matches its AreaId twin exactly.
         */
        public static final String EVENT_WORKBENCH_PERSONALDATADETAILSCLCIK="event_Workbench_personalDataDetailsClcik"; //工作台_个人数据详情点击
        public static final String EVENT_WORKBENCH_PROJECTVIEWCLICK="event_Workbench_projectViewClick"; //工作台_项目看板点击
        public static final String EVENT_WORKBENCH_PROJECTVIEWDETAILSCLCIK="event_Workbench_projectViewDetailsClcik"; //工作台_项目看板详情点击
        public static final String EVENT_WORKBENCH_TABICONCLICK="event_Workbench_tabIconClick"; //工作台_设置Tab图标点击
        /**
         * These list-level Information ids mirror the two-part area ids.
         */
        public static final String EVENT_INFORMATION_DELSESSIONCLICK="event_Information_delSessionClick"; //消息_删除会话_点击
        public static final String EVENT_INFORMATION_DNDCLICK="event_Information_dndClick"; //消息_免打扰点击
        public static final String EVENT_INFORMATION_ENTERTHESESSIONCLICK="event_Information_entertheSessionClick"; //消息_进入该会话
        public static final String EVENT_INFORMATION_NEWGROUPCLICK="event_Information_newGroupClick"; //消息_新建群组
        public static final String EVENT_INFORMATION_NEWREPORTCLICK="event_Information_newReportClick"; //消息_新建上报
        public static final String EVENT_INFORMATION_SESSIONLONGCLICK="event_Information_sessionLongClick"; //消息_会话列表_长按
        /**
         * The pin on/off ids keep their different stems from AreaId.
         */
        public static final String EVENT_INFORMATION_SESSIONTOPCLOSECLICK="event_Information_sessionTopCloseClick"; //消息_置顶该会话_关闭
        public static final String EVENT_INFORMATION_TOPTHESESSIONCLICK="event_Information_topthesessionClick"; //消息_置顶该会话_开启_点击
        public static final String EVENT_INFORMATION_UNDNDCLICK="event_Information_undndClick"; //消息_取消免打扰_点击
        /**
         * The MakeMoneyDetails and HomePage prefixes carry over after "event_".
         */
        public static final String EVENT_MAKEMONEYDETAILS_NOWMAKEMONEYCLICK="event_MakeMoneyDetails_NowMakeMoneyClick"; //赚钱详情_立刻赚钱_点击
        public static final String EVENT_HOMEPAGE_MAKEMONEYCLICK="event_HomePage_MakeMoneyClick"; //赚钱封面_立刻赚钱_点击
        /**
         * The three-part MyRole ids keep their segments.
         */
        public static final String EVENT_MINE_MYROLE_COMMUNITYCLICK="event_Mine_MyRole_communityClick"; //我的_我的角色_社区默认点击
        public static final String EVENT_MINE_MYROLE_IDENTITYCLICK="event_Mine_MyRole_identityClick"; //我的_我的角色_确定身份点击

//        事件ID
        public static final String EVENT_MINE_SETTINGS_NEWMESSAGECLICK="event_Mine_Settings_newmessageClick"; //我的_设置_新信息提醒_点击
        /**
         * The Mine_Settings ids pair with the AreaId entries after the second "算点ID" comment, in
         * the same order.
         */
        public static final String EVENT_MINE_SETTINGS_CHANGETHEPASSWORDCLICK="event_Mine_Settings_changethePasswordClick"; //我的_设置_修改密码
        public static final String EVENT_MINE_SETTINGS_UPDATECLICK="event_Mine_Settings_updateClick"; //我的_设置_版本更新点击
        public static final String EVENT_MINE_SETTINGS_ABOUTCLICK="event_Mine_Settings_aboutClick"; //我的_设置_关于点击
        /**
         * This is the four-part About id, with "event_" in front.
         */
        public static final String EVENT_MINE_SETTINGS_ABOUT_PROTOCOLCLICK="event_Mine_Settings_About_protocolClick"; //我的_设置_关于用户协议
        public static final String EVENT_MINE_SETTINGS_CANCELUPDATECLICK="event_Mine_Settings_cancelUpdateClick"; //我的_设置_取消更新_点击
        public static final String EVENT_MINE_SETTINGS_DOUPDATECLICK="event_Mine_Settings_doUpdateClick"; //我的_设置_立即更新点击
        /**
         * In the Gray update ids, "Gray" stays inside the last segment.
         */
        public static final String EVENT_MINE_SETTINGS_CANCELUPDATEGRAYCLICK="event_Mine_Settings_cancelUpdateGrayClick"; //我的_设置_取消更新_点击_灰度更新
        public static final String EVENT_MINE_SETTINGS_DOUPDATEGRAYCLICK="event_Mine_Settings_doUpdateGrayClick"; //我的_设置_立即更新_点击_灰度更新
        /**
         * These Contact ids pair with the AreaId Contact entries in the same order.
         */
        public static final String EVENT_CONTACT_MYGROUPSCLICK="event_Contact_myGroupsClick"; //通讯录_我的群组_点击
        public static final String EVENT_CONTACT_COMMONMEMBERCLICK="event_Contact_commonMemberClick"; //通讯录_常用联系人成员_点击
        public static final String EVENT_CONTACT_MYPROJECTSCLICK="event_Contact_myProjectsClick"; //通讯录_我的项目_点击
        /**
         * The MyGroups and MyProjects search and list ids keep three segments.
         */
        public static final String EVENT_CONTACT_MYGROUPS_SEARCHCLICK="event_Contact_MyGroups_searchClick"; //通讯录_我的群组_搜索_点击
        public static final String EVENT_CONTACT_MYGROUPS_GROUPCLICK="event_Contact_MyGroups_groupClick"; //通讯录_我的群组_群组列表_点击
        public static final String EVENT_CONTACT_MYPROJECTS_SEARCHCLICK="event_Contact_MyProjects_searchClick"; //通讯录_我的项目_搜索_点击
        public static final String EVENT_CONTACT_MYPROJECTS_MEMBERCLICK="event_Contact_MyProjects_memberClick"; //通讯录_我的项目_成员列表_点击
        public static final String EVENT_CONTACT_SEARCHCLICK="event_Contact_searchClick"; //通讯录_搜索_点击

        /**
         * The call and call-confirm ids mirror the AreaId call pairs.
         */
        public static final String EVENT_CONTACT_COMMONCALLCLICK="event_Contact_commonCallClick"; //通讯录_常用联系人_呼叫_点击
        public static final String EVENT_CONTACT_COMMONCALLCONFIRMCLICK="event_Contact_commonCallConfirmClick"; //通讯录_常用联系人_呼叫_确认点击
        /**
         * The MyProjects call pair keeps the middle segment.
         */
        public static final String EVENT_CONTACT_MYPROJECTS_CALLCLICK="event_Contact_MyProjects_callClick"; //通讯录_我的项目_呼叫_点击
        /**
         * This is the last EventId entry. It pairs with the last AreaId entry,
         * "Contact_MyProjects_callConfirmClick".
         */
        public static final String EVENT_CONTACT_MYPROJECTS_CALLCONFIRMCLICK="event_Contact_MyProjects_callConfirmClick"; //通讯录_我的项目_呼叫_确认点击

    }
}
