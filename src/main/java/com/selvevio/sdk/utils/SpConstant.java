/*
 * Key strings used with DefaultSpUtils storage, grouped by feature area. UserInfoUtils uses some
 * of them as they are, and others with the current user id and "_" in front, which gives each user
 * a separate entry.
 */
package com.selvevio.sdk.utils;

public class SpConstant {

    /**
     * Each value is the literal name data is saved under. Changing a value leaves data already
     * saved under the old string unreachable.
     */
    public static final String QM_USER_INFO = "qmUserInfo";
    public static final String QM_REGIONTREE_PROJECTS = "qm_regiontree_all_projects";
    public static final String PLUGIN_VERSION_NAME = "pluginVersionName";
    public static final String VIEW_DETAIL_GUIDE = "projectDetailGuide";
    public static final String MAIN_THREAD_GUIDE = "mainThreadGuide";
    public static final String JUST_PARSE_DATA = "justParseData";

    // SC
    public static final String SC_USER_INFO = "scUserInfo";
    public static final String SC_CRM_CONFIG = "scCrmConfig";
    public static final String SC_AUXILIARY_LIST = "scAuxiliaryList";
    public static final String SC_POINT_LIST = "scPointList";

    // guanjia
    public static final String APP_USER_TOKEN = "appUserToken";

    public static final String APP_FIRST_RUN = "appFirstRun";

    public static final String LAST_LOGIN_PHONE = "lastLoginPhone";

    /**
     * UserInfoUtils stores the user object under USER_INFO as it is. CREATE_REPORT_PERMISSION and
     * APP_CUSTOM_CONFIG get the user id in front, so user "42" reads "42_customConfig".
     */
    public static final String USER_INFO = "userInfo";
    public static final String APP_CUSTOM_CONFIG = "customConfig";
    public static final String CREATE_REPORT_PERMISSION = "createReportPermission";

    public static final String DENSITY = "density";
    public static final String DENSITY_DPI = "densityDpi";
    public static final String SCALED_DENSITY = "scaledDensity";

    /**
     * UserInfoUtils also prefixes both keys with the user id: DOOR_ID holds an int that defaults
     * to 0, and ROOM_IDS holds a list of strings.
     */
    public static final String DOOR_ID="doorId";
    public static final String ROOM_IDS="roomIds";

    // 新工作台、服务列表引导
    public static final String WORKBENCH_GUIDE = "workbenchGuide";
    /**
     * UserInfoUtils stores RECENT_SERVICE and ALL_SERVICE as per-user lists. The two list types
     * differ, so the keys must not be swapped when reading.
     */
    public static final String RECENT_SERVICE = "recentService";
    public static final String ALL_SERVICE = "allService";
    public static final String ALL_SERVICE_GUIDE = "allServiceGuide";

    public static final String FLAVOR = "flavor";
    public static final String BUSINESS_TYPE = "businessType";
    public static final String ENCRYPT_PHONE = "encryptPhone";

    // CRM
    public static final String CRM_USER_INFO = "crmUserInfo";
    public static final String CRM_USER_ID = "crmUserId";
    public static final String CRM_COMMON_CONTACT = "crmCommonContact";
    public static final String CRM_GET_ALL_REASON_TIME = "getAllReasonTime";

    public static final String CRM_UPDATE_TIME = "crmUpdateTime";
    public static final String QM_CRM_STATE = "qmCrmState";
    // 电梯报告
    public static final String ELEV_LOGIN_INFO = "elevLoginInfo";

    public static final String CRM_USER_Name ="crmUserName";

    // 报事报修
    public static final String FM_USER_INFO = "fmUserInfo";
    public static final String FM_COMMON_CONTACT = "fmCommonContact";

    public static final String LOGIN_PW_KEY = "loginS";
    public static final String SECRET_LOGIN_PHONE = "secretLoginPhone";

    /**
     * The per-module user id and organ id keys all have different values, so the entries for the
     * different modules do not overwrite each other in the shared store.
     */
    public static final String QD_USER_ID = "qdUserId";
    public static  final String QM_USER_ID = "qmUserId";
    public static  final String SC_ORGAN_ID= "scOrganId";
    public static  final String CRM_ORGAN_ID= "crmOrganId";
    public static  final String FM_ORGAN_ID= "fmOrganId";
    public static   final String QM_ORGAN_ID= "qmOrganId";


    //服务引导
    public static final String QM_GUIDE = "qmGuide";

    // 工单草稿箱
    public static final String QM_DRAFT_STATISTICS = "qm_draft_statistics";

    // 工单模板
    public static final String QM_TASKTEMPLATE_LIST = "qm_task_template_list";


    // 上传文件的缓存
    public static final String UPLOAD_FILE_IMAGE = "uploadFileImage";
    /**
     * Each value here must stay unique among the keys above, because a repeated value would make
     * two features read and write the same entry.
     */
    public static final String UPLOAD_FILE_RECORD = "uploadFileRecord";

    public static final String UPDATE_PW = "updatePw";

    /**
     * Latitude, longitude and address are stored under three separate keys, so a location is read
     * and written as three entries.
     */
    public static final String CURRENT_LOCATION_LATITUDE = "currentLocationLatitude";
    public static final String CURRENT_LOCATION_LONGITUDE = "currentLocationLongitude";
    public static final String CURRENT_LOCATION_ADDRESS = "currentLocationAddress";
}
