/*
 * Fetches the elevator subsystems together with their failure phenomena in one POST that carries
 * no parameters. It follows the same steps as the sibling request classes: wrap the map as the
 * "body" entry, report the URL under the ELEV business type, then post, with the reply handed to
 * the callback.
 */
package com.calsalia.property.elevetor.webrequest;

import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.http.QdHttpClientAPI;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class EvSubSystemService extends ElevWebRequest {

    /**
     * One shared instance, created by getInstance on first use.
     */
    private static EvSubSystemService instance;

    public static EvSubSystemService getInstance() {
        if (instance == null) {
            instance = new EvSubSystemService();
        }
        return instance;
    }

    public void getSubSystemData(HttpRequestCallBack callBack) {
        // The empty map is still wrapped, so the request carries the same body entry the other
        // calls send.
        Map<String, Object> requestParam = new HashMap<>();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("body", elevAssemblyBodyParam(requestParam));
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_SUB_SYSTEM_AND_FAILURE_CAUSE, "电梯子系统及故障现象", ReportBusinessType.ELEV.name());
        QdHttpClientAPI.getInstance().doPostRequest(GlobleConstant.Elev.URL_GET_SUB_SYSTEM_AND_FAILURE_CAUSE, requestMap, callBack);
    }
}
