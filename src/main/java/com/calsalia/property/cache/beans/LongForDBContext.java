/*
 * Routes a request URL to the cache handler and cache policy that apply to it. getDao builds a
 * fresh JsonDBProxy for a recognised URL. The two is... predicates test whether a URL belongs to
 * each of two fixed URL sets. urlGetDBKey turns a URL into the MD5 string that the DAOs use as
 * their top cache directory, and getParamsValue pulls one field out of a request's JSON body. The
 * class holds no state: every method is static and works only from its arguments and constants.
 */
package com.calsalia.property.cache.beans;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.dao.CommunityInfoDao;
import com.calsalia.property.cache.dao.CrmSelectAssistingWorkerDao;
import com.calsalia.property.cache.dao.ElevCommunityInfoDao;
import com.calsalia.property.cache.dao.ElevCommunityRegionDao;
import com.calsalia.property.cache.dao.ElevatorEquipmentDao;
import com.calsalia.property.cache.dao.EvFaultPartsDao;
import com.calsalia.property.cache.dao.EvFaultReasonDao;
import com.calsalia.property.cache.dao.EvJobDetailDao;
import com.calsalia.property.cache.dao.EvJobListDao;
import com.calsalia.property.cache.dao.EvMainPartsDao;
import com.calsalia.property.cache.dao.EvSolutionDao;
import com.calsalia.property.cache.dao.EvSubSystemDao;
import com.calsalia.property.cache.dao.JobListDao;
import com.calsalia.property.cache.dao.JobPriceDao;
import com.calsalia.property.cache.dao.MastermarkDao;
import com.calsalia.property.cache.dao.OutbackcallstrDao;
import com.calsalia.property.cache.dao.ResonDao;
import com.calsalia.property.cache.dao.SelectCommunityDao;
import com.calsalia.property.crm.dao.CrmEvaluationRulerDao;
import com.calsalia.property.crm.dao.CrmOrderDetailDao;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.newfm.dao.FmBasicDataParaDao;
import com.calsalia.property.newfm.dao.FmCommunityDao;
import com.calsalia.property.newfm.dao.FmFacilityEuqipmentDao;
import com.calsalia.property.newfm.dao.FmFixCompanyDao;
import com.calsalia.property.newfm.dao.FmFixOrderTypeDao;
import com.calsalia.property.newfm.dao.FmGroupDao;
import com.calsalia.property.newfm.dao.FmMainPartTreeDao;
import com.calsalia.property.newfm.dao.FmMeterEuqipmentDao;
import com.calsalia.property.newfm.dao.FmNotEquipReasonDao;
import com.selvevio.plugin.common.library.constants.fm.FmConstant;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.utils.Md5Util;

import java.util.Map;

public class LongForDBContext {

