/*
 * Carries one quality-inspection item between Android components by flattening it into a Parcel
 * and rebuilding it from one. writeToParcel writes the fields in a fixed sequence. The Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two lists
 * form a single wire format that must change together. Nested point entries travel through
 * TaskPointsBean.CREATOR and focus entries through TaskItemFocusDtoList.CREATOR. The rest of the
 * class is plain getters and setters over the fields, with no validation or derived values.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in these private fields. A bean made with the no-argument constructor starts
 * with false booleans, zero numbers and null strings and lists until setters or a parcel fill
 * them.
 */
public class QualityStandardBean implements Parcelable {
    private boolean btnItem;
    private boolean btnPoint;
    private boolean btnProblem;
    private String code;
    private String customCode;
    private String focus;
    private double itemScore;
    private String message;
    private String name;
    private boolean photograph;
    private boolean pointPhotograph;
    private String qualityItemId;
    private String regionId;
    private String resultMemo;
    private int routinePattern;// 1--点位；2--整体；（晨起晚归用到）
    private String routinePatternName;
    private int status;
    private String taskCode;
    private String taskId;
    private String taskItemId;
    private String taskMemo;
    private String toast;
    private int totalScore;
    private ArrayList<String> imgs;//晨起专用 图片
    private ArrayList<TaskPointsBean> taskPoints;//晨起每项检查点
    private double actualScore; //晨起专用 得分
    private int coverageRate;//服务器计算 点位覆盖率 0-100
    private int isScan;     //1-扫码任务
    private int pointNum;
    private int checkPointNum;
    private int surplusPointNum;
    private List<TaskItemFocusDtoList> taskItemFocusDtoList;
    private int regionFlag;//默认为1；0--租户区域（要显示施工区域），1或其他需过滤施工区域（即什么都不显示）
    private int orderTypeFlag;//工单来源 1:无纸化任务 2：开工前工单 3:现场检查任务
    private ArrayList<String> problemLabelNameList;//任务问题标签列表
    private int problemNum;//检查项目问题数量
    private String problemLabelId;//问题ID
    private String dutyUserName;//整改人
    private String dutyUserId;//整改人ID
    private double deductionScore;    //备注项扣分
    private String defaultExeUserId;//默认整改人Id
    private String defaultExeUserName;//默认整改人
    private int btnItemDisPlay;// 是否显示处罚项按钮，0不显示默认显示，1=显示

    public QualityStandardBean() {
    }

