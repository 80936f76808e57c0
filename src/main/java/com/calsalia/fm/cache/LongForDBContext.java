/*
 * Maps API code strings from FmApi to cache DAOs and to caching rules, and builds cache keys and
 * request body values for those DAOs. getDao returns a new DAO for each of eleven codes and null
 * for any other. The two predicates mark overlapping sets: nine codes are read from cache alone,
 * ten are written over after the API call. URL_GET_FIX_ORDER_TYPE is only in the first set, while
 * URL_GET_HANDLER and URL_GET_EVALUATION_RULER are only in the second.
 */
package com.calsalia.fm.cache;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.dao.FmCommunityDao;
import com.calsalia.fm.dao.FmEvaluationRulerDao;
import com.calsalia.fm.dao.FmFacilityEuqipmentDao;
import com.calsalia.fm.dao.FmFixOrderTypeDao;
import com.calsalia.fm.dao.FmGroupDao;
import com.calsalia.fm.dao.FmJobListDao;
import com.calsalia.fm.dao.FmMainPartTreeDao;
import com.calsalia.fm.dao.FmMeterEuqipmentDao;
import com.calsalia.fm.dao.FmNotEquipReasonDao;
import com.calsalia.fm.dao.FmOrderDetailDao;
import com.calsalia.fm.dao.FmSelectAssistantDao;
import com.calsalia.fm.service.FmApi;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.utils.Md5Util;

import java.util.Map;

public class LongForDBContext {
    /**
     * Calling equals on the constant means a null apiCode matches nothing and falls through to
     * null; each call builds a new DAO.
     */
    public static JsonDBProxy getDao(String apiCode) {
        if (FmApi.URL_GET_COMMUNITY_LIST.equals(apiCode)) {
            return new FmCommunityDao();
        } else if (FmApi.URL_GET_GROUPLIST.equals(apiCode)) {
            return new FmGroupDao();
        } else if (FmApi.URL_GET_EQUIP_FACILITY.equals(apiCode)) {
            return new FmFacilityEuqipmentDao();
        } else if (FmApi.URL_GET_METER_EQUIPMENT_LIST.equals(apiCode)) {
            return new FmMeterEuqipmentDao();
        } else if (FmApi.URL_GET_FIX_ORDER_TYPE.equals(apiCode)) {
            return new FmFixOrderTypeDao();
        } else if (FmApi.URL_GET_MAIN_PART_REASON.equals(apiCode)) {
            return new FmMainPartTreeDao();
        } else if (FmApi.URL_GET_NOTEQUIP_REASON.equals(apiCode)) {
            return new FmNotEquipReasonDao();
        } else if (FmApi.URL_GET_ORDER_LIST.equals(apiCode)) {
            return new FmJobListDao();
        } else if (FmApi.URL_GET_ORDER_DETAIL.equals(apiCode)) {
            return new FmOrderDetailDao();
        } else if (FmApi.URL_GET_HANDLER.equals(apiCode)) {
            return new FmSelectAssistantDao();
        } else if (FmApi.URL_GET_EVALUATION_RULER.equals(apiCode)) {
            return new FmEvaluationRulerDao();
        }
        return null;
    }

    /**
     * 确定字典库只被访问
     *
     * @return
     */
    public static boolean isGetDataFromCacheorHttp(String apiCode) {
        // True for nine codes; URL_GET_HANDLER and URL_GET_EVALUATION_RULER have DAOs but are not
        // in this set.
        if (FmApi.URL_GET_COMMUNITY_LIST.equals(apiCode) || FmApi.URL_GET_GROUPLIST.equals(apiCode)
                || FmApi.URL_GET_EQUIP_FACILITY.equals(apiCode) || FmApi.URL_GET_METER_EQUIPMENT_LIST.equals(apiCode)
                || FmApi.URL_GET_FIX_ORDER_TYPE.equals(apiCode) || FmApi.URL_GET_MAIN_PART_REASON.equals(apiCode)
                || FmApi.URL_GET_NOTEQUIP_REASON.equals(apiCode) || FmApi.URL_GET_ORDER_LIST.equals(apiCode) || FmApi.URL_GET_ORDER_DETAIL.equals(apiCode)) {
            return true;
        }
        return false;
    }

    /**
     * 确定字典库会在访问api之后被覆盖
     *
     * @return
     */
    public static boolean isGetDataFromCacheAndHttp(String apiCode) {
        // True for ten codes; unlike the set above it leaves out URL_GET_FIX_ORDER_TYPE and adds
        // URL_GET_HANDLER and URL_GET_EVALUATION_RULER.
        if (FmApi.URL_GET_COMMUNITY_LIST.equals(apiCode) || FmApi.URL_GET_GROUPLIST.equals(apiCode)
                || FmApi.URL_GET_EQUIP_FACILITY.equals(apiCode) || FmApi.URL_GET_METER_EQUIPMENT_LIST.equals(apiCode)
                || FmApi.URL_GET_MAIN_PART_REASON.equals(apiCode) || FmApi.URL_GET_NOTEQUIP_REASON.equals(apiCode) || FmApi.URL_GET_ORDER_LIST.equals(apiCode)
                || FmApi.URL_GET_ORDER_DETAIL.equals(apiCode)
                || FmApi.URL_GET_HANDLER.equals(apiCode)
                || FmApi.URL_GET_EVALUATION_RULER.equals(apiCode)) {
            return true;
        }
        return false;
    }

    /**
     * 通过url的md5值获取缓存的key
     *
     * @return
     */
    public static String urlGetDBKey(String url) {
        // The key depends only on the URL text, so two requests to the same URL with different
        // params share one key unless the params are part of the URL.
        return Md5Util.md5(url);
    }

    /**
     * 通过网络框架的参数器获取参数值
     *
     * @param params
     * @param mKey
     * @return
     */
    public static String getParamsValue(RequestParams params, String mKey) {
        // Expects the params map to hold a "body" entry that is a JSON object string; for body
        // {"communityId":12} and key "communityId" the value 12 comes back as "12", and a key
        // absent from the body gives null.
        Map mMap = params.getParams();
        String mBodyValue = (String) mMap.get("body");
        Map bodyObj = (Map) JSON.parse(mBodyValue);
        Object obj = bodyObj.get(mKey);
        if (obj == null) {
            return null;
        }
        return obj.toString();
    }

}
