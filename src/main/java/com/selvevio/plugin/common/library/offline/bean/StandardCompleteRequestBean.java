/*
 * Holds the outcome recorded for one standard task item, parcelled on top of
 * BaseOfflineRequestBean's own fields: ids, two scores, a memo, finish position and time, the
 * executor, photo attachments and per-focus problem entries. writeToParcel and the Parcel
 * constructor must stay mirror images. Both handle the superclass fields first, then the same
 * fields in the same order. Nested AttachBean and TaskItemFocusDtoList items are written and read
 * through their own writeToParcel and CREATOR. The remaining methods are plain accessors over the
 * fields.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StandardCompleteRequestBean extends BaseOfflineRequestBean implements Parcelable {

    private String organId;//机构id
    private String taskId;//任务id
    private String taskItemId;//任务条目id(标准项id)
    private double itemScore;//条目得分
    private String resultMemo;//条目结果描述  问题描述  取消描述
    private String finishPosition;//完成位置
    /**
     * Boxed so that "not set" can be told apart from a zero time. The parcel encodes it as a
     * presence byte, followed by the long only when the value is present.
     */
    private Long finishTime;//完成时间
    private List<AttachBean> attachDtos;//附件信息(照片)
    private String exeUserId;
    private String exeUserName;
    private List<TaskItemFocusDtoList> taskItemFocusDtoList;
    private double actualScore;//实际得分


    public StandardCompleteRequestBean() {
    }

    /**
     * The read order here differs from the field declaration order: exeUserId and exeUserName are
     * read before finishTime, matching writeToParcel. Any edit must follow writeToParcel, not the
     * field list, or every later value is misread.
     */
    protected StandardCompleteRequestBean(Parcel in) {
        super(in);
        organId = in.readString();
        taskId = in.readString();
        taskItemId = in.readString();
        itemScore = in.readDouble();
        resultMemo = in.readString();
        finishPosition = in.readString();
        exeUserId = in.readString();
        exeUserName = in.readString();
        // A 0 byte means writeToParcel saw a null finishTime and wrote no long after it, and any
        // other byte means a long follows. For example, a finishTime of 1000 is written as byte 1
        // then long 1000, and is read back as 1000, while null is written as byte 0 alone.
        if (in.readByte() == 0) {
            finishTime = null;
        } else {
            finishTime = in.readLong();
        }
        // Each element is rebuilt through its type's CREATOR, so the element classes must also
        // keep their own write and read orders matched. Otherwise this list, and the actualScore
        // read after it, come out wrong.
        attachDtos = in.createTypedArrayList(AttachBean.CREATOR);
        taskItemFocusDtoList = in.createTypedArrayList(TaskItemFocusDtoList.CREATOR);
        actualScore = in.readDouble();
    }

    public static final Creator<StandardCompleteRequestBean> CREATOR = new Creator<StandardCompleteRequestBean>() {
        @Override
        public StandardCompleteRequestBean createFromParcel(Parcel in) {
            return new StandardCompleteRequestBean(in);
        }

        @Override
        public StandardCompleteRequestBean[] newArray(int size) {
            return new StandardCompleteRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(organId);
        dest.writeString(taskId);
        dest.writeString(taskItemId);
        dest.writeDouble(itemScore);
        dest.writeString(resultMemo);
        dest.writeString(finishPosition);
        dest.writeString(exeUserId);
        dest.writeString(exeUserName);
        // Writing the long without this check would unbox a null Long and throw a
        // NullPointerException. The flag byte both guards against that and tells the reader
        // whether a long follows.
        if (finishTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(finishTime);
        }
        // writeTypedList writes a -1 length for a null list, which createTypedArrayList turns back
        // into null, so null lists stay null after a round trip.
        dest.writeTypedList(attachDtos);
        dest.writeTypedList(taskItemFocusDtoList);
        dest.writeDouble(actualScore);
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public double getItemScore() {
        return itemScore;
    }

    public void setItemScore(double itemScore) {
        this.itemScore = itemScore;
    }

    public String getResultMemo() {
        return resultMemo;
    }

    public void setResultMemo(String resultMemo) {
        this.resultMemo = resultMemo;
    }

    public String getFinishPosition() {
        return finishPosition;
    }

    public void setFinishPosition(String finishPosition) {
        this.finishPosition = finishPosition;
    }


    /**
     * Returns null when no finish time was set, including for an instance rebuilt from a parcel
     * that carried the 0 flag byte.
     */
    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public List<AttachBean> getAttachDtos() {
        return attachDtos;
    }

    public void setAttachDtos(List<AttachBean> attachDtos) {
        this.attachDtos = attachDtos;
    }

    public String getExeUserId() {
        return exeUserId;
    }

    public void setExeUserId(String exeUserId) {
        this.exeUserId = exeUserId;
    }

    public List<TaskItemFocusDtoList> getTaskItemFocusDtoList() {
        return taskItemFocusDtoList;
    }

    public void setTaskItemFocusDtoList(List<TaskItemFocusDtoList> taskItemFocusDtoList) {
        this.taskItemFocusDtoList = taskItemFocusDtoList;
    }

    public double getActualScore() {
        return actualScore;
    }

    public void setActualScore(double actualScore) {
        this.actualScore = actualScore;
    }

    public String getExeUserName() {
        return exeUserName;
    }

    public void setExeUserName(String exeUserName) {
        this.exeUserName = exeUserName;
    }
}