    /**
     * Compares url against each constant in turn and returns a new DAO instance on the first
     * match, so each call gives the caller a separate object. An unmatched url falls through to
     * null, which callers must check before use. Each constant sits on the left of equals, so a
     * null url does not throw and also ends in null.
     */
    public static JsonDBProxy getDao(String url) {
        if (GlobleConstant.Crm.URL_GET_COMMUNITY_LIST.equals(url)) {
            return new CommunityInfoDao();
        } else if (GlobleConstant.Crm.URL_GET_OUT_CALL_BACK.equals(url)) {
            return new OutbackcallstrDao();
        } else if (GlobleConstant.Crm.URL_GET_REASONTLABLE.equals(url)) {
            return new ResonDao();
        } else if (GlobleConstant.Crm.URL_SET_JOB_CHARGE.equals(url)) {
            return new JobPriceDao();
        } else if (GlobleConstant.Crm.URL_SET_JOB_Tab_PJ.equals(url)) {
            return new MastermarkDao();
        } else if (GlobleConstant.Crm.URL_GET_JOB_LIST.equals(url)) {
            return new JobListDao();
        } else if (GlobleConstant.Crm.URL_GET_JOB_DETAILL.equals(url)) {
            return new CrmOrderDetailDao();
        } else if (GlobleConstant.Crm.URL_GET_SELECT_COMMUNITY_LIST.equals(url)) {
            return new SelectCommunityDao();

        } else if (GlobleConstant.Elev.URL_COMMUNITY_LIST.equals(url)) {
            return new ElevCommunityInfoDao();
        } else if (GlobleConstant.Elev.URL_GET_FACILITY_LIST.equals(url)) {
            return new ElevatorEquipmentDao();
        } else if (GlobleConstant.Elev.URL_GET_ORDER_LIFT_LIST.equals(url)) {
            return new EvJobListDao();
        } else if (GlobleConstant.Elev.URL_GET_ORDER_DETAIL.equals(url)) {
            return new EvJobDetailDao();
        } else if (GlobleConstant.Elev.URL_FAULT_REASON.equals(url)
                || GlobleConstant.Elev.URL_GET_FAILURE_CAUSE_LIST.equals(url)) {
            return new EvFaultReasonDao();
        } else if (GlobleConstant.Elev.URL_FAULT_PARTS.equals(url)) {
            return new EvFaultPartsDao();
        } else if (GlobleConstant.Elev.URL_GET_LIFT_PART_LIST.equals(url)) {
            return new EvMainPartsDao();
        } else if (GlobleConstant.Elev.URL_FAULT_SOLUTION.equals(url)
                || GlobleConstant.Elev.URL_GET_SOLUTION.equals(url)) {
            return new EvSolutionDao();
        } else if (GlobleConstant.Elev.URL_SUB_SYSTEM.equals(url)) {
            return new EvSubSystemDao();
        } else if (FmConstant.URL_GET_COMMUNITY_LIST.equals(url)) {
            return new FmCommunityDao();
        } else if (FmConstant.URL_GET_GROUPLIST.equals(url)) {
            return new FmGroupDao();
        } else if (FmConstant.URL_GET_EQUIP_FACILITY.equals(url)) {
            return new FmFacilityEuqipmentDao();
        } else if (FmConstant.URL_GET_METER_EQUIPMENT_LIST.equals(url)) {
            return new FmMeterEuqipmentDao();
        } else if (FmConstant.URL_GET_FIX_ORDER_TYPE.equals(url)) {
            return new FmFixOrderTypeDao();
        } else if (FmConstant.URL_MASTER_DATA_PARA.equals(url)) {
            return new FmBasicDataParaDao();
        } else if (FmConstant.URL_MASTER_DATA_FIX_COMPANY.equals(url)) {
            return new FmFixCompanyDao();
        } else if (FmConstant.URL_GET_MAIN_PART_REASON.equals(url)) {
            return new FmMainPartTreeDao();
        } else if (FmConstant.URL_GET_NOTEQUIP_REASON.equals(url)) {
            return new FmNotEquipReasonDao();
        } else if (GlobleConstant.Crm.URL_GET_WORKER.equals(url)) {
            return new CrmSelectAssistingWorkerDao();
        } else if (GlobleConstant.Crm.URL_EVALUATION_RULER.equals(url)) {
            return new CrmEvaluationRulerDao();
        } else if(GlobleConstant.Elev.URL_GET_REGIONTREE.equals(url)){
            return new ElevCommunityRegionDao();
        }
        return null;
    }

