/*
 * Stores offline work orders as JSON text files, one file per job id, under the "crmJob" offline
 * root in a sub-directory per user and per saasId. Lookups and listing take the user and saasId
 * from the current FM order user, and only for type 7; any other type gives no userId, so they
 * return null. Saving and deleting take the user from the bean's touserid instead. The saasId
 * comes from getSaasId for every operation, so the same bean maps to the same directory on save,
 * read and delete when touserid equals the current user's id.
 */
package com.calsalia.fm.business.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class FmOffLineJobDao {
    /**
     * 要删除或添加的离线工单保存的地址
     */
    private String offlinePath;

    public FmOffLineJobDao() {
        // Resolved once per instance; every path below is built as offlinePath, then user id, then
        // saasId, with the job id as the file name.
        offlinePath = FileUtils.getOfflinePath("crmJob");
    }

    /**
     * 通过workId和type查询离线工单
     *
     * @param type
     * @param workId
     * @return
     */
    public OfflineJobBean getOfflineJobBean(int type, String workId) {
        String userId = getUserId(type);
        String saasId = getSaasId(type);
        // For any type but 7, or when no FM order user is set, getUserId returns null, so the
        // lookup stops here with null.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasId) || TextUtils.isEmpty(workId)) {
            return null;
        }
        OfflineJobBean overJobBean = null;
        String info = FileUtils.readFile(new String[]{offlinePath, userId, saasId}, workId);
        if (TextUtils.isEmpty(info)) {
            return overJobBean;
        } else {
            // A present file is parsed with fastjson into the bean; an absent or empty file leaves
            // the result null.
            overJobBean = JSON.parseObject(info, OfflineJobBean.class);
        }
        return overJobBean;
    }

    /**
     * 通过workId和type保存离线工单
     *
     * @return
     */
    public boolean saveOverJobData(OfflineJobBean overJobBean) {
        if (overJobBean == null) {
            return false;
        }
        // The directory user is the bean's touserid, not the logged-in user, so a save for another
        // user lands where getFmOfflineData for the current user will not look.
        final String takeUserId = overJobBean.getTouserid();
        String workId = overJobBean.getJobid();
        if (TextUtils.isEmpty(takeUserId) || TextUtils.isEmpty(workId)) {
            return false;
        }
        // For type 7 with a user set, organId "A1" gives saasId "A17"; type 3 gives "3".
        String saasId = getSaasId(overJobBean.getJobtype());
        if (TextUtils.isEmpty(saasId)) {
            return false;
        }
        String info = JSON.toJSONString(overJobBean);
        if (TextUtils.isEmpty(info)) {
            return false;
        } else {
            return FileUtils.writeFile(new String[]{offlinePath, takeUserId, saasId}, workId, info);
        }
    }

    /**
     * 获取物管的所有离线工单数据
     *
     * @return
     */
    public List<OfflineJobBean> getFmOfflineData() {
        List<String> info = new ArrayList<>();

        // Listing is fixed to type 7, so only FM orders of the current user and organ are read.
        String userId = getUserId(7);
        String saasId = getSaasId(7);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(saasId)) {
            // Null here means no user context, while an empty list further down means the
            // directory held no usable entries.
            return null;
        }
        List<String> file = FileUtils.readFile(new String[]{offlinePath, userId, saasId});
        if (file != null)
            info.addAll(file);

        List<OfflineJobBean> jobList = new ArrayList<>();
        if (info.isEmpty()) {
            return jobList;
        }
        for (int i = 0; i < info.size(); i++) {
            String jsonStr = info.get(i);
            if (!TextUtils.isEmpty(jsonStr)) {
                OfflineJobBean overJobBean = JSON.parseObject(jsonStr, OfflineJobBean.class);
                // Entries that parse without a job id are dropped, since the job id is what names
                // and later deletes the file.
                if (overJobBean != null && !TextUtils.isEmpty(overJobBean.getJobid())) {
                    jobList.add(overJobBean);
                }
            }
        }
        return jobList;
    }

    /**
     * 通过workId和type删除离线工单
     *
     * @param overJobBean
     * @return
     */
    public boolean deleteOverJobData(OfflineJobBean overJobBean) {
        if (overJobBean == null) {
            return false;
        }
        final String takeUserId = overJobBean.getTouserid();
        String workId = overJobBean.getJobid();
        if (TextUtils.isEmpty(takeUserId) || TextUtils.isEmpty(workId)) {
            return false;
        }
        // This also removes a file directly under the user directory, without the saasId level;
        // its result is ignored and only the saasId-level delete decides the return value.
        FileUtils.deleteFile(new String[]{offlinePath, takeUserId}, workId);
        String saasId = getSaasId(overJobBean.getJobtype());
        if (TextUtils.isEmpty(saasId)) {
            return false;
        }
        return FileUtils.deleteFile(new String[]{offlinePath, takeUserId, saasId}, workId);
    }

    /**
     * 根据type获取saasId
     * saasID = organId +  type；
     *
     * @param type
     * @return
     */
    private String getSaasId(int type) {
        if (type == 7 && FmUserUtils.getFmOrderUserBean() != null) {
            // Concatenates organId with the type number, e.g. organId "A1" and type 7 give "A17".
            return FmUserUtils.getFmOrderUserBean().getOrganId() + type;
        }
        return String.valueOf(type);
    }

    /**
     * 根据type获取userId
     *
     * @param type
     * @return
     */
    private String getUserId(int type) {
        // Returns null for every type except 7, which makes the read and list methods return null
        // for those types.
        if (type == 7 && FmUserUtils.getFmOrderUserBean() != null) {
            return FmUserUtils.getFmOrderUserBean().getUserId();
        }
        return null;
    }
}
