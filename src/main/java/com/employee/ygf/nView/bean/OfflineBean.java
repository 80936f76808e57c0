/*
 * Holds one service work order kept in Realm for offline use, along with the notes, employee data
 * and image lists a worker gathers before the order is uploaded. Realm reads and writes each
 * persisted field through a realmGet$/realmSet$ pair from OfflineBeanRealmProxyInterface.
 * getStatus and getType read through those getters rather than the fields, so a managed proxy
 * instance answers from the stored values. getStatus turns the Chinese processTask text into an
 * int code, and getType does the same for the numeric processType string; each returns -1 for any
 * value it does not match, including null.
 */
package com.employee.ygf.nView.bean;

import android.text.TextUtils;

import com.employee.ygf.nModle.realm.RealmString;

import io.realm.OfflineBeanRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * 离线bean
 */
public class OfflineBean implements RealmModel, OfflineBeanRealmProxyInterface {

    public String taskId; // 任务id
    /**
     * Numeric string read by getType: only "1" to "5" are recognised, and any other value gives
     * -1.
     */
    public String processType;
    public String serviceAreaName; // 服务区域
    public String customerName;    // 客户名称
    public String customerTelephone; // 客户电话
    public String createName;     //申请人姓名
    public String createTime; //申请时间
    public String processName; //流程名称
    /**
     * getStatus matches only four of these texts exactly: 已接单, 待料中, 已完成 and 已取消. The other states,
     * such as 待派单, give -1.
     */
    public String processTask; // 流程任务（已接单，已完成，已取消，待派单，待指派，待接单）
    public String areaCode;
    public String createUserTelephone;
    public String processInstanceId;
    public String userId;
    /**
     * Each image address is stored as one RealmString element of this list.
     */
    public RealmList<RealmString> imgUrls; //图片地址
    public String serviceItemNames; //服务项目名称 逗号分割
    public String serviceItems; //服务项目 :1:保洁,2:搬运,3:维修,4:礼仪 ,逗号分割
    public String serviceAddress; //服务地址
    public String serviceInfo; //房屋信息
    public String repairInfo; //维修信息 工时编码+空格+工时名称+空格+工时数量+空格+DIYEmp+空格+DIYLoc+备注|

    public String repairProNums;
    public String upReason; //退回原因
    public String isOnTime; // 是否准时
    /**
     * A primitive, so a new unmanaged instance starts at false until realmSet$isNeedUpload changes
     * it.
     */
    public boolean isNeedUpload; // 是否需要上传
    public String remarkOrReason; // 备注或者取消原因
    public RealmList<RealmString> uploadImages; // 备注或取消的上传图片
    public String dlUpReason; // 电联服务后，上传信息时为上传图片所添加的内容
    public RealmList<RealmString> dlUploadImages; // 电联服务后，上传信息上传的图片
    public RealmList<RealmString> serviceInfoUploadImages; // 信息完善时，上传的图片 （必须传）
    public RealmList<RealmString> signFileUploadImages; // 信息完善时，上传客户签名时所上传的图片 （必须传）
    public String customerRemarkInfo; //客户备注
    public RealmList<RealmString> customerRemarkUploadImages; // 客户备注上传的图片
    public String employeeIds; // 员工id,多个以逗号分隔
    public String customerEvaluate; // 客户评价
    public String employeeWorkloads; // 员工工作量
    /**
     * Relation to a list of HistoryTask records, stored and read the same way as the image lists.
     */
    public RealmList<HistoryTask> historyTaskList;


    /**
     * Compares the text exactly against four literals in turn. For example, "已完成" fails the first
     * two equals tests and returns 275 in the third branch. Null or empty text fails every isEmpty
     * guard and falls through to -1.
     */
    public int getStatus() {
        if (!TextUtils.isEmpty(realmGet$processTask()) && "已接单".equals(realmGet$processTask())) { // 已接单
            return 273;

        } else if (!TextUtils.isEmpty(realmGet$processTask()) && "待料中".equals(realmGet$processTask())) { // 待料中
            return 274;

        } else if (!TextUtils.isEmpty(realmGet$processTask()) && "已完成".equals(realmGet$processTask())) { // 已完成
            return 275;
        } else if (!TextUtils.isEmpty(realmGet$processTask()) && "已取消".equals(realmGet$processTask())) { // 已取消
            return 276;
        }

        return -1;
    }

