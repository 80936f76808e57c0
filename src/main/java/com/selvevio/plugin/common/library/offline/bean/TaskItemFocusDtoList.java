/*
 * Holds one problem item of a task item. It has ids, a status flag, attachment objects, image
 * paths, counts of server and locally added problems, two ProblemItemBean ordering lists and two
 * scores. It implements Parcelable itself rather than extending BaseOfflineRequestBean. This lets
 * StandardCompleteRequestBean write and read a list of these with writeTypedList and this class's
 * CREATOR. The Parcel constructor reads fields in the order writeToParcel writes them, covering
 * the ids, status, attachments, image paths, both counts and both scores. The getters and setters
 * are plain field access.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题项目
 */
public class TaskItemFocusDtoList implements Parcelable {
    private String id;//问题项目自动id
    private String focus;//问题项目的id
    private int status;//问题状态 : 0-异常,1-正常
    /**
     * Declared as ArrayList, which is the type createTypedArrayList returns, so the Parcel
     * constructor can assign the result directly.
     */
    private ArrayList<AttachBean> attachBeanList;//问题图片详情对象
    private List<String> imgUrlList;//已解决问题的照片路径  状态为正常的图片
    private String qualityItemId;//任务动态问题id
    private String taskItemId;//任务条目id
    private String organId;//机构id
    private String updateUserId;//操作人id
    private int problemNum;//任务动态问题下对应的问题总条数
    private ArrayList<ProblemItemBean> taskItemFocusOrderDtoList;//问题列表排序
    private int problemNumLocal;//本地新增的问题项目
    private ArrayList<ProblemItemBean> taskItemFocusOrderDtoListLocal;//本地新增的问题列表排序,只保存必要的东西  创建人和创建时间
    private double itemScore;//项目得分
    private double actualScore;//问题项目实际得分

    public TaskItemFocusDtoList() {
    }

    /**
     * There is no super(in) because there is no parcelable superclass, so the first read is id,
     * matching the first write in writeToParcel.
     */
    protected TaskItemFocusDtoList(Parcel in) {
        id = in.readString();
        focus = in.readString();
        status = in.readInt();
        attachBeanList = in.createTypedArrayList(AttachBean.CREATOR);
        // The field is typed as List but is filled here with an ArrayList. A list written as null
        // comes back as null, not empty.
        imgUrlList = in.createStringArrayList();
        qualityItemId = in.readString();
        taskItemId = in.readString();
        organId = in.readString();
        updateUserId = in.readString();
        problemNum = in.readInt();
        // problemNum and problemNumLocal are adjacent ints in the parcel. Reordering them in only
        // one of the two methods would not fail, but would silently swap the two counts.
        problemNumLocal = in.readInt();
        itemScore = in.readDouble();
        actualScore = in.readDouble();
    }

    public static final Creator<TaskItemFocusDtoList> CREATOR = new Creator<TaskItemFocusDtoList>() {
        @Override
        public TaskItemFocusDtoList createFromParcel(Parcel in) {
            return new TaskItemFocusDtoList(in);
        }

        @Override
        public TaskItemFocusDtoList[] newArray(int size) {
            return new TaskItemFocusDtoList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a read at the same position and of the same type in the Parcel
        // constructor. For example, id and focus are both strings, so swapping their order on one
        // side would raise no error but would exchange their values.
        dest.writeString(id);
        dest.writeString(focus);
        dest.writeInt(status);
        // Each AttachBean is written with its own writeToParcel and read back through
        // AttachBean.CREATOR in the constructor, so that class's order must match too.
        dest.writeTypedList(attachBeanList);
        dest.writeStringList(imgUrlList);
        dest.writeString(qualityItemId);
        dest.writeString(taskItemId);
        dest.writeString(organId);
        dest.writeString(updateUserId);
        dest.writeInt(problemNum);
        dest.writeInt(problemNumLocal);
        // The two doubles come last on both sides, so itemScore is always read before actualScore.
        dest.writeDouble(itemScore);
        dest.writeDouble(actualScore);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<AttachBean> getAttachBeanList() {
        return attachBeanList;
    }

    public void setAttachBeanList(ArrayList<AttachBean> attachBeanList) {
        this.attachBeanList = attachBeanList;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public int getProblemNum() {
        return problemNum;
    }

    public void setProblemNum(int problemNum) {
        this.problemNum = problemNum;
    }

    public double getItemScore() {
        return itemScore;
    }

    public void setItemScore(double itemScore) {
        this.itemScore = itemScore;
    }

    public double getActualScore() {
        return actualScore;
    }

    public void setActualScore(double actualScore) {
        this.actualScore = actualScore;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    /**
     * Accepts any List implementation. After a parcel round trip the value comes back as an
     * ArrayList, or as null if null was stored.
     */
    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public ArrayList<ProblemItemBean> getTaskItemFocusOrderDtoList() {
        return taskItemFocusOrderDtoList;
    }

    public void setTaskItemFocusOrderDtoList(ArrayList<ProblemItemBean> taskItemFocusOrderDtoList) {
        this.taskItemFocusOrderDtoList = taskItemFocusOrderDtoList;
    }

    public int getProblemNumLocal() {
        return problemNumLocal;
    }

    public void setProblemNumLocal(int problemNumLocal) {
        this.problemNumLocal = problemNumLocal;
    }

    public ArrayList<ProblemItemBean> getTaskItemFocusOrderDtoListLocal() {
        return taskItemFocusOrderDtoListLocal;
    }

    public void setTaskItemFocusOrderDtoListLocal(ArrayList<ProblemItemBean> taskItemFocusOrderDtoListLocal) {
        this.taskItemFocusOrderDtoListLocal = taskItemFocusOrderDtoListLocal;
    }
}
