/*
 * String keys for Intent extras. As interface fields they are implicitly public static final.
 */
package com.taldabex.entrycomponent.constant;

public interface IntentParamConstant {

    String FLAG = "flag";
    String FLAG_STATUS = "statusFlag";
    String DATA = "data";
    String ID = "id";

    String JOIN_GROUP_PARAMS = "joinGroupParams";
    String IS_QUIT_GROUP_SUCCESS = "isQuitGroupSuccess";
    /**
     * The constant name is spelled JION, but its value is "isJoinGroupSuccess", and readers match
     * the value.
     */
    String IS_JION_GROUP_SUCCESS = "isJoinGroupSuccess";

    String UN_CLICKABLE_DATA = "unClickableUserInfoData";
    String GROUP_ID = "groupId";
    String GROUP_NAME = "groupName";
    String GROUP_IMG = "groupImg";
    String GROUP_TYPE = "groupType";

    String CONTACT_USERID = "contact_userId";
    String CONTACT_MOBILE = "contact_mobile";
    String IS_FROM_CREATE_CHAT = "isFromCreatingChat";

    String CONTACT_SEARCH_BEAN = "contactSearch";
    /**
     * PARAM_CRM, GJ_PARAM, GJ_USER_JSON and IS_NEW_HOST repeat BusinessConstant values. Both
     * copies must change together, or senders and receivers will look under different keys.
     */
    String PARAM_CRM = "plugin_param_crm";
    String PARAM_SOURCE = "param_source";

    String JUMP_ALLPROJECT_ACTIVITY = "projectlist";
    String PROJECT_ID = "project_id";
    String PROJECT_NAME = "project_name";

    String KEY_SEARCH = "searchKey";

    String INTENT_USER_INFO = "user_info";

    String SELECT_DATA = "selectData";

    String INDEX_TAB = "tabIndex";

    String MESSAGE_TRANSMIT = "messageTransmit";
    String PROJECT_COUNT = "project_count";

    String GJ_PARAM = "plugin_param";
    String GJ_USER_JSON = "plugin_gjuser_json";
    /**
     * The plain key "title" is shared by any screen reading a title extra, so it can collide with
     * other extras of that name.
     */
    String PROJECT_VIEWLIST_TITLE = "title";


    String IS_NEW_HOST = "is_new_host";

}