    /**
     * Returns true only for the nineteen URLs listed; any other url, including null, gives false.
     * Each of them also has a branch in getDao, so a true answer means getDao returns a DAO for
     * it. The set overlaps with isGetDataFromCacheAndHttp, for example URL_SET_JOB_CHARGE and the
     * FmConstant lists, so one URL can answer true to both checks.
     */
    public static boolean isGetDataFromCacheorHttp(String url) {
        if (GlobleConstant.Crm.URL_GET_COMMUNITY_LIST.equals(url)
                || GlobleConstant.Crm.URL_SET_JOB_Tab_PJ.equals(url)
                || GlobleConstant.Crm.URL_SET_JOB_CHARGE.equals(url)
                || GlobleConstant.Elev.URL_FAULT_REASON.equals(url)
                || GlobleConstant.Elev.URL_GET_FAILURE_CAUSE_LIST.equals(url)
                || GlobleConstant.Elev.URL_FAULT_PARTS.equals(url)
                || GlobleConstant.Elev.URL_GET_LIFT_PART_LIST.equals(url)
                || GlobleConstant.Elev.URL_FAULT_SOLUTION.equals(url)
                || GlobleConstant.Elev.URL_GET_SOLUTION.equals(url)
                || GlobleConstant.Elev.URL_SUB_SYSTEM.equals(url)
                || FmConstant.URL_GET_COMMUNITY_LIST.equals(url)
                || FmConstant.URL_GET_GROUPLIST.equals(url)
                || FmConstant.URL_GET_EQUIP_FACILITY.equals(url)
                || FmConstant.URL_GET_METER_EQUIPMENT_LIST.equals(url)
                || FmConstant.URL_GET_FIX_ORDER_TYPE.equals(url)
                || FmConstant.URL_GET_MAIN_PART_REASON.equals(url)
                || FmConstant.URL_GET_NOTEQUIP_REASON.equals(url)
                || FmConstant.URL_MASTER_DATA_FIX_COMPANY.equals(url)
                || FmConstant.URL_MASTER_DATA_PARA.equals(url)) {
            return true;
        }
        return false;

    }

    /**
     * Returns true only for the twenty URLs listed, and false for anything else, including null.
     * Every one of them also maps to a DAO in getDao.
     */
    public static boolean isGetDataFromCacheAndHttp(String url) {
        if (GlobleConstant.Crm.URL_SET_JOB_CHARGE.equals(url)
                || GlobleConstant.Crm.URL_GET_JOB_LIST.equals(url)
                || GlobleConstant.Crm.URL_GET_JOB_DETAILL.equals(url)
                || GlobleConstant.Crm.URL_GET_SELECT_COMMUNITY_LIST.equals(url)
                || GlobleConstant.Elev.URL_COMMUNITY_LIST.equals(url)
                || GlobleConstant.Elev.URL_GET_FACILITY_LIST.equals(url)
                || GlobleConstant.Elev.URL_GET_ORDER_LIFT_LIST.equals(url)
                || GlobleConstant.Elev.URL_GET_ORDER_DETAIL.equals(url)
                || FmConstant.URL_GET_COMMUNITY_LIST.equals(url)
                || FmConstant.URL_GET_GROUPLIST.equals(url)
                || FmConstant.URL_GET_EQUIP_FACILITY.equals(url)
                || FmConstant.URL_GET_MAIN_PART_REASON.equals(url)
                || FmConstant.URL_GET_NOTEQUIP_REASON.equals(url)
                || FmConstant.URL_GET_METER_EQUIPMENT_LIST.equals(url)
                || FmConstant.URL_MASTER_DATA_FIX_COMPANY.equals(url)
                || FmConstant.URL_MASTER_DATA_PARA.equals(url)
                || GlobleConstant.Crm.URL_GET_WORKER.equals(url)
                || GlobleConstant.Crm.URL_EVALUATION_RULER.equals(url)
                || GlobleConstant.Crm.URL_GET_REASONTLABLE.equals(url)
                || GlobleConstant.Elev.URL_GET_REGIONTREE.equals(url)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the whole URL string, so the same URL always gives the same key, while any change to
     * the text gives a different one. The DAOs use this key as the first directory name in their
     * FileUtils paths.
     */
    public static String urlGetDBKey(String url) {
        return Md5Util.md5(url);
    }

    /**
     * Expects the request's "body" parameter to be a JSON object string, and parses it again on
     * every call, so reading three fields parses the body three times. A present value is returned
     * through toString: body {"organId":12} with key organId gives "12". A missing key or a JSON
     * null gives null.
     */
    public static String getParamsValue(RequestParams requestParams, String key) {
        Object body = JSON.parse((String) requestParams.getParams().get("body"));
        // The Map cast requires the parsed body to be a JSON object; a JSON array would not pass
        // it.
        Object pamsValue = ((Map) body).get(key);
        if (pamsValue == null) {
            return null;
        }
        return pamsValue.toString();
    }

}
