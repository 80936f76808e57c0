/*
 * Shared string keys and request paths for the levy-fee screens: intent extra and preference keys,
 * and server paths built on URL_PATH_PREFIX.
 */
package com.taldabex.paylevyfee.utils;

public interface LevyConstant {

    String LEVY_DATA = "levyData";
    String LEVY_REGION_NAME = "levyRegionName";
    /**
     * Used both as an intent extra key in LevyFeesIntentUtils and as the preference key for the
     * selected region in LevySpUtils.
     */
    String LEVY_REGION_ID = "levyRegionId";
    String LEVY_SEARCH_KEY = "levySearchKey";
    String LEVY_PERSON_ID = "levyPersonId";
    String LEVY_ROOM_ID = "levyRoomId";
    String LEVY_IS_CANCEL = "levyIsCancel";//催缴表是否有作废
    String LEVY_CURRENT_LOGIN_ID = "currentLoginId";

    /**
     * Every server path below is built by appending to this prefix, so changing it moves all of
     * them at once.
     */
    String URL_PATH_PREFIX = "/taldabex-hk";
    String LEVY_GETBUILDINGLIST_BY_REGIONID = URL_PATH_PREFIX + "/task/oasBill/getBuildingListByRegionId";
    String LEVY_GETUNITANDFLOORLIST_BY_BUILDINGID = URL_PATH_PREFIX + "/task/oasBill/getUnitAndFloorListByBuildingId";
    String LEVY_GETROOM_LIST = "GetRoomList";
    String LEVY_QUERY_ROOMLIST_BY_SEARCH = URL_PATH_PREFIX + "/task/oasBill/queryRoomListBySearch";
    String LEVY_REGION_TREE_LIST = URL_PATH_PREFIX + "/task/oasBill/getRegionTreeList";
    String LEVY_GET_BILL_LIST = URL_PATH_PREFIX + "/task/oasBill/queryBillListByPersonIdAndRoomId";
    String LEVY_PROJECT_LIST = URL_PATH_PREFIX + "/im/contacts/getTaskProjectList";
    String LEVY_GET_BILL_MSG = URL_PATH_PREFIX + "/task/oasBill/getOasBillSMSSendMessage";
    String LEVY_SEND_MSG = URL_PATH_PREFIX + "/task/oasBill/oasBillSendSMS";
    String LEVY_GET_BILL_H5_URL = URL_PATH_PREFIX + "/task/oasBill/getBillH5Url";


    /**
     * These plain names, like LEVY_GETROOM_LIST, carry no path prefix.
     */
    String LEVY_BUILDING_LIST = "BuildingList";
    String LEVY_UNIT_AND_FLOOR_LIST = "UnitAndFloorList";
    String LEVY_REGIONTREE_LIST = "FeesRegionTreeList";

}
