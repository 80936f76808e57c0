/*
 * Keeps a recently chosen worker list as a JSON file, separately for each CRM user and each
 * worker-selection type. saveWorkerCache loads the list through getOfflineWorker, drops entries
 * that are blank, duplicate or a week old, puts the new person first and writes the list back with
 * saveOfflineWorker. Both read and write build the same path from the key derived in the field
 * initializer, the current CRM user ID and "crm", and getFileName picks the file name, so lists
 * for different users and types stay apart.
 */
package com.calsalia.property.crm.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.crm.constant.CrmBusinessConstant;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线数据---选择处理人数据缓存
 *
 */

public class CrmOffLineJobDao {
    private String path = "OFFLINE_CACHE_CRM_SELECT_WORKER";
    private String httpKey = LongForDBContext.urlGetDBKey(
            path);//离线缓存碎片文件名

    /**
     * 获取 缓存中 处理人列表
     */
    public CrmGetWorkerBean getOfflineWorker(int type) {
        // Without a CRM user ID there is no directory to read, so the method reports no cache.
        String crmUserId = UserUtils.getInstance().getCrmUserId();
        if (TextUtils.isEmpty(crmUserId)) {
            return null;
        }
        String result = FileUtils.readFile(new String[]{httpKey, crmUserId, "crm"}, getFileName(type));
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        LogUtil.d("result的值=====" + result);

        return JSON.parseObject(result, CrmGetWorkerBean.class);
    }


    /**
     * 保存 处理人列表 到缓存
     */
    public boolean saveOfflineWorker(CrmGetWorkerBean bean, int type) {

        if (bean == null) {
            return false;
        }
        String crmUserId = UserUtils.getInstance().getCrmUserId();
        if (TextUtils.isEmpty(crmUserId)) {
            return false;
        }

        String tableStr = JSON.toJSONString(bean); //转化成String数据
        if (TextUtils.isEmpty(tableStr)) {
            return false;
        }

        LogUtil.d("tableStr的值=====" + tableStr);

        boolean isSuccess = FileUtils.writeFile(new String[]{httpKey, crmUserId, "crm"}, getFileName(type), tableStr);
        return isSuccess;
    }


    /**
     * 保存缓存中 处理人列表
     */
    public void saveWorkerCache(String personId, String personName, int type) {
        // A blank ID is ignored, so the list never gains an entry that the filter below would
        // remove on the next save.
        if (TextUtils.isEmpty(personId)) {
            return;
        }
        // 获取本地保存数据
        CrmGetWorkerBean offlineWorker = getOfflineWorker(type);
        // On the first save for this user and type, the code starts from an empty list, so the
        // steps below need no null checks.
        if (offlineWorker == null) {
            offlineWorker = new CrmGetWorkerBean();
            offlineWorker.setData(new CrmGetWorkerBean.DataEntity());
            offlineWorker.getData().setList(new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>());

        }
        List<CrmGetWorkerBean.DataEntity.ListEntity> workerList = offlineWorker.getData().getList();
        // The cutoff is 7*24*60*60*1000 = 604,800,000 ms, which fits in an int; an entry saved
        // eight days ago is dropped, while one saved six days ago stays.
        long oldDate = System.currentTimeMillis();
        // 过滤原有数据 去除无ID、同一人和一周以前的数据
        for (int i = 0; i < workerList.size(); i++) {
            // 同一个人只能缓存1条，加上一周的限制
            if (TextUtils.isEmpty(workerList.get(i).getPersonId())
                    || workerList.get(i).getPersonId().equals(personId)
                    || (oldDate - workerList.get(i).getSaveTime() >= 7*24*60*60*1000)) {
                workerList.remove(i);
                // Removing an entry shifts the later ones down, so i steps back to re-examine the
                // same index.
                i--;
            }
        }

        // 创建本次存储的实体
        CrmGetWorkerBean.DataEntity.ListEntity worker = new CrmGetWorkerBean.DataEntity.ListEntity();
        worker.setPersonId(personId);
        worker.setPersonName(personName);
        worker.setIsSelect(false);
        // The entry is stamped with the current time so the one-week filter can age it out on
        // later saves. It is added at index 0, so the list reads most recent first.
        worker.setSaveTime(System.currentTimeMillis());

        // 合并本次数据
        workerList.add(0, worker);

        saveOfflineWorker(offlineWorker, type);
    }


    /**
     * 获取 选择处理人的 保存列表 文件名
     */
    private String getFileName(int type) {

        // Only ASSIGNMENT_WORKER, TRANSMIT_WORKER and NEXT_WORKER have their own file name; any
        // other type reaches the return after the switch.
        switch (type) {
            case CrmBusinessConstant.SaveWorkerType.ASSIGNMENT_WORKER:
                return "assignment_worker";
            case CrmBusinessConstant.SaveWorkerType.TRANSMIT_WORKER:
                return "transmit_worker";
            case CrmBusinessConstant.SaveWorkerType.NEXT_WORKER:
                return "next_worker";
        }
        return "";

    }

}
