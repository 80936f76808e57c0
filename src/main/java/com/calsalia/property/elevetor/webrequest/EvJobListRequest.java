/*
 * Fetches a page of elevator work orders filtered by status and category. Both getOrderLiftList
 * overloads build the same body: supplier, role and region id lists, a page size of 10, the page
 * number, the status and a category. Both pick a bury-point label from the status. The first
 * overload takes its category from the static myjobstate, the second from its state argument.
 */
package com.calsalia.property.elevetor.webrequest;

import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class EvJobListRequest extends ElevWebRequest {

    /**
     * Static and shared by every instance. The first getOrderLiftList overload sends it as
     * orderCategory, so it must be set before that call.
     */
    public static int myjobstate = 0;


    public void getEvJobList(Integer orderStatus, Integer pageNumber, HttpRequestCallBack callBack){

    }

    public void getOrderLiftList(Integer orderStatus, int pageNum, HttpRequestCallBack callBack) {

        Map<String, Object> param = new HashMap<>();
        String stateMsg = "电梯工单-待分派";
        // orderStatus is unboxed here, so it must not be null. Values 2 to 6 pick their own label,
        // and any other value, such as 1, keeps the 待分派 label.
        switch (orderStatus) {
            case 2:
                stateMsg = "电梯工单-已接单";
                break;
            case 3:
                stateMsg = "电梯工单-处理中";
                break;
            case 4:
                stateMsg = "电梯工单-已完成";
                break;
            case 5:
                stateMsg = "电梯工单-待完结";
                break;
            case 6:
                stateMsg = "电梯工单-已完结";
                break;
        }


        // The sent value is shifted for the last two states: status 5 goes out as 6 and status 6
        // as 7. The label chosen above still follows the caller's value, and other statuses are
        // sent unchanged.
        if (orderStatus == 5 | orderStatus == 6) {
            orderStatus++;
        }

        param.put("supplierIdList", ElevUserUtils.getSupplierIdList());
        param.put("roleIdList", ElevUserUtils.getRoleIdList());
        param.put("regionIdList", ElevUserUtils.getRegionIdList());
        param.put("pageSize", 10);
        param.put("pageNum", pageNum);
        param.put("orderStatus", orderStatus);
        param.put("orderCategory", myjobstate);

        Map<String, String> map = new HashMap<>();
        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_ORDER_LIFT_LIST,
                stateMsg, ReportBusinessType.ELEV.name());

        //电梯查询地址
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_ORDER_LIFT_LIST, map, callBack);
    }


    public void getOrderLiftList(int state, Integer orderStatus, int pageNum, HttpRequestCallBack callBack) {

        Map<String, Object> param = new HashMap<>();

        String stateMsg = "电梯工单-待分派";
        switch (orderStatus) {
            case 2:
                stateMsg = "电梯工单-已接单";
                break;
            case 3:
                stateMsg = "电梯工单-处理中";
                break;
            case 4:
                stateMsg = "电梯工单-已完成";
                break;
            case 5:
                stateMsg = "电梯工单-待完结";
                break;
            case 6:
                stateMsg = "电梯工单-已完结";
                break;
        }


        if (orderStatus == 5 | orderStatus == 6) {
            orderStatus++;
        }

        param.put("supplierIdList", ElevUserUtils.getSupplierIdList());
        param.put("roleIdList", ElevUserUtils.getRoleIdList());
        param.put("regionIdList", ElevUserUtils.getRegionIdList());
        param.put("pageSize", 10);
        param.put("pageNum", pageNum);
        param.put("orderStatus", orderStatus);
        // Unlike the first overload, the category comes from the caller rather than from
        // myjobstate.
        param.put("orderCategory", state);

        Map<String, String> map = new HashMap<>();
        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(param));

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_ORDER_LIFT_LIST,
                stateMsg, ReportBusinessType.ELEV.name());

        //电梯查询地址
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_ORDER_LIFT_LIST, map, callBack);
    }

}
