/*
 * Keeps draft copies of standard-complete and question requests as JSON files, one per task item
 * id, in the "qm/standard" and "qm/question" offline directories. Each kind has matching save,
 * delete and read methods. Extra helpers check whether a draft exists for an item or for a whole
 * task, and list the stored names. Save and delete return false for a null bean or an empty task
 * item id before touching any file.
 */
package com.selvevio.plugin.common.library.offline.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准管理-问题填报、标准完成填报-暂存
 */

public class NewQualityStandardDetailsTemporaryStorage {

    /************************标准完成填报暂存** start *************************************** */

    public static boolean saveCompleteOffline(StandardCompleteRequestBean bean) {
        String path = FileUtils.getOfflinePath("qm/standard");
        if (bean == null) {
            return false;
        }
        // The task item id is the file name, so saving again for the same item replaces the
        // earlier draft.
        String fileName = bean.getTaskItemId();
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String json = JSON.toJSONString(bean);
        return FileUtils.writeFile(new String[]{path}, fileName, json);
    }

    public static boolean deleteCompleteOffline(StandardCompleteRequestBean bean) {
        String path = FileUtils.getOfflinePath("qm/standard");
        if (bean == null) {
            return false;
        }
        String fileName = bean.getTaskItemId();
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return FileUtils.deleteFile(new String[]{path}, fileName);
    }

    public static StandardCompleteRequestBean getCompleteOfflineTask(String taskId) {
        String path = FileUtils.getOfflinePath("qm/standard");
        // The argument is used directly as the file name, so it must equal the task item id the
        // draft was saved under.
        String str = FileUtils.readFile(new String[]{path}, taskId);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Returns null when the file is missing or empty. Otherwise the JSON is parsed back into a
        // bean.
        return JSON.parseObject(str, StandardCompleteRequestBean.class);
    }
    /************************标准完成填报暂存** end *************************************** */

    /************************问题填报暂存** start *************************************** */
    public static boolean saveQMQuestionOffline(ProblemRequestBean bean) {
        String path = FileUtils.getOfflinePath("qm/question");
        if (bean == null) {
            return false;
        }
        String fileName = bean.getTaskItemId();
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String json = JSON.toJSONString(bean);
        // Written as JSON under the task item id, the same pattern as the standard-complete
        // drafts.
        return FileUtils.writeFile(new String[]{path}, fileName, json);
    }

    public static boolean deleteQMQuestionOffline(ProblemRequestBean bean) {
        String path = FileUtils.getOfflinePath("qm/question");
        if (bean == null) {
            return false;
        }
        String fileName = bean.getTaskItemId();
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return FileUtils.deleteFile(new String[]{path}, fileName);
    }

    public static ProblemRequestBean getOfflineQmQuestionTask(String taskId) {
        String path = FileUtils.getOfflinePath("qm/question");
        String str = FileUtils.readFile(new String[]{path}, taskId);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return JSON.parseObject(str, ProblemRequestBean.class);
    }

    /************************问题填报暂存** end *************************************** */

    /**
     * 检查标准完成项是否有暂存
     */
    public static boolean isTaskStadardItemHasCache(String taskItemId) {
        // Reads the file named by the item id, then confirms the stored bean carries the same id
        // before reporting a draft.
        String str = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm/standard")}, taskItemId);
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        StandardCompleteRequestBean bean = JSON.parseObject(str, StandardCompleteRequestBean.class);
        if (bean.getTaskItemId().equals(taskItemId)) {
            return true;
        }
        return false;
    }

    /**
     * 检查任务是否有标准完成暂存
     */

    public static boolean isTaskItemHasCache(String taskId) {
        // Reads the contents of every draft file and fully parses each one just to get its task
        // id. Example: five drafts mean five parses, and it returns true if any of them belongs to
        // taskId.
        List<String> list = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm/standard")});
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }
        List<String> taskIdList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            taskIdList.add(JSON.parseObject(list.get(i), StandardCompleteRequestBean.class).getTaskId());
        }
        if (taskIdList.contains(taskId)) {
            return true;
        }
        return false;
    }

    public static List<String> getQmStandardCacheList() {
        // Returns the file names in the standard draft directory, which are the task item ids used
        // on save.
        List<String> finishStandard=FileUtils.readFileName(new String[]{FileUtils.getOfflinePath("qm/standard")});
        return finishStandard;
    }

}
