/*
 * Stores the fault-part change lists of an elevator repair as JSON, one file per changeId. The
 * folder is named from the add-fault-parts URL key. Callers share one instance from getInstance.
 * Set serializes a list with fastjson, get parses it back and del removes it. All three use the
 * same httpKey folder and changeId file name.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.elevetor.bean.OrderLiftFixChangeVoListEntity;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class EvAddFaultPartsDao {
    private String path = GlobleConstant.Elev.URL_ADD_FAULT_PARTS;
    private String httpKey = LongForDBContext.urlGetDBKey(path);
    private static EvAddFaultPartsDao instance = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static EvAddFaultPartsDao getInstance() {
        if (instance == null) {
            instance = new EvAddFaultPartsDao();
        }
        return instance;
    }

    public boolean setFaultPartsList(String changeId, List<OrderLiftFixChangeVoListEntity> list) {
        // Null or empty lists are refused, so an empty list is never written; clearing an entry
        // goes through delFaultPartsList instead.
        if(TextUtils.isEmpty(changeId) || list == null || list.isEmpty()){
           return false;
        }
        String partsData = JSON.toJSONString(list);
        if(TextUtils.isEmpty(partsData)){
            return false;
        }
        return FileUtils.writeFile(new String[]{httpKey}, changeId, partsData);
    }

    /**
     * Never returns null for a missing id or missing file: it gives an empty list in those cases.
     */
    public List<OrderLiftFixChangeVoListEntity>  getFaultPartsList(String changeId) {
        List<OrderLiftFixChangeVoListEntity>  list = new ArrayList<>();
        if(TextUtils.isEmpty(changeId)){
            return list;
        }
        String partsData = FileUtils.readFile(new String[]{httpKey}, changeId);
        if(TextUtils.isEmpty(partsData)){
            return list;
        }
        // Replaces the empty default with the parsed entries, e.g. a file holding two JSON objects
        // yields a two-element list.
        list = JSON.parseArray(partsData, OrderLiftFixChangeVoListEntity.class);
        return  list;
    }

    public boolean delFaultPartsList(String changeId) {
        if(TextUtils.isEmpty(changeId)){
            return false;
        }
        // Passes back FileUtils.deleteFile's result; an empty changeId gives false without
        // touching disk.
        return FileUtils.deleteFile(new String[]{httpKey}, changeId);
    }
}
