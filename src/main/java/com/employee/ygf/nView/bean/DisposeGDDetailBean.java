/*
 * Builds a detail view model from an offline work-order record. The constructor copies the
 * record's fields into detailInfo, turns the stored image strings into plain Java strings, and
 * copies the history tasks into a new list. msgToDetial is not set here.
 */
package com.employee.ygf.nView.bean;

import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.realm.RealmString;

import java.util.ArrayList;
import java.util.List;

public class DisposeGDDetailBean {

    /**
     * Created up front so the constructor can assign into it directly.
     */
    public DIsposeDetailInfo detailInfo = new DIsposeDetailInfo();
    public MsgToDetial msgToDetial;
    public List<HistoryTask> historyTaskList;

    public DisposeGDDetailBean(OfflineBean bean){
        detailInfo.taskId = bean.realmGet$taskId();
        detailInfo.processTask = bean.realmGet$processTask();
        detailInfo.processType = bean.realmGet$processType();
        detailInfo.processInstanceId = bean.realmGet$processInstanceId();
        detailInfo.serviceItemNames = bean.realmGet$serviceItemNames();
        detailInfo.processName = bean.realmGet$processName();
        detailInfo.createTime = bean.realmGet$createTime();
        // imgUrls is replaced only when the source list is non-null and non-empty. Otherwise it
        // keeps its existing value.
        if(bean.realmGet$imgUrls()!=null && !ListUtils.isEmpty(bean.realmGet$imgUrls())){
            detailInfo.imgUrls = new ArrayList<>();
            for (RealmString string:bean.realmGet$imgUrls()){
                detailInfo.imgUrls.add(string.getString());
            }
        }
        detailInfo.serviceAddress = bean.realmGet$serviceAddress();
        detailInfo.serviceInfo = bean.realmGet$serviceInfo();
        detailInfo.processType = bean.realmGet$processType();
        detailInfo.customerName = bean.realmGet$customerName();
        detailInfo.customerTelephone = bean.realmGet$customerTelephone();
        detailInfo.createName = bean.realmGet$createName();
        detailInfo.createUserTelephone = bean.realmGet$createUserTelephone();
        detailInfo.areaCode = bean.realmGet$areaCode();
        detailInfo.isOnTime = bean.realmGet$isOnTime();
        detailInfo.serviceAreaName = bean.realmGet$serviceAreaName();
        //历史任务数据
        historyTaskList = new ArrayList<>();
        historyTaskList.addAll(bean.realmGet$historyTaskList());
    }
}