    /**
     * Exact string match: "3" gives 21, "2" gives 19, "4" gives 20, "1" gives 18 and "5" gives 17.
     * Because equals is used, values such as " 3" or "03" also fall through to -1, as do null and
     * "".
     */
    public int getType() {
        if (!TextUtils.isEmpty(realmGet$processType()) && "3".equals(realmGet$processType())) { // 3 搬运
            return 21;
        } else if (!TextUtils.isEmpty(realmGet$processType()) && "2".equals(realmGet$processType())) {//2 保洁
            return 19;
        } else if (!TextUtils.isEmpty(realmGet$processType()) && "4".equals(realmGet$processType())) {//4 维修
            return 20;
        } else if (!TextUtils.isEmpty(realmGet$processType()) && "1".equals(realmGet$processType())) {// 1 礼仪
            return 18;

        }  else if (!TextUtils.isEmpty(realmGet$processType()) && "5".equals(realmGet$processType())) { // 客诉
            return 17;
        }

        return -1;
    }

    /**
     * When Realm builds its proxy subclass, the instanceof check passes and
     * realm$injectObjectContext attaches the proxy to its Realm context. A plain new OfflineBean()
     * skips this step and stays unmanaged, so its accessors work directly on these fields.
     */
    public OfflineBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each accessor pair below only returns or assigns its field on an unmanaged instance; on a
     * managed proxy the overriding accessors reach the stored row.
     */
    @Override
    public String realmGet$serviceAreaName() {
        return serviceAreaName;
    }

    @Override
    public void realmSet$serviceAreaName(String serviceAreaName) {
        this.serviceAreaName = serviceAreaName;
    }

    @Override
    public String realmGet$customerName() {
        return customerName;
    }

    @Override
    public void realmSet$customerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String realmGet$customerTelephone() {
        return customerTelephone;
    }

    @Override
    public void realmSet$customerTelephone(String customerTelephone) {
        this.customerTelephone = customerTelephone;
    }

    @Override
    public String realmGet$createName() {
        return createName;
    }

