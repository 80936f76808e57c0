/*
 * Task or work-order detail that is passed between screens as a Parcelable and read through
 * derived getters. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them: eighteen strings, the record list, the unfinished-user list, then a count followed
 * by linkType and userName for each house user. The getters split people by the owner flag: house
 * users into a main user and display text, and unfinished users into one main entry and the rest.
 * Collection records get their position stamped into index.
 */
package com.employee.ygf.nView.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.employee.ygf.nModle.projectUtils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务，订单管理详情
 */
public class TaskDetail implements Parcelable {

    /**
     * task_type:0:养护任务，1:工单任务
     * isPublic : -1不参与，0=参与，1=公共养护 2工单
     * orgThirdId : 组织id
     * orgName :  组织名
     */


    public List<TaskUnFinish> unFinishList;

    /**
     * Written with writeTypedList and read with createTypedArrayList, so this list and
     * unFinishList come back null when written as null.
     */
    public List<TaskRecord> collectionRecord;
    public String workerOrderId;

    /**
     * Unlike the two typed lists, a null houseUser is written as count 0 and comes back as an
     * empty list.
     */
    public List<TaskHouseUser> houseUser;
    public String allBillsDue;
    public String houseThridId;
    public String taskOwnerId;
    public String houseId;
    public String isOwner;
    public String taskName;
    public String taskAward;
    public String allTaskAward;
    public String overTime;
    public String overTimeShow;
    public String waitAuditMsg;
    public String status;
    public String isPublic;
    public String joinNum;
    public String taskType;
    public String orgThirdId;
    public String orgName;


    public TaskDetail() {

    }

    /**
     * Reads mirror writeToParcel field for field; a new field has to go in at the same position in
     * both methods.
     */
    protected TaskDetail(Parcel in) {
        isPublic = in.readString();
        workerOrderId = in.readString();
        houseThridId = in.readString();
        taskOwnerId = in.readString();
        houseId = in.readString();
        joinNum = in.readString();
        isOwner = in.readString();
        allBillsDue = in.readString();
        taskName = in.readString();
        taskAward = in.readString();
        allTaskAward = in.readString();
        overTime = in.readString();
        overTimeShow = in.readString();
        waitAuditMsg = in.readString();
        taskType = in.readString();
        orgName = in.readString();
        orgThirdId = in.readString();
        status = in.readString();
        collectionRecord = in.createTypedArrayList(TaskRecord.CREATOR);
        unFinishList = in.createTypedArrayList(TaskUnFinish.CREATOR);
        houseUser = new ArrayList<>();
        // Counts down from the stored size, reading pairs in order; a count of 2 reads linkType,
        // userName, linkType, userName and rebuilds two users in their original order.
        for (int i = in.readInt(); i > 0; i--) {
            TaskHouseUser user = new TaskHouseUser();
            user.linkType = in.readString();
            user.userName = in.readString();
            houseUser.add(user);
        }
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isPublic);
        dest.writeString(workerOrderId);
        dest.writeString(houseThridId);
        dest.writeString(taskOwnerId);
        dest.writeString(houseId);
        dest.writeString(joinNum);
        dest.writeString(isOwner);
        dest.writeString(allBillsDue);
        dest.writeString(taskName);
        dest.writeString(taskAward);
        dest.writeString(allTaskAward);
        dest.writeString(overTime);
        dest.writeString(overTimeShow);
        dest.writeString(waitAuditMsg);
        dest.writeString(taskType);
        dest.writeString(orgName);
        dest.writeString(orgThirdId);
        dest.writeString(status);
        dest.writeTypedList(collectionRecord);
        dest.writeTypedList(unFinishList);
        // TaskHouseUser is not Parcelable, so its two fields are written one by one.
        dest.writeInt(houseUser == null ? 0 : houseUser.size());
        if (houseUser != null) {
            for (TaskHouseUser user : houseUser) {
                dest.writeString(user.linkType);
                dest.writeString(user.userName);
            }
        }
    }

    public static final Creator<TaskDetail> CREATOR = new Creator<TaskDetail>() {
        @Override
        public TaskDetail createFromParcel(Parcel in) {
            return new TaskDetail(in);
        }

        @Override
        public TaskDetail[] newArray(int size) {
            return new TaskDetail[size];
        }
    };

    /**
     * Stamps each record's index with its position (0, 1, 2 for three records) on the record
     * objects themselves, then returns them in a new list; a null list gives an empty one.
     */
    public List<TaskRecord> getTaskRecord() {
        List<TaskRecord> list = new ArrayList<>();
        int index = 0;
        if (collectionRecord != null) {
            for (TaskRecord item : collectionRecord) {
                item.index = index++;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Scans every user without stopping, so when several have linkType "1" the last one is
     * returned; null when none has it.
     */
    public TaskHouseUser getHouseMainUser() {
        TaskHouseUser mainUser = null;
        if (houseUser != null) {
            for (TaskHouseUser item : houseUser) {
                if (item.isHouseOwner()) {
                    mainUser = item;
                }
            }
        }
        return mainUser;
    }

    /**
     * Owners' names come first, then the others, each followed by one space; for example, users [B
     * non-owner, A owner] give "A B ".
     */
    public String getHouseUserText() {
        StringBuilder stringBuffer = new StringBuilder();
        StringBuilder otherBuffer = new StringBuilder();
        if (houseUser != null) {
            for (TaskHouseUser item : houseUser) {
                if (item.isHouseOwner()) {
                    stringBuffer.append(item.userName).append(" ");
                } else {
                    otherBuffer.append(item.userName).append(" ");
                }
            }
        }
        return stringBuffer.toString() + otherBuffer.toString();
    }

    /**
     * Returns the first entry whose isOwner is "1", unlike getHouseMainUser, which keeps the last
     * match.
     */
    public TaskUnFinish getMainFinish() {
        if (unFinishList != null) {
            for (TaskUnFinish item : unFinishList) {
                if (item.isHouseOwner()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Every entry whose isOwner is not "1", in list order, in a new list that is never null.
     */
    public List<TaskUnFinish> getSecondFinish() {
        List<TaskUnFinish> data = new ArrayList<>();
        if (unFinishList != null) {
            for (TaskUnFinish item : unFinishList) {
                if (!item.isHouseOwner()) {
                    data.add(item);
                }
            }
        }
        return data;
    }

    /**
     * True only when isPublic is "2".
     */
    public boolean isPublicTask() {
        return StringUtils.isEquals(isPublic, "2");
    }

    /**
     * True only when isOwner is "1".
     */
    public boolean isMainUser() {
        return StringUtils.isEquals(isOwner, "1");
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
