/*
 * Keeps locally saved CRM reports as JSON files, one per report, named by the report's submit
 * time. Files live under the MD5 key of the create-report URL, then the CRM user id, the CRM saas
 * id and the user's mobile number. A report is therefore found again only by the same user, saas
 * and mobile. saveCreateReport, getReportData and deleteReportData build this path the same way,
 * and deletion relies on the submit time that getReportData puts on each bean.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateReportDao {
    private String path = GlobleConstant.Crm.URL_GET_CREATEREPORT;
    private String httpKey = LongForDBContext.urlGetDBKey(path);

    /**
     * 保存报告
     *
     * @param data 报告
     */
    public boolean saveCreateReport(CrmCreateReportParamBean data) {
        // The submit time is the file name, so two reports saved with the same submit time leave
        // only the later one. A blank submit time, user id or saas id refuses the save and returns
        // false.
        String key = data.getSubmitTime();
        String userId = UserUtils.getInstance().getCrmUserId();
        String type =  UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(type)) {
            return false;
        }
        String value = JSON.toJSONString(data);
        return FileUtils.writeFile(new String[]{httpKey, userId, type, UserInfoUtils.getInstance().getMobile()}, key, value);
    }

    /**
     * 获取报告
     *
     * @return 报告列表
     */
    public List<CrmCreateReportParamBean> getReportData() {
        String userId = UserUtils.getInstance().getCrmUserId();
        String type = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (TextUtils.isEmpty(userId)|| TextUtils.isEmpty(type)) {
            return null;
        }
        String[] dirNames = new String[]{httpKey, userId, type, UserInfoUtils.getInstance().getMobile()};
        // Each file's name is the key its report was saved under.
        List<String> fileNames = FileUtils.readFileName(dirNames);
        // An empty directory gives null, not an empty list.
        if (fileNames.isEmpty()) {
            return null;
        }
        List<CrmCreateReportParamBean> valueList = new ArrayList<>();
        for (int i = 0; i < fileNames.size(); i++) {
            CrmCreateReportParamBean createReportParamBean = JSON.parseObject(FileUtils.readFile(dirNames, fileNames.get(i)), CrmCreateReportParamBean.class);
            if (createReportParamBean != null) {
                // A report without a submit time gets its file's name on the returned bean only,
                // so deleteReportData finds the stored file by it.
                if (TextUtils.isEmpty(createReportParamBean.getSubmitTime())) {
                    createReportParamBean.setSubmitTime(fileNames.get(i));
                }

                // Every report returned has its button enabled.
                createReportParamBean.setBtnEnable(true);
                valueList.add(createReportParamBean);
            }
        }
        return valueList;
    }

    /**
     * Reads files without their names, and builds its path from CrmUserUtils' user id and organ
     * id. A report that lacks a submit time therefore gets the current timestamp instead of a file
     * name.
     */
    public List<CrmCreateReportParamBean> getReportDataNoCheck() {
        String userId = CrmUserUtils.getUserId();
        String type = CrmUserUtils.getOrganId();
        if (TextUtils.isEmpty(userId)|| TextUtils.isEmpty(type)) {
            return null;
        }
        List<String> infoList = FileUtils.readFile(new String[]{httpKey, userId, type, UserInfoUtils.getInstance().getMobile()});
        if (infoList.isEmpty()) {
            return null;
        }
        List<CrmCreateReportParamBean> valueList = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            CrmCreateReportParamBean createReportParamBean = JSON.parseObject(infoList.get(i), CrmCreateReportParamBean.class);
            if (createReportParamBean != null) {
                if (TextUtils.isEmpty(createReportParamBean.getSubmitTime())) {
                    createReportParamBean.setSubmitTime(TimeUtils.getTimeTampString());
                }

                createReportParamBean.setBtnEnable(true);
                valueList.add(createReportParamBean);
            }
        }
        return valueList;
    }

    /**
     * 删除报告
     *
     * @return 是否删除成功
     */
    public boolean deleteReportData(CrmCreateReportParamBean data) {
        // The bean's submit time must equal the stored file name; beans returned by getReportData
        // meet this. Returns FileUtils' result, or false when any path part is blank.
        String key = data.getSubmitTime();
        String userId = UserUtils.getInstance().getCrmUserId();
        String type = UserUtils.getInstance().getCrmSaasBean().getSaasid();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(type) || TextUtils.isEmpty(userId)) {
            return false;
        }
        return FileUtils.deleteFile(new String[]{httpKey, userId, type, UserInfoUtils.getInstance().getMobile()}, key);
    }
}
