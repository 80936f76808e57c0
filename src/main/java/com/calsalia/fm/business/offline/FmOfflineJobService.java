/*
 * Lazily created singleton that passes each offline work order request to a new FmOffLineJobDao
 * and returns its result, so every call resolves the "crmJob" path afresh.
 */
package com.calsalia.fm.business.offline;

import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.business.dao.FmOffLineJobDao;

import java.util.List;

public class FmOfflineJobService {

    private static FmOfflineJobService instance;

    /**
     * The second null check inside the lock keeps a caller that waited on the lock from creating
     * another instance.
     */
    public static FmOfflineJobService getInstance() {
        if (instance == null) {
            synchronized (FmOfflineJobService.class) {
                if (instance == null) {
                    instance = new FmOfflineJobService();
                }
            }
        }
        return instance;
    }

    /**
     * 保存离线工单
     */
    public boolean saveOfflineJob(OfflineJobBean job) {
        FmOffLineJobDao dao = new FmOffLineJobDao();
        return dao.saveOverJobData(job);
    }

    /**
     * 获取离线的工单集合
     */
    public List<OfflineJobBean> getFmOfflineJobList() {
        FmOffLineJobDao dao = new FmOffLineJobDao();
        return dao.getFmOfflineData();
    }

    /**
     * 根据工单id和type查询离线工单
     */
    public OfflineJobBean getOfflineJobBean(String order, int type) {
        FmOffLineJobDao dao = new FmOffLineJobDao();
        // The argument order is swapped here: this method takes order then type, the DAO takes
        // type then workId.
        return dao.getOfflineJobBean(type, order);
    }

    /**
     * 删除物管的已收工单
     */
    public void deleteNewFmOverJobData(OfflineJobBean bean) {
        // Same deletion as deleteNewFmDoJobData; the DAO's boolean result is discarded.
        FmOffLineJobDao dao = new FmOffLineJobDao();
        dao.deleteOverJobData(bean);
    }

    /**
     * 删除物管的已完成工单
     *
     * @param bean
     */
    public void deleteNewFmDoJobData(OfflineJobBean bean) {
        FmOffLineJobDao dao = new FmOffLineJobDao();
        dao.deleteOverJobData(bean);
    }
}
