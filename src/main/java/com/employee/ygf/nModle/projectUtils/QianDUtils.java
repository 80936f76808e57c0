/*
 * Registers the user with an external service manager, passing the fixed access and property ids,
 * the app's package name and the application object together with the caller's user id, phone,
 * wyZhId and callback.
 */
package com.employee.ygf.nModle.projectUtils;

import com.taldabex.entrycomponent.guanjia.GuanJiaBusinessManager;
import com.taldabex.entrycomponent.inter.ServiceCallBack;

public class QianDUtils {

    public static final String qdAccessId = "YOUR_QD_ACCESS_ID";//接入ID

    public static final String  propertyId="YOUR_PROPERTY_ID";

    public static void getServiceList(String userId, String userTel, String wyZhId,  ServiceCallBack serviceCallBack) {

        GuanJiaBusinessManager.getInstance().initManager().register(qdAccessId, propertyId, userId, userTel, "com.employee.ygf", wyZhId, "YOUR_WECHAT_APP_ID",
                AppUtil.getApplication(), serviceCallBack);
    }


}
