/*
 * Stores draft records as JSON files in the folder "qm/draft"/<taskId>, each file named by the
 * draft's timestamp formatted as yyyyMMddHHmmss. Saving, deleting and reading one draft all build
 * this same task-id and timestamp path, so a draft is found again only through the same task id
 * and timestamp. getOfflineDrafts reads every file in a task's folder. deleteRecordAssociation
 * loads one draft, blanks its association fields and overwrites the same file.
 */
package com.calsalia.quality.newquality.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class NewQualityDraftOfflineDao {

    /**
     * 保存本地草稿
     * @param draftRecodeBean
     */
    public static boolean saveOffline(DraftRecodeBean draftRecodeBean) {
        // The base path is resolved before the null check, so it is computed even when the method
        // then returns false.
        String qm_draft = FileUtils.getOfflinePath("qm/draft");
        if (draftRecodeBean==null){
            return false;
        }
        String taskId = draftRecodeBean.getTaskId();
        // The timestamp becomes the file name, so two drafts of one task whose timestamps format
        // to the same string share one file, and the later save overwrites the earlier one.
        String timeStamp = TimeUtils.changeTampToDate("yyyyMMddHHmmss", draftRecodeBean.getTimeStamp()+"");
        // The task id names the subfolder, so an empty id returns false and nothing is written.
        if (TextUtils.isEmpty(taskId)) {
            return false;
        } else {
            String jsonObject = JSON.toJSONString(draftRecodeBean);
            return FileUtils.writeFile(new String[]{qm_draft, taskId}, timeStamp, jsonObject);
        }
    }

    /**
     * 删除本地草稿
     * @param draftRecodeBean
     */
    public static boolean deleteOffline(DraftRecodeBean draftRecodeBean) {
        String qm_draft = FileUtils.getOfflinePath("qm/draft");
        if (draftRecodeBean==null){
            return false;
        }
        String taskId = draftRecodeBean.getTaskId();
        // The file name must be formatted exactly as saveOffline formats it, or no file matches.
        String timeStamp = TimeUtils.changeTampToDate("yyyyMMddHHmmss", draftRecodeBean.getTimeStamp()+"");
        if (TextUtils.isEmpty(taskId)) {
            return false;
        } else {
            return FileUtils.deleteFile(new String[]{qm_draft, taskId}, timeStamp);
        }
    }

    /**
     * 依据task id 获取本地草稿
     */
    public static ArrayList<DraftRecodeBean> getOfflineDrafts(String taskId) {
        String qm_draft = FileUtils.getOfflinePath("qm/draft");
        ArrayList<DraftRecodeBean> OfflineDrafts = new ArrayList<>();
        List<String> list = FileUtils.readFile(new String[]{qm_draft, taskId});
        // An empty or unreadable folder returns null rather than an empty list. Callers can still
        // get an empty list when every entry is blank or parses to null.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i))){
                continue;
            }
            DraftRecodeBean draftRecodeBean = JSON.parseObject(list.get(i), DraftRecodeBean.class);
            if (draftRecodeBean!=null){
                OfflineDrafts.add(draftRecodeBean);
            }
        }
        return OfflineDrafts;
    }

    /**
     * 根据时间戳 获取新版草稿
     * @param taskId
     * @param timeStamp
     */
    public static DraftRecodeBean getOfflineDraft(String taskId,String timeStamp) {
        String qm_draft = FileUtils.getOfflinePath("qm/draft");
        // The timestamp arrives here already as a string and is formatted the same way saveOffline
        // formats the bean's value.
        String tampToDate = TimeUtils.changeTampToDate("yyyyMMddHHmmss", timeStamp);
        String draftJson = FileUtils.readFile(new String[]{qm_draft, taskId}, tampToDate);
        if (TextUtils.isEmpty(draftJson)) {
            return null;
        }
        // Returns null when the file is missing or empty.
        return JSON.parseObject(draftJson, DraftRecodeBean.class);
    }

    /**
     * 清除草稿的关联信息并重新保存
     * @param taskId
     * @param timeStamp
     */
    public static boolean deleteRecordAssociation(String taskId,String timeStamp){
        String tampToDate = TimeUtils.changeTampToDate("yyyyMMddHHmmss", timeStamp);
        // getOfflineDraft formats the timestamp itself, and tampToDate is kept here for the write
        // below, so the same file name is used for both.
        DraftRecodeBean oldDraftRecodeBean = getOfflineDraft(taskId,timeStamp);
        if (oldDraftRecodeBean != null) {
            // Association fields are reset to empty strings, zero scores, a null tag list and a
            // zero association time, while the rest of the draft is kept.
            oldDraftRecodeBean.setFocusId("");
            oldDraftRecodeBean.setQualityItemId("");
            oldDraftRecodeBean.setQualityItemMemo("");
            oldDraftRecodeBean.setTaskResponsiblePerson("");
            oldDraftRecodeBean.setExeUserId("");
            oldDraftRecodeBean.setDeductScore(0.0);
            oldDraftRecodeBean.setItemScore(0.0);
            oldDraftRecodeBean.setProblemTagList(null);
            oldDraftRecodeBean.setAssociationTimeStamp(0L);

            String qm_draft = FileUtils.getOfflinePath("qm/draft");
            String jsonObject = JSON.toJSONString(oldDraftRecodeBean);
            // The draft is written back under the same file name, so it stays where saveOffline
            // put it.
            return FileUtils.writeFile(new String[]{qm_draft, taskId}, tampToDate, jsonObject);
        }
        return false;
    }
}
