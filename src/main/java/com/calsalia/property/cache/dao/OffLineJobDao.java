/*
 * Stores offline jobs as JSON files under the crmJob offline path, in a folder per user and then
 * per business type. getUserId and getSaasId turn a job type into those two folder names from the
 * logged-in account for that type. Types other than 0, 3, 7 and 9 have no user id and are skipped
 * by the readers. Saves and deletes take the user folder from the job's own touserid and the file
 * name from its jobid, while readers use the current account, so a saved job is listed only while
 * that account is logged in.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线业务
 */
public class OffLineJobDao {

    /**
     * The root of every path built here, resolved once per instance.
     */
    private String offlinePath = FileUtils.getOfflinePath("crmJob");

    /**
     * :获取本地离线数据
     *
     * @param type
     * @param orderId 离线数据的文件名
     * @return OfflineJobBean
     */
    public OfflineJobBean getOfflineJobBean(int type, String orderId) {

        String userId = getUserId(type);

        String saasid = getSaasId(type);

        // orderId is the file name, so it must equal the jobid the job was saved under.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasid) || TextUtils.isEmpty(orderId)) {
            return null;
        }
        // The path is the offline root, the user id and the type folder, with orderId as the file
        // name.
        String json = FileUtils.readFile(new String[]{offlinePath, userId, saasid}, orderId);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, OfflineJobBean.class);
    }

    /**
     * :保存离线业务
     *
     * @param overJobData
     * @return boolean
     */
    public boolean saveOverJobData(OfflineJobBean overJobData) {
        if (overJobData == null) {
            return false;
        }

        // The user folder comes from the job itself, not from the logged-in user, so a job can be
        // filed under another user's folder.
        String userId = overJobData.getTouserid();

        String jobId = overJobData.getJobid();

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(jobId)) {
            return false;
        }

        // The type folder still depends on the current login: job type 0 with CRM saasid S goes
        // into folder S0.
        String offlineSaasId = getSaasId(overJobData.getJobtype());

        if (TextUtils.isEmpty(offlineSaasId)) {
            return false;
        }

        String httpData = JSON.toJSONString(overJobData);
        if (TextUtils.isEmpty(httpData)) {
            return false;
        }

        // The boolean from FileUtils.writeFile is passed straight back.
        return FileUtils.writeFile(new String[]{offlinePath, userId, offlineSaasId}, jobId, httpData);
    }

    /**
     * :获取所有的离线业务
     *
     * @return List<OfflineJobBean>
     */
    public List<OfflineJobBean> getOverJobData() {
        List<String> idsByJobName = new ArrayList<>();
        // Scans types 0 to 9; only types 0, 3, 7 and 9 give a user id, so the rest are skipped by
        // the next check.
        for (int type = 0; type < 10; type++) {
            String userId = getUserId(type);
            String saasId = getSaasId(type);
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasId)) {
                continue;
            }
            // Each returned string is treated as one job's JSON content and parsed below.
            List<String> readFile = FileUtils.readFile(new String[]{offlinePath, userId, saasId});
            if (readFile != null) {
                idsByJobName.addAll(readFile);
            }
        }

        List<OfflineJobBean> offlineJobBeans = new ArrayList<>();

        if (idsByJobName.isEmpty()) {
            return offlineJobBeans;
        }

        for (int i = 0; i < idsByJobName.size(); i++) {
            if (TextUtils.isEmpty(idsByJobName.get(i))) {
                continue;
            }
            OfflineJobBean bean = JSON.parseObject(idsByJobName.get(i), OfflineJobBean.class);
            // Files that do not parse or that lack a jobid are left out rather than failing the
            // whole list.
            if (bean == null || TextUtils.isEmpty(bean.getJobid())) {
                continue;
            }
            offlineJobBeans.add(bean);
        }

        return offlineJobBeans;

    }

    /***
     * 根据业务的类型获取离线业务。
     */
    public List<OfflineJobBean> getOverJobData(int type) {
        List<String> idsByJobName = new ArrayList<>();
        String userId = getUserId(type);
        String saasId = getSaasId(type);
        // Unlike the no-argument version, a type without a user or saas id yields null, not an
        // empty list.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasId)) {
            return null;
        }
        List<String> readFile = FileUtils.readFile(new String[]{offlinePath, userId, saasId});
        if (readFile != null) {
            idsByJobName.addAll(readFile);
        }
        List<OfflineJobBean> offlineJobBeans = new ArrayList<>();

        if (idsByJobName.isEmpty()) {
            return offlineJobBeans;
        }

        for (int i = 0; i < idsByJobName.size(); i++) {
            if (TextUtils.isEmpty(idsByJobName.get(i))) {
                continue;
            }
            OfflineJobBean bean = JSON.parseObject(idsByJobName.get(i), OfflineJobBean.class);
            if (bean == null || TextUtils.isEmpty(bean.getJobid())) {
                continue;
            }
            offlineJobBeans.add(bean);
        }

        return offlineJobBeans;
    }

    /**
     * :紧供电离线业务专用，合并类型 3 和 9 的离线业务
     *
     * @return List<OfflineJobBean>
     */
    public List<OfflineJobBean> getEvOfflineData() {
        List<OfflineJobBean> evOfflineData = new ArrayList<>();
        // Types 3 and 9 share one user id source; either list may be null and is then skipped.
        List<OfflineJobBean> data1 = getOverJobData(3);
        List<OfflineJobBean> data2 = getOverJobData(9);
        if (data1 != null) {
            evOfflineData.addAll(data1);
        }
        if (data2 != null) {
            evOfflineData.addAll(data2);
        }
        return evOfflineData;
    }

    /**
     * :紧供电离线业务专用
     *
     * @param type
     * @return List<OfflineJobBean>
     */
    public List<OfflineJobBean> getOverJobData(int type, String changeRespForManagerOrderId) {
        List<String> idsByJobName = new ArrayList<>();
        String userId = getUserId(type);
        String saasId = getSaasId(type);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasId)) {
            return null;
        }

        List<String> readFile = FileUtils.readFile(new String[]{offlinePath, userId, saasId});

        if (readFile != null) {
            idsByJobName.addAll(readFile);
        }

        List<OfflineJobBean> offlineJobBeans = new ArrayList<>();

        if (idsByJobName.isEmpty()) {
            return offlineJobBeans;
        }

        for (int i = 0; i < idsByJobName.size(); i++) {

            if (TextUtils.isEmpty(idsByJobName.get(i))) {
                continue;
            }
            // A bean is kept only when getFixOrderBean().orderId, turned into text, equals the
            // argument: orderId 42 matches "42".
            OfflineJobBean bean = JSON.parseObject(idsByJobName.get(i), OfflineJobBean.class);
            if (bean == null || TextUtils.isEmpty(bean.getJobid())) {
                continue;
            }

            // 只保留工单号匹配的离线业务
            if ((bean.getEvOfflineJobBean().getFixOrderBean().orderId + "").equals(changeRespForManagerOrderId)) {
                offlineJobBeans.add(bean);
            }
        }

        return offlineJobBeans;
    }

    /***
     * 删除某条离线业务
     */
    public boolean deleteOverJobData(OfflineJobBean bean, int moduleId, String orderId) {
        String userId = bean.getTouserid();
        String jobId = bean.getJobid();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(jobId)) {
            return false;
        }

        //删除原有的离线业务
        FileUtils.deleteFile(new String[]{offlinePath, userId}, jobId);

        // After the attempt at the user folder level, the job is also removed from its type
        // folder.
        int jobtype = bean.getJobtype();
        String offlineSaasId = getSaasId(jobtype);

        if (TextUtils.isEmpty(offlineSaasId)) {
            return false;
        }

        // Only this second deletion decides the result; the earlier one is attempted regardless of
        // its outcome.
        return FileUtils.deleteFile(new String[]{offlinePath, userId, offlineSaasId}, jobId);

    }

    /**
     * Same steps as the three-argument overload, with a null check on bean first.
     */
    public boolean deleteOverJobData(OfflineJobBean bean) {
        if (bean == null) {
            return false;
        }
        String userId = bean.getTouserid();
        String jobId = bean.getJobid();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(jobId)) {
            return false;
        }

        //删除原有的离线业务
        FileUtils.deleteFile(new String[]{offlinePath, userId}, jobId);

        int jobtype = bean.getJobtype();
        String offlineSaasId = getSaasId(jobtype);

        if (TextUtils.isEmpty(offlineSaasId)) {
            return false;
        }

        return FileUtils.deleteFile(new String[]{offlinePath, userId, offlineSaasId}, jobId);

    }

    //类型 0：CRM，3 和 9：紧供电，7：FM，其余类型直接使用类型值
    private String getSaasId(int type) {
        // Other types keep the bare number as the folder name, so type 5 gives 5, and the result
        // is never an empty string.
        String saasId = String.valueOf(type);

        if (type == 0) {
            saasId = UserUtils.getInstance().getCrmSaasBean().getSaasid() + type;
        } else if (type == 3
                || type == 9) {
            // Appending the type keeps type 3 and type 9 jobs of the same organ in separate
            // folders.
            saasId = ElevUserUtils.getEvOrginId() + type;
        } else if (type == 7) {
            saasId = UserUtils.getInstance().getLoginNewFm().getOrganId() + type;
        }
        return saasId;
    }

    //类型 0：CRM，3 和 9：紧供电，7：FM，其余类型没有用户
    private String getUserId(int type) {
        // Stays null for any type other than 0, 3, 7 and 9, which callers treat as no user.
        String userId = null;
        if (type == 0) {
            userId = UserUtils.getInstance().getCrmUserId();
        } else if (type == 3
                || type == 9) {
            userId = ElevUserUtils.getEvUserId();
        } else if (type == 7) {
            userId = UserUtils.getInstance().getLoginNewFm().getUserId();
        }
        return userId;
    }
}