    /**
     * Rebuilds a bean from a parcel written by writeToParcel. Each read consumes the next value in
     * the stream, so the reads must follow exactly the order and types of the writes. Swapping two
     * reads or inserting one in the middle shifts every later field and yields wrong values or a
     * failed read.
     */
    protected QualityStandardBean(Parcel in) {
        // Booleans travel as one byte. The 1 written for true reads back as true, any other
        // nonzero byte would also read as true, and 0 reads as false.
        btnItem = in.readByte() != 0;
        btnPoint = in.readByte() != 0;
        btnProblem = in.readByte() != 0;
        code = in.readString();
        customCode = in.readString();
        focus = in.readString();
        itemScore = in.readDouble();
        message = in.readString();
        name = in.readString();
        photograph = in.readByte() != 0;
        pointPhotograph = in.readByte() != 0;
        qualityItemId = in.readString();
        regionId = in.readString();
        resultMemo = in.readString();
        routinePattern = in.readInt();
        routinePatternName = in.readString();
        status = in.readInt();
        taskCode = in.readString();
        taskId = in.readString();
        taskItemId = in.readString();
        taskMemo = in.readString();
        toast = in.readString();
        totalScore = in.readInt();
        // A list written as null comes back as null rather than empty, so imgs and the other lists
        // are null after unparceling exactly when they were null before writing.
        imgs = in.createStringArrayList();
        // Each point entry is rebuilt by TaskPointsBean.CREATOR, which depends on TaskPointsBean
        // reading its own fields in its own write order.
        taskPoints = in.createTypedArrayList(TaskPointsBean.CREATOR);
        actualScore = in.readDouble();
        coverageRate = in.readInt();
        isScan = in.readInt();
        pointNum = in.readInt();
        checkPointNum = in.readInt();
        surplusPointNum = in.readInt();
        // The library element type supplies its own CREATOR, and the result is an ArrayList stored
        // behind the List-typed field.
        taskItemFocusDtoList = in.createTypedArrayList(TaskItemFocusDtoList.CREATOR);
        regionFlag = in.readInt();
        orderTypeFlag = in.readInt();
        problemLabelNameList = in.createStringArrayList();
        problemNum = in.readInt();
        problemLabelId = in.readString();
        dutyUserName = in.readString();
        dutyUserId = in.readString();
        deductionScore = in.readDouble();
        defaultExeUserId = in.readString();
        defaultExeUserName = in.readString();
        btnItemDisPlay = in.readInt();
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<QualityStandardBean> CREATOR = new Creator<QualityStandardBean>() {
        @Override
        public QualityStandardBean createFromParcel(Parcel in) {
            return new QualityStandardBean(in);
        }

        @Override
        public QualityStandardBean[] newArray(int size) {
            // Allocates an array of the requested size with every slot null, for callers that
            // unparcel arrays of these beans.
            return new QualityStandardBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel. This holds because
        // only strings, numbers and nested parcelables are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, btnItem true writes byte 1 and false writes byte 0, which matches the != 0
        // test on read.
        dest.writeByte((byte) (btnItem ? 1 : 0));
        dest.writeByte((byte) (btnPoint ? 1 : 0));
        dest.writeByte((byte) (btnProblem ? 1 : 0));
        dest.writeString(code);
        dest.writeString(customCode);
        dest.writeString(focus);
        // Doubles are written at full precision, so itemScore, actualScore and deductionScore come
        // back bit-for-bit equal.
        dest.writeDouble(itemScore);
        dest.writeString(message);
        dest.writeString(name);
        dest.writeByte((byte) (photograph ? 1 : 0));
        dest.writeByte((byte) (pointPhotograph ? 1 : 0));
        dest.writeString(qualityItemId);
        dest.writeString(regionId);
        dest.writeString(resultMemo);
        dest.writeInt(routinePattern);
        dest.writeString(routinePatternName);
        dest.writeInt(status);
        dest.writeString(taskCode);
        dest.writeString(taskId);
        dest.writeString(taskItemId);
        dest.writeString(taskMemo);
        dest.writeString(toast);
        dest.writeInt(totalScore);
        // writeStringList records the list size first, or -1 for a null list, followed by each
        // string. The constructor's createStringArrayList mirrors this format.
        dest.writeStringList(imgs);
        // writeTypedList writes the size, then each element behind a presence marker using the
        // element's own writeToParcel. Null elements therefore come back as null.
        dest.writeTypedList(taskPoints);
        dest.writeDouble(actualScore);
        dest.writeInt(coverageRate);
        dest.writeInt(isScan);
        dest.writeInt(pointNum);
        dest.writeInt(checkPointNum);
        dest.writeInt(surplusPointNum);
        dest.writeTypedList(taskItemFocusDtoList);
        dest.writeInt(regionFlag);
        dest.writeInt(orderTypeFlag);
        dest.writeStringList(problemLabelNameList);
        dest.writeInt(problemNum);
        dest.writeString(problemLabelId);
        dest.writeString(dutyUserName);
        dest.writeString(dutyUserId);
        dest.writeDouble(deductionScore);
        dest.writeString(defaultExeUserId);
        dest.writeString(defaultExeUserName);
        // This is the last value written and read. Appending new fields after it on both sides
        // keeps the positions of all earlier fields unchanged.
        dest.writeInt(btnItemDisPlay);
    }

    public boolean isBtnItem() {
        return btnItem;
    }

    public void setBtnItem(boolean btnItem) {
        this.btnItem = btnItem;
    }

    public boolean isBtnPoint() {
        return btnPoint;
    }

    public void setBtnPoint(boolean btnPoint) {
        this.btnPoint = btnPoint;
    }

    public boolean isBtnProblem() {
        return btnProblem;
    }

    public void setBtnProblem(boolean btnProblem) {
        this.btnProblem = btnProblem;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public double getItemScore() {
        return itemScore;
    }

    public void setItemScore(double itemScore) {
        this.itemScore = itemScore;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPhotograph() {
        return photograph;
    }

    public void setPhotograph(boolean photograph) {
        this.photograph = photograph;
    }

    public boolean isPointPhotograph() {
        return pointPhotograph;
    }

    public void setPointPhotograph(boolean pointPhotograph) {
        this.pointPhotograph = pointPhotograph;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getResultMemo() {
        return resultMemo;
    }

    public void setResultMemo(String resultMemo) {
        this.resultMemo = resultMemo;
    }

    public int getRoutinePattern() {
        return routinePattern;
    }

    public void setRoutinePattern(int routinePattern) {
        this.routinePattern = routinePattern;
    }

    public String getRoutinePatternName() {
        return routinePatternName;
    }

    public void setRoutinePatternName(String routinePatternName) {
        this.routinePatternName = routinePatternName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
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

    public String getTaskMemo() {
        return taskMemo;
    }

    public void setTaskMemo(String taskMemo) {
        this.taskMemo = taskMemo;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it change this bean
     * and what writeToParcel later writes.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    /**
     * As with getImgs, the live list is returned. It is null if never set or if it was unparceled
     * from a null list.
     */
    public ArrayList<TaskPointsBean> getTaskPoints() {
        return taskPoints;
    }

    public void setTaskPoints(ArrayList<TaskPointsBean> taskPoints) {
        this.taskPoints = taskPoints;
    }

    public double getActualScore() {
        return actualScore;
    }

    public void setActualScore(double actualScore) {
        this.actualScore = actualScore;
    }

    public int getCoverageRate() {
        return coverageRate;
    }

    public void setCoverageRate(int coverageRate) {
        this.coverageRate = coverageRate;
    }

    public int getIsScan() {
        return isScan;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getCheckPointNum() {
        return checkPointNum;
    }

    public void setCheckPointNum(int checkPointNum) {
        this.checkPointNum = checkPointNum;
    }

    public int getSurplusPointNum() {
        return surplusPointNum;
    }

    public void setSurplusPointNum(int surplusPointNum) {
        this.surplusPointNum = surplusPointNum;
    }

    /**
     * Accepts any List implementation. The list is written element by element, so after a parcel
     * round trip the field holds an ArrayList whatever type was set.
     */
    public void setTaskItemFocusDtoList(List<TaskItemFocusDtoList> taskItemFocusDtoList) {
        this.taskItemFocusDtoList = taskItemFocusDtoList;
    }

    /**
     * Returns the stored reference; after unparceling, this is the ArrayList built in the
     * constructor.
     */
    public List<TaskItemFocusDtoList> getTaskItemFocusDtoList() {
        return taskItemFocusDtoList;
    }

    public int getRegionFlag() {
        return regionFlag;
    }

    public void setRegionFlag(int regionFlag) {
        this.regionFlag = regionFlag;
    }

    public int getOrderTypeFlag() {
        return orderTypeFlag;
    }

    public void setOrderTypeFlag(int orderTypeFlag) {
        this.orderTypeFlag = orderTypeFlag;
    }

    public  ArrayList<String> getProblemLabelNameList() {
        return problemLabelNameList;
    }

    public void setProblemLabelNameList(ArrayList<String> problemLabelNameList) {
        this.problemLabelNameList = problemLabelNameList;
    }

    public int getProblemNum() {
        return problemNum;
    }

    public void setProblemNum(int problemNum) {
        this.problemNum = problemNum;
    }

    public String getProblemLabelId() {
        return problemLabelId;
    }

    public void setProblemLabelId(String problemLabelId) {
        this.problemLabelId = problemLabelId;
    }

    public String getDutyUserName() {
        return dutyUserName;
    }

    public void setDutyUserName(String dutyUserName) {
        this.dutyUserName = dutyUserName;
    }

    public String getDutyUserId() {
        return dutyUserId;
    }

    public void setDutyUserId(String dutyUserId) {
        this.dutyUserId = dutyUserId;
    }

    /**
     * The primitive field is boxed on return, so the result is never null and defaults to 0.0.
     */
    public Double getDeductionScore() {
        return deductionScore;
    }

    /**
     * The boxed argument is unboxed into a primitive field, so passing null throws
     * NullPointerException. For example, setDeductionScore(2.5) stores 2.5.
     */
    public void setDeductionScore(Double deductionScore) {
        this.deductionScore = deductionScore;
    }

    public String getDefaultExeUserId() {
        return defaultExeUserId;
    }

    public void setDefaultExeUserId(String defaultExeUserId) {
        this.defaultExeUserId = defaultExeUserId;
    }

    public String getDefaultExeUserName() {
        return defaultExeUserName;
    }

    public void setDefaultExeUserName(String defaultExeUserName) {
        this.defaultExeUserName = defaultExeUserName;
    }

    /**
     * Boxes the primitive int field, so the result is never null and is 0 until set.
     */
    public Integer getBtnItemDisPlay() {
        return btnItemDisPlay;
    }

    /**
     * The argument is unboxed into the int field, so a null argument throws NullPointerException.
     */
    public void setBtnItemDisPlay(Integer btnItemDisPlay) {
        this.btnItemDisPlay = btnItemDisPlay;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }
}
