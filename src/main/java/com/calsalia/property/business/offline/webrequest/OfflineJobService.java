/*
 * Gives callers one access point for offline job records and cached elevator create-order data.
 * Each method creates a new OffLineJobDao or EvCreateJobOrderDao and delegates to it, so this
 * class holds no state of its own beyond the singleton. The four delete methods call the same DAO
 * delete; only the elevator variant also removes that job's fault parts.
 */
package com.calsalia.property.business.offline.webrequest;

import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.cache.dao.EvAddFaultPartsDao;
import com.calsalia.property.cache.dao.EvCreateJobOrderDao;
import com.calsalia.property.cache.dao.OffLineJobDao;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;

import java.util.List;

/**
 * 类描述：desc 离线任务Service
 */
public class OfflineJobService {
	
	private static OfflineJobService instance;
	
	/**
	 * 单例模式获取OfflineJobService实例对象
	 * @return
	 */
	public static OfflineJobService getInstance() {
		// The instance is created lazily on the first call and reused after that.
		if (instance == null) {
			synchronized (OfflineJobService.class) {
				instance = new OfflineJobService();
			}
		}
		return instance;
	}
	
	/**
	 * 保存离线任务数据
	 * @param offLineJobBean
	 */
	public boolean saveOfflineJob(OfflineJobBean offLineJobBean){
		// Returns the DAO's boolean result for the save.
		return new OffLineJobDao().saveOverJobData(offLineJobBean);
	}
	
	/**
	 * 获取全部离线任务数据
	 * @return
	 */
	public List<OfflineJobBean> getOfflineJobList(){
		return new OffLineJobDao().getOverJobData();
	}
	/**
	 * 获取电梯离线任务数据
	 * @return
	 */
	public List<OfflineJobBean> getEvOfflineJobList(){
		return new OffLineJobDao().getEvOfflineData();
	}

	/**
	 * 根据预定义指定类型查询对应离线信息
	 * @param jobid
	 * @param type
	 * @return
	 */
	public OfflineJobBean getOfflineJobBean(String jobid, int type){
		
		// Note the argument order: the DAO takes the type first and the job id second.
		return new OffLineJobDao().getOfflineJobBean(type, jobid);
		
	}
	
	/**
	 * 删除CRM离线任务数据
	 * @param offLineJobBean
	 */
	public void deleteCrmOverJobData(OfflineJobBean offLineJobBean) {
		new OffLineJobDao().deleteOverJobData(offLineJobBean);
	}
	/**
	 * 删除电梯离线任务数据
	 * @param offLineJobBean
	 */
	public void deleteEvOverJobData(OfflineJobBean offLineJobBean) {
		new OffLineJobDao().deleteOverJobData(offLineJobBean);
		// Fault parts are looked up by the bean's job id, so that id must be set.
		EvAddFaultPartsDao.getInstance().delFaultPartsList(offLineJobBean.getJobid());
	}
	
	/**
	 * 删除新巡检离线任务数据
	 * @param offLineJobBean
	 */
	public void deleteNewFmOverJobData(OfflineJobBean offLineJobBean) {
		new OffLineJobDao().deleteOverJobData(offLineJobBean);
	}
	
	/**
	 * 删除新待办任务数据
	 * @param offLineJobBean
	 */
	public void deleteNewFmDoJobData(OfflineJobBean offLineJobBean) {
		new OffLineJobDao().deleteOverJobData(offLineJobBean);
	}
	
	/**
	 * 保存电梯创建工单离线数据
	 * @param mParamBean
	 */
	public boolean saveCreateReportDataToCache(CreateLiftFixOrderBean mParamBean) {
		return new EvCreateJobOrderDao().saveEvCreateJobOrder(mParamBean);
	}
	
	/**
	 * 获取电梯创建工单缓存离线数据
	 * @return
	 */
	public List<CreateLiftFixOrderBean> getEvCreateJobOrderDataFromCache(){
		return new EvCreateJobOrderDao().getEvCreateJobOrderData();
	}
	
	/**
	 * 删除电梯创建工单离线数据
	 * @param mParamBean
	 */
	public boolean deleteEvCreateJobOrderData(CreateLiftFixOrderBean mParamBean) {
		return new EvCreateJobOrderDao().deleteEvCreateJobOrderData(mParamBean);
	}

	/**
	 * 根据type查询对应类别的离线数据
	 * @param type
	 */
	public List<OfflineJobBean> getOfflineJobBeanListByType(int type){
		// Same DAO read as getOfflineJobList, but filtered by type.
		return new OffLineJobDao().getOverJobData(type);
	}
}