    @Override
    public void realmSet$createName(String createName) {
        this.createName = createName;
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String realmGet$processName() {
        return processName;
    }

    @Override
    public void realmSet$processName(String processName) {
        this.processName = processName;
    }

    /**
     * getStatus reads processTask through this accessor, never through the field, so a managed
     * instance reports its stored state.
     */
    @Override
    public String realmGet$processTask() {
        return processTask;
    }

    @Override
    public void realmSet$processTask(String processTask) {
        this.processTask = processTask;
    }

    @Override
    public String realmGet$areaCode() {
        return areaCode;
    }

    @Override
    public void realmSet$areaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public String realmGet$createUserTelephone() {
        return createUserTelephone;
    }

    @Override
    public void realmSet$createUserTelephone(String createUserTelephone) {
        this.createUserTelephone = createUserTelephone;
    }

    @Override
    public String realmGet$processInstanceId() {
        return processInstanceId;
    }

    @Override
    public void realmSet$processInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    /**
     * On an unmanaged instance this returns the held reference itself, which stays null until a
     * list is set.
     */
    @Override
    public RealmList<RealmString> realmGet$imgUrls() {
        return imgUrls;
    }

    @Override
    public void realmSet$imgUrls(RealmList<RealmString> imgUrls) {
        // Keeps the caller's list reference as is, so later changes the caller makes to that list
        // show up here on an unmanaged instance.
        this.imgUrls = imgUrls;
    }

    @Override
    public String realmGet$taskId() {
        return taskId;
    }

    @Override
    public void realmSet$taskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * getType reads processType through this accessor for the same reason getStatus uses
     * realmGet$processTask.
     */
    @Override
    public String realmGet$processType() {
        return processType;
    }

    @Override
    public void realmSet$processType(String processType) {
        this.processType = processType;
    }

    @Override
    public String realmGet$serviceItemNames() {
        return serviceItemNames;
    }

    @Override
    public void realmSet$serviceItemNames(String serviceItemNames) {
        this.serviceItemNames = serviceItemNames;
    }

    @Override
    public String realmGet$serviceItems() {
        return serviceItems;
    }

    @Override
    public void realmSet$serviceItems(String serviceItems) {
        this.serviceItems = serviceItems;
    }

    @Override
    public String realmGet$serviceAddress() {
        return serviceAddress;
    }

    @Override
    public void realmSet$serviceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    @Override
    public String realmGet$serviceInfo() {
        return serviceInfo;
    }

    @Override
    public void realmSet$serviceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    @Override
    public String realmGet$repairInfo() {
        return repairInfo;
    }

    @Override
    public void realmSet$repairInfo(String repairInfo) {
        this.repairInfo = repairInfo;
    }

    @Override
    public String realmGet$repairProNums() {
        return repairProNums;
    }

    @Override
    public void realmSet$repairProNums(String repairProNums) {
        this.repairProNums = repairProNums;
    }

    @Override
    public String realmGet$upReason() {
        return upReason;
    }

    @Override
    public void realmSet$upReason(String upReason) {
        this.upReason = upReason;
    }

    @Override
    public String realmGet$isOnTime() {
        return isOnTime;
    }

    @Override
    public void realmSet$isOnTime(String isOnTime) {
        this.isOnTime = isOnTime;
    }

    @Override
    public boolean realmGet$isNeedUpload() {
        return isNeedUpload;
    }

    /**
     * The parameter is named needUpload, so the bare assignment reaches the field without needing
     * this.
     */
    @Override
    public void realmSet$isNeedUpload(boolean needUpload) {
        isNeedUpload = needUpload;
    }

    @Override
    public String realmGet$remarkOrReason() {
        return remarkOrReason;
    }

    @Override
    public void realmSet$remarkOrReason(String remarkOrReason) {
        this.remarkOrReason = remarkOrReason;
    }

    @Override
    public RealmList<RealmString> realmGet$uploadImages() {
        return uploadImages;
    }

    @Override
    public void realmSet$uploadImages(RealmList<RealmString> uploadImages) {
        this.uploadImages = uploadImages;
    }

    @Override
    public String realmGet$dlUpReason() {
        return dlUpReason;
    }

    @Override
    public void realmSet$dlUpReason(String dlUpReason) {
        this.dlUpReason = dlUpReason;
    }

    @Override
    public RealmList<RealmString> realmGet$dlUploadImages() {
        return dlUploadImages;
    }

    @Override
    public void realmSet$dlUploadImages(RealmList<RealmString> dlUploadImages) {
        this.dlUploadImages = dlUploadImages;
    }

    @Override
    public RealmList<RealmString> realmGet$serviceInfoUploadImages() {
        return serviceInfoUploadImages;
    }

    @Override
    public void realmSet$serviceInfoUploadImages(RealmList<RealmString> serviceInfoUploadImages) {
        this.serviceInfoUploadImages = serviceInfoUploadImages;
    }

    @Override
    public RealmList<RealmString> realmGet$signFileUploadImages() {
        return signFileUploadImages;
    }

    @Override
    public void realmSet$signFileUploadImages(RealmList<RealmString> signFileUploadImages) {
        this.signFileUploadImages = signFileUploadImages;
    }

    @Override
    public String realmGet$customerRemarkInfo() {
        return customerRemarkInfo;
    }

    @Override
    public void realmSet$customerRemarkInfo(String customerRemarkInfo) {
        this.customerRemarkInfo = customerRemarkInfo;
    }

    @Override
    public RealmList<RealmString> realmGet$customerRemarkUploadImages() {
        return customerRemarkUploadImages;
    }

    @Override
    public void realmSet$customerRemarkUploadImages(RealmList<RealmString> customerRemarkUploadImages) {
        this.customerRemarkUploadImages = customerRemarkUploadImages;
    }

    @Override
    public String realmGet$employeeIds() {
        return employeeIds;
    }

    @Override
    public void realmSet$employeeIds(String employeeIds) {
        this.employeeIds = employeeIds;
    }

    @Override
    public String realmGet$customerEvaluate() {
        return customerEvaluate;
    }

    @Override
    public void realmSet$customerEvaluate(String customerEvaluate) {
        this.customerEvaluate = customerEvaluate;
    }

    @Override
    public String realmGet$employeeWorkloads() {
        return employeeWorkloads;
    }

    @Override
    public void realmSet$employeeWorkloads(String employeeWorkloads) {
        this.employeeWorkloads = employeeWorkloads;
    }

    /**
     * Like the image lists, this is null on an unmanaged instance until realmSet$historyTaskList
     * stores a list.
     */
    @Override
    public RealmList<HistoryTask> realmGet$historyTaskList() {
        return historyTaskList;
    }

    @Override
    public void realmSet$historyTaskList(RealmList<HistoryTask> historyTaskList) {
        this.historyTaskList = historyTaskList;
    }
}
