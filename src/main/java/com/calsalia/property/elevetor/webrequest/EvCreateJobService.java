/*
 * Elevator work-order creation service, reached through a lazily created shared instance.
 * getEvCreateJob converts the order bean into a map, wraps it with the common body fields and
 * posts it to the create-order URL. The other methods hand the bean to a new EvCreateJobOrderDao
 * to save, read or delete cached orders.
 */
package com.calsalia.property.elevetor.webrequest;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.cache.dao.EvCreateJobOrderDao;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvCreateJobService extends ElevWebRequest {

    private static EvCreateJobService instance;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static EvCreateJobService getInstance() {
        if (instance == null) {
            instance = new EvCreateJobService();
        }
        return instance;
    }

    /**
     * 创建报事接口
     *
     * @param createLiftFixOrderBean 创建电梯工单的javabean
     * @param callBack
     */
    public void getEvCreateJob(CreateLiftFixOrderBean createLiftFixOrderBean, HttpRequestCallBack callBack) {
        // fastjson converts the bean's fields into a map, and elevAssemblyBodyParam then adds the
        // user and device fields.
        Map<String, Object> params = (Map<String, Object>) JSON.toJSON(createLiftFixOrderBean);
        //加入标识必传 2
        params.put("isApp", 2);
        Map<String, String> map = new HashMap<>();
        map.put(PARAM_KEY_BODY, elevAssemblyBodyParam(params));
        // A bury-point call with the same URL, the label 创建工单 and the ELEV business type is made
        // before the post.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_CREATE_LIFT_FIX_ORDER,
                "创建工单", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_CREATE_LIFT_FIX_ORDER, map, callBack);
    }

    public boolean saveCreateReportDataToCache(CreateLiftFixOrderBean bean) {
        return new EvCreateJobOrderDao().saveEvCreateJobOrder(bean);
    }

    public List<CreateLiftFixOrderBean> getEvCreateJobOrderDataFromCache() {
        return new EvCreateJobOrderDao().getEvCreateJobOrderData();
    }

    public boolean deleteEvCreateJobOrderData(CreateLiftFixOrderBean bean) {
        return new  EvCreateJobOrderDao().deleteEvCreateJobOrderData(bean);
    }
}
