/*
 * Static request helpers: each one builds a parameter map, calls OkhttpHelper.doRequest with one
 * RequestUrl endpoint, and forwards onSuccess and onFail unchanged to the caller's callback. No
 * JSON is parsed here, so every caller reads the code and data fields itself. The two paged lists
 * use a fixed page size of 20, passed as a string, while pageIndex is sent as an int.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

import java.io.File;
import java.util.HashMap;

/**
 * 功能：生日管理
 */
public class InterfaceBirthday {

    /**
     * 获取生日列表
     */
    public static void getBirthdayList(String communityId, String birthdayDate, int pageIndex, HttpCallbackResult callbackResult) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("communityId", communityId);
        paramMap.put("birthdayDate", birthdayDate);
        // pageIndex is passed through as given; the shown list screen counts from 1.
        paramMap.put("pageIndex", pageIndex);
        // The page size is fixed, so each request asks for at most 20 entries.
        paramMap.put("pageSize", "20");
        // The wrapper adds no handling of its own; the caller's callback receives exactly what
        // OkhttpHelper delivers, and on whatever thread it delivers it.
        OkhttpHelper.doRequest(RequestUrl.GETBIRTHDAYLIST, paramMap, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                callbackResult.onSuccess(json, msg);
            }

            @Override
            public void onFail(Exception e, String msg) {
                callbackResult.onFail(e, msg);
            }
        });
    }

    /**
     * 功能：保存祝福转发记录
     *
     * @param recordJsonStr：祝福信息
     * @param sendType：发送类型，为 1 时附带祝福贺卡
     * @param sendContent：发送内容
     * @param birthdayCard：祝福贺卡
     */
    public static void saveSMSOrCardRecord(String recordJsonStr, int sendType, String sendContent, File birthdayCard, HttpCallbackResult callbackResult) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("recordJsonStr", recordJsonStr);
        paramMap.put("sendType", sendType);
        paramMap.put("sendContent", sendContent);
        // The card file is attached only when sendType is 1 and the file is non-null; for example,
        // sendType 0 with a file sends just the text fields, and sendType 1 with a null file sends
        // no card.
        if (1 == sendType && birthdayCard != null) {
            paramMap.put("birthdayCard", birthdayCard);
        }
        OkhttpHelper.doRequest(RequestUrl.SAVESENDRECORD, paramMap, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                callbackResult.onSuccess(json, msg);
            }

            @Override
            public void onFail(Exception e, String msg) {
                callbackResult.onFail(e, msg);
            }
        });
    }

    /**
     * 功能：祝福模板列表
     */
    public static void getSMSTemplateList(long userId, int pageIndex, HttpCallbackResult callbackResult) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // The shown list screen passes the logged-in user's userInfo.id here.
        paramMap.put("userId", userId);
        paramMap.put("pageIndex", pageIndex);
        paramMap.put("pageSize", "20");
        OkhttpHelper.doRequest(RequestUrl.GETBIRTHSMSTEMPLATELIST, paramMap, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                callbackResult.onSuccess(json, msg);
            }

            @Override
            public void onFail(Exception e, String msg) {
                callbackResult.onFail(e, msg);
            }
        });
    }

    /**
     * 功能：新增祝福模板
     */
    public static void addSMSTemplate(String content, long createUserId, String createName, HttpCallbackResult callbackResult) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("content", content);
        // templateType is always 1 for new templates, so the management list shows them as custom,
        // meaning editable and deletable.
        paramMap.put("templateType", 1); //模板类型 0 默认   1 自定义
        paramMap.put("createUserId", createUserId);
        paramMap.put("createName", createName);
        OkhttpHelper.doRequest(RequestUrl.SAVEBIRTHSMSTEMPLATE, paramMap, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                callbackResult.onSuccess(json, msg);
            }

            @Override
            public void onFail(Exception e, String msg) {
                callbackResult.onFail(e, msg);
            }
        });
    }

    /**
     * 功能：编辑祝福模板
     */
    public static void editSMSTemplate(long id, String content, int templateType, long updateUserId, String updateName, HttpCallbackResult callbackResult) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", id);
        paramMap.put("content", content);
        // Unlike add, the caller supplies templateType, so an edit can send any type value.
        paramMap.put("templateType", templateType);
        paramMap.put("updateUserId", updateUserId);
        paramMap.put("updateName", updateName);
        OkhttpHelper.doRequest(RequestUrl.EDITBIRTHSMSTEMPLATE, paramMap, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                callbackResult.onSuccess(json, msg);
            }

            @Override
            public void onFail(Exception e, String msg) {
                callbackResult.onFail(e, msg);
            }
        });
    }

    /**
     * 功能：删除祝福模板
     */
    public static void deleteSMSTemplate(long id, long updateUserId, String updateName, HttpCallbackResult callbackResult) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // id is the template id; the updating user's id and name are sent with it.
        paramMap.put("id", id);
        paramMap.put("updateUserId", updateUserId);
        paramMap.put("updateName", updateName);
        OkhttpHelper.doRequest(RequestUrl.DELETEBIRTHSMSTEMPLATE, paramMap, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                callbackResult.onSuccess(json, msg);
            }

            @Override
            public void onFail(Exception e, String msg) {
                callbackResult.onFail(e, msg);
            }
        });
    }

    /**
     * 功能：祝福贺卡列表
     */
    public static void getBirthdayImageList(HttpCallbackResult callbackResult) {
        // This endpoint takes no parameters, so a null map is passed.
        OkhttpHelper.doRequest(RequestUrl.GETBIRTHDAYIMAGELIST, null, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                callbackResult.onSuccess(json, msg);
            }

            @Override
            public void onFail(Exception e, String msg) {
                callbackResult.onFail(e, msg);
            }
        });
    }

}
