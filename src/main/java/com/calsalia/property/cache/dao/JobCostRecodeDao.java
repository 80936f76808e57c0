/*
 * Stores lists of JobChargeInfo as JSON, one file per caller-given key, under a path derived from
 * the job charge cache URL by LongForDBContext.urlGetDBKey. save writes or deletes the file,
 * getRecordList reads and parses it, and deleteRecord removes it.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.List;

public class JobCostRecodeDao {
    private String path = GlobleConstant.Crm.URL_SET_JOB_CHARGE_CACHE;
    /**
     * Computed once per instance from path, which must be assigned first because field
     * initializers run in declaration order.
     */
    private String httpKey = LongForDBContext.urlGetDBKey(path);

    public void save(String key, List<JobChargeInfo> recordList) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Saving a null or empty list deletes the stored file instead of writing an empty array.
        if (null == recordList || recordList.isEmpty()) {
            FileUtils.deleteFile(new String[]{httpKey}, key);
            return;
        }

        String json = JSON.toJSONString(recordList);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        FileUtils.writeFile(new String[]{httpKey}, key, json);
    }

    public List<JobChargeInfo> getRecordList(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String json = FileUtils.readFile(new String[]{httpKey}, key);

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // A missing or empty file yields null, not an empty list.
        return JSON.parseArray(json, JobChargeInfo.class);

    }

    public boolean deleteRecord(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return FileUtils.deleteFile(new String[]{httpKey}, key);
    }
}
