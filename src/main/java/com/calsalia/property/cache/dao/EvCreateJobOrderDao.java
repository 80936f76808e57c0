/*
 * Keeps elevator repair orders that were created offline until they are handled. Each order is a
 * JSON file in httpKey/userId/saasid, named by its submitTime. save writes one order, get reads
 * back every file in the current user's folder, and delete removes one by the same submitTime. So
 * the submitTime on an object from get must be kept for delete to work. The user and tenant are
 * read from UserUtils on every call, so one user's saved orders are not listed for another.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class EvCreateJobOrderDao {
    private String path = GlobleConstant.Crm.URL_GET_CREATEREPORT;
    private String httpKey = LongForDBContext.urlGetDBKey(path);

    public boolean saveEvCreateJobOrder(CreateLiftFixOrderBean createOrder) {
        // submitTime is the file name, so saving a second order with the same submitTime replaces
        // the first; a null createOrder throws NullPointerException here.
        String key = createOrder.submitTime;
        String userId = UserUtils.getInstance().getEvUserId();
        String saasid = UserUtils.getInstance().getElevSaasBean().getSaasid();
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasid)){
            return false;
        }

        String resultData = JSON.toJSONString(createOrder);
        return FileUtils.writeFile(new String[]{httpKey, userId, saasid}, key, resultData);
    }

    public List<CreateLiftFixOrderBean> getEvCreateJobOrderData() {
        String userId = UserUtils.getInstance().getEvUserId();
        String saasid = UserUtils.getInstance().getElevSaasBean().getSaasid();
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasid)){
            // Returns null, not an empty list, when there is no user or tenant or no saved files,
            // so callers must check for null.
            return null;
        }
        String[] dirNames = new String[]{httpKey, userId, saasid};
        // Each file's name is the key its order was saved under.
        List<String> fileNames = FileUtils.readFileName(dirNames);
        if (fileNames == null || fileNames.isEmpty()) {
            return null;
        }

        List<CreateLiftFixOrderBean> createReports = new ArrayList<>();
        for (int i = 0; i < fileNames.size(); i++) {
            // Files whose content parses to null are skipped; the list follows the order
            // readFileName returns.
            CreateLiftFixOrderBean report = JSON.parseObject(FileUtils.readFile(dirNames, fileNames.get(i)), CreateLiftFixOrderBean.class);
            if (null != report) {
                //兼容以前没有时间戳的用文件名补齐时间戳key值
                if (TextUtils.isEmpty(report.submitTime)) {
                    // The file's name is filled in on the returned object only, so
                    // deleteEvCreateJobOrderData finds the stored file by it.
                    report.submitTime = fileNames.get(i);
                }
                // Every loaded order is marked enabled before being returned.
                report.btnEnable = true;
                createReports.add(report);
            }
        }
        return createReports;
    }

    public boolean deleteEvCreateJobOrderData(CreateLiftFixOrderBean createOrder) {
        String key =createOrder.submitTime;
        String userId = UserUtils.getInstance().getEvUserId();
        String saasid = UserUtils.getInstance().getElevSaasBean().getSaasid();
        // Needs the same three values as save, so an order can only be deleted by the user and
        // tenant it was saved under.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasid)){
            return false;
        }

        return FileUtils.deleteFile(new String[]{httpKey, userId, saasid}, key);
    }
}
