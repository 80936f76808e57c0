/*
 * Models a page of patrol tasks: data holds the overall count and the page's tasks, and each task
 * carries its points, follow-up records and helper users in nested lists. Every level implements
 * Serializable, so a whole task tree can go through Java serialization as long as the list
 * implementations used are serializable too. The nested beans only hold values; status codes,
 * times and flags are read by other code. Auxiliary adds a checked flag, a letter and a pinyin
 * field, plus a pinyin-based order.
 */
package com.calsalia.sc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 巡更任务分页 (agent/app/queryTaskPage); ResultListBean is also the task detail.
 */
public class ScTaskListBean implements Serializable {

    /**
     * May be null, so a reader checks it before reaching resultList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Kept apart from resultList, so it can exceed the number of tasks on this page; it
         * defaults to 0 when never set.
         */
        private int totalCount;
        /**
         * The page's tasks in the order given; the list may be shorter than totalCount and may be
         * null.
         */
        private List<ResultListBean> resultList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }
        /**
         * Each entry is one task; because the bean is Serializable, every nested list element type
         * must also be Serializable, and all three nested classes are.
         */
        public static class ResultListBean implements Serializable {

            /**
             * taskId and taskCode are two separate identifiers, and each task point repeats both.
             */
            private String taskId;
            private String taskCode;
            /**
             * An int defaults to 0 when never set, a value outside the listed codes.
             */
            private int taskStatus; // 1 待接单, 2 已接单, 3 进行中, 4 已完成
            /**
             * These descriptive text fields are shown as given, and any of them may be null.
             */
            private String taskTypeName;
            private String taskDesc;
            private String routeName;
            private String regionId;
            private String regionName;
            /**
             * The handler's id and name are set independently; nothing ties one to the other.
             */
            private String handlerUserId;
            private String handlerUserName;
            /**
             * These times are longs while currentTime is a String, so comparing them with the
             * server time needs a conversion by the reader.
             */
            private long handleTime;
            private long finishTime;
            private long planStartTime;
            private long planEndTime;
            /**
             * Defaults to 0 when never set, which is the value the note gives for in-order
             * sign-in.
             */
            private int ifSequence; // 0 按顺序签到
            /**
             * Kept as a String, unlike the long time fields, so its format is whatever the
             * response sends.
             */
            private String currentTime; // 服务器时间
            /**
             * Each of these lists stays null until set, since none is created on construction, so
             * readers guard against null.
             */
            private List<TaskPointListBean> taskPointList;
            /**
             * Follow-up records in the order received; no sorting by createTime happens here.
             */
            private List<TaskReviewListBean> taskReviewList;
            /**
             * Uses the same Auxiliary type as the per-region helper list in AccompanyPersonBean,
             * so users from either source can be compared and sorted together.
             */
            private List<Auxiliary> auxiliaryUserList;

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public String getTaskTypeName() {
                return taskTypeName;
            }

            public void setTaskTypeName(String taskTypeName) {
                this.taskTypeName = taskTypeName;
            }

            public String getTaskDesc() {
                return taskDesc;
            }

            public void setTaskDesc(String taskDesc) {
                this.taskDesc = taskDesc;
            }

            public String getRouteName() {
                return routeName;
            }

            public void setRouteName(String routeName) {
                this.routeName = routeName;
            }

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public String getHandlerUserId() {
                return handlerUserId;
            }

            public void setHandlerUserId(String handlerUserId) {
                this.handlerUserId = handlerUserId;
            }

            public String getHandlerUserName() {
                return handlerUserName;
            }

            public void setHandlerUserName(String handlerUserName) {
                this.handlerUserName = handlerUserName;
            }

            public long getHandleTime() {
                return handleTime;
            }

            public void setHandleTime(long handleTime) {
                this.handleTime = handleTime;
            }

            public long getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(long finishTime) {
                this.finishTime = finishTime;
            }

            public long getPlanStartTime() {
                return planStartTime;
            }

            public void setPlanStartTime(long planStartTime) {
                this.planStartTime = planStartTime;
            }

            public long getPlanEndTime() {
                return planEndTime;
            }

            public void setPlanEndTime(long planEndTime) {
                this.planEndTime = planEndTime;
            }

            public int getIfSequence() {
                return ifSequence;
            }

            public void setIfSequence(int ifSequence) {
                this.ifSequence = ifSequence;
            }

            public String getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(String currentTime) {
                this.currentTime = currentTime;
            }

            public List<TaskPointListBean> getTaskPointList() {
                return taskPointList;
            }

            public void setTaskPointList(List<TaskPointListBean> taskPointList) {
                this.taskPointList = taskPointList;
            }

            public List<TaskReviewListBean> getTaskReviewList() {
                return taskReviewList;
            }

            public void setTaskReviewList(List<TaskReviewListBean> taskReviewList) {
                this.taskReviewList = taskReviewList;
            }

            public List<Auxiliary> getAuxiliaryUserList() {
                return auxiliaryUserList;
            }

            public void setAuxiliaryUserList(List<Auxiliary> auxiliaryUserList) {
                this.auxiliaryUserList = auxiliaryUserList;
            }
            /**
             * 巡更点位
             */
            public static class TaskPointListBean implements Serializable {

                /**
                 * Repeats taskId and taskCode from its task, so a point can be handled without its
                 * parent; nothing here keeps the two copies in step.
                 */
                private String taskId;
                private String taskCode;
                private String taskPointId;
                private String pointId;
                private String pointName;
                /**
                 * The QR code and the NFC code are stored side by side as strings, and each may be
                 * null on its own.
                 */
                private String pointQrCode;
                private String nfcCode;
                /**
                 * Defaults to 0 when never set.
                 */
                private int pointStatus; // 0 未完成, 1 已完成
                /**
                 * Stored as a raw int whose codes are not defined here; it defaults to 0.
                 */
                private int signType; // 签到方式
                /**
                 * A long like the task times, defaulting to 0 when never set.
                 */
                private long arrivalTime;
                /**
                 * Free text kept with the point; it may be null.
                 */
                private String description;
                /**
                 * Image entries are plain strings, and the list may be null.
                 */
                private List<String> imgList;
                private String qualityItemId; // 质检项, 有则签到后看标准
                private String qualityFocus; // 检查要点

                public String getTaskId() {
                    return taskId;
                }

                public void setTaskId(String taskId) {
                    this.taskId = taskId;
                }

                public String getTaskCode() {
                    return taskCode;
                }

                public void setTaskCode(String taskCode) {
                    this.taskCode = taskCode;
                }

                public String getTaskPointId() {
                    return taskPointId;
                }

                public void setTaskPointId(String taskPointId) {
                    this.taskPointId = taskPointId;
                }

                public String getPointId() {
                    return pointId;
                }

                public void setPointId(String pointId) {
                    this.pointId = pointId;
                }

                public String getPointName() {
                    return pointName;
                }

                public void setPointName(String pointName) {
                    this.pointName = pointName;
                }

                public String getPointQrCode() {
                    return pointQrCode;
                }

                public void setPointQrCode(String pointQrCode) {
                    this.pointQrCode = pointQrCode;
                }

                public String getNfcCode() {
                    return nfcCode;
                }

                public void setNfcCode(String nfcCode) {
                    this.nfcCode = nfcCode;
                }

                public int getPointStatus() {
                    return pointStatus;
                }

                public void setPointStatus(int pointStatus) {
                    this.pointStatus = pointStatus;
                }

                public int getSignType() {
                    return signType;
                }

                public void setSignType(int signType) {
                    this.signType = signType;
                }

                public long getArrivalTime() {
                    return arrivalTime;
                }

                public void setArrivalTime(long arrivalTime) {
                    this.arrivalTime = arrivalTime;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public List<String> getImgList() {
                    return imgList;
                }

                public void setImgList(List<String> imgList) {
                    this.imgList = imgList;
                }

                public String getQualityItemId() {
                    return qualityItemId;
                }

                public void setQualityItemId(String qualityItemId) {
                    this.qualityItemId = qualityItemId;
                }

                public String getQualityFocus() {
                    return qualityFocus;
                }

                public void setQualityFocus(String qualityFocus) {
                    this.qualityFocus = qualityFocus;
                }
            }

            /**
             * 跟进记录
             */
            public static class TaskReviewListBean implements Serializable {

                /**
                 * createTime is a long like the other times; the creator and the recipient each
                 * have a name and phone pair, and any of these may be null.
                 */
                private long createTime;
                private String createUserName;
                /**
                 * Phone numbers are strings, so leading zeros and separators are kept exactly as
                 * sent.
                 */
                private String createUserPhone;
                private String recipientName;
                private String recipientPhone;
                private String taskReviewContent;

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getCreateUserName() {
                    return createUserName;
                }

                public void setCreateUserName(String createUserName) {
                    this.createUserName = createUserName;
                }

                public String getCreateUserPhone() {
                    return createUserPhone;
                }

                public void setCreateUserPhone(String createUserPhone) {
                    this.createUserPhone = createUserPhone;
                }

                public String getRecipientName() {
                    return recipientName;
                }

                public void setRecipientName(String recipientName) {
                    this.recipientName = recipientName;
                }

                public String getRecipientPhone() {
                    return recipientPhone;
                }

                public void setRecipientPhone(String recipientPhone) {
                    this.recipientPhone = recipientPhone;
                }

                public String getTaskReviewContent() {
                    return taskReviewContent;
                }

                public void setTaskReviewContent(String taskReviewContent) {
                    this.taskReviewContent = taskReviewContent;
                }
            }

            /**
             * 协同人员, ordered by its pinyin
             */
            public static class Auxiliary implements Serializable, Comparable<Auxiliary> {

                private String auxiliaryUserId;
                /**
                 * letter and nameToPinYin are separate fields, so changing the name does not
                 * update them.
                 */
                private String auxiliaryUserName;
                /**
                 * Mutable state kept on the bean itself, so the same instance held in two lists
                 * shares one checked value, and the flag goes through serialization with the rest.
                 */
                private boolean checked; // 选择页勾选
                /**
                 * Not used by compareTo, which orders only by nameToPinYin.
                 */
                private String letter; // 拼音首字母, # 为非字母
                /**
                 * The only field that drives the order; a null value counts as empty.
                 */
                private String nameToPinYin;

                public String getAuxiliaryUserId() {
                    return auxiliaryUserId;
                }

                public void setAuxiliaryUserId(String auxiliaryUserId) {
                    this.auxiliaryUserId = auxiliaryUserId;
                }

                public String getAuxiliaryUserName() {
                    return auxiliaryUserName;
                }

                public void setAuxiliaryUserName(String auxiliaryUserName) {
                    this.auxiliaryUserName = auxiliaryUserName;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getLetter() {
                    return letter;
                }

                public void setLetter(String letter) {
                    this.letter = letter;
                }

                public String getNameToPinYin() {
                    return nameToPinYin;
                }

                public void setNameToPinYin(String nameToPinYin) {
                    this.nameToPinYin = nameToPinYin;
                }
                @Override
                public int compareTo(Auxiliary o) {
                    // A null pinyin counts as empty and sorts first; for example, "zhang", null
                    // and "Li" become null, "Li", "zhang", because case is ignored.
                    String name1 = nameToPinYin == null ? "" : nameToPinYin;
                    String name2 = o.nameToPinYin == null ? "" : o.nameToPinYin;
                    // Two users with the same pinyin compare as 0, so their relative order is kept
                    // only by a stable sort, as Collections.sort is.
                    return name1.compareToIgnoreCase(name2);
                }
            }
        }
    }
}
