/*
 * Models a response holding an int code and a DataBean, which carries message, toast and a list of
 * tree nodes. Each top-level QualityItemTreeVoListBean holds ChildListBean children, and those can
 * nest further ChildListBean lists to any depth. The outer class and both node classes implement
 * Parcelable, each with a writeToParcel and Parcel-constructor pair that must list fields in
 * identical order; DataBean does not implement Parcelable. The outer class's parcel form carries
 * only code. Node lists are written with writeTypedList and rebuilt with createTypedArrayList, so
 * the whole subtree below a node travels with it recursively.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QualitySelectStandardBean implements Parcelable {

    /**
     * code defaults to 0 and is the only field written to or read from a Parcel.
     */
    private int code;
    /**
     * data holds a DataBean, which has no Parcel support, and is reached only through getData and
     * setData.
     */
    private DataBean data;

    /**
     * Leaves code at 0 and data null.
     */
    public QualitySelectStandardBean() {}

    /**
     * Reads the single int that writeToParcel writes, so an instance built here has data null.
     */
    protected QualitySelectStandardBean(Parcel in) {
        code = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes code alone; flags is not used.
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild this class through the Parcel constructor and allocate typed
     * arrays of it.
     */
    public static final Creator<QualitySelectStandardBean> CREATOR = new Creator<QualitySelectStandardBean>() {
        @Override
        public QualitySelectStandardBean createFromParcel(Parcel in) {
            return new QualitySelectStandardBean(in);
        }

        @Override
        public QualitySelectStandardBean[] newArray(int size) {
            return new QualitySelectStandardBean[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored reference, which is null on a new instance and on one built from a
     * Parcel.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder of message, toast and the top-level node list, with no Parcel support.
     */
    public static class DataBean {

        private String message;
        private String toast;
        /**
         * These are the top-level nodes of the tree, and each may carry its own childList. The
         * list is stored and returned by reference.
         */
        private List<QualityItemTreeVoListBean> qualityItemTreeVoList;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<QualityItemTreeVoListBean> getQualityItemTreeVoList() {
            return qualityItemTreeVoList;
        }

        public void setQualityItemTreeVoList(List<QualityItemTreeVoListBean> qualityItemTreeVoList) {
            this.qualityItemTreeVoList = qualityItemTreeVoList;
        }

        /**
         * Represents one top-level node. id, name and parentId place it in the tree, childList
         * holds its direct children as ChildListBean, and the remaining fields are per-node
         * values. Unlike ChildListBean, it also carries message, toast, configFlag and proportion.
         */
        public static class QualityItemTreeVoListBean implements Parcelable {

            private int status;
            private int regionFlag;
            private int orderTypeFlag;
            private List<ChildListBean> childList;
            private String message;
            private String problemLabelId;
            private List<String> problemLabelNameList;
            private String regionId;
            /**
             * score is a double parcelled with writeDouble and readDouble, so its full precision
             * survives the round trip.
             */
            private double score;
            private String taskItemId;
            private String toast;
            private String id;
            private String name;
            private String parentId;
            private String defaultExeUserId;
            private String defaultExeUserName;
            /**
             * configFlag and proportion exist only on top-level nodes and are the last two ints in
             * the parcel.
             */
            private int configFlag;
            private int proportion;

            /**
             * Leaves lists and strings null and the ints and score at 0.
             */
            public QualityItemTreeVoListBean() {}

            /**
             * Reads fields in the exact order writeToParcel writes them, from id to proportion. A
             * mismatch shifts every later read; for example, a string would be read where an int
             * was written.
             */
            protected QualityItemTreeVoListBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                parentId = in.readString();
                // Rebuilds children with ChildListBean.CREATOR, which reads each child's own
                // childList in turn, so the full subtree below this node is restored. A childList
                // written as null comes back as null.
                childList = in.createTypedArrayList(ChildListBean.CREATOR);
                message = in.readString();
                problemLabelId = in.readString();
                // createStringArrayList returns an ArrayList, or null if a null list was written.
                problemLabelNameList = in.createStringArrayList();
                regionId = in.readString();
                score = in.readDouble();
                taskItemId = in.readString();
                toast = in.readString();
                status = in.readInt();
                regionFlag = in.readInt();
                orderTypeFlag = in.readInt();
                defaultExeUserId = in.readString();
                defaultExeUserName = in.readString();
                configFlag = in.readInt();
                proportion = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(parentId);
                // writeTypedList calls each child's writeToParcel, and each child writes its own
                // childList before the next sibling. The whole subtree is therefore written here
                // in depth-first order.
                dest.writeTypedList(childList);
                dest.writeString(message);
                dest.writeString(problemLabelId);
                dest.writeStringList(problemLabelNameList);
                dest.writeString(regionId);
                // score sits between regionId and taskItemId in the stream, and the constructor
                // reads it at the same position.
                dest.writeDouble(score);
                dest.writeString(taskItemId);
                dest.writeString(toast);
                dest.writeInt(status);
                dest.writeInt(regionFlag);
                dest.writeInt(orderTypeFlag);
                dest.writeString(defaultExeUserId);
                dest.writeString(defaultExeUserName);
                dest.writeInt(configFlag);
                dest.writeInt(proportion);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds a top-level node through the Parcel constructor; newArray sizes arrays for
             * typed-array reads.
             */
            public static final Creator<QualityItemTreeVoListBean> CREATOR = new Creator<QualityItemTreeVoListBean>() {
                @Override
                public QualityItemTreeVoListBean createFromParcel(Parcel in) {
                    return new QualityItemTreeVoListBean(in);
                }

                @Override
                public QualityItemTreeVoListBean[] newArray(int size) {
                    return new QualityItemTreeVoListBean[size];
                }
            };

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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

            /**
             * Returns the stored child list itself, so changes made through it alter this node's
             * subtree.
             */
            public List<ChildListBean> getChildList() {
                return childList;
            }

            public void setChildList(List<ChildListBean> childList) {
                this.childList = childList;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getProblemLabelId() {
                return problemLabelId;
            }

            public void setProblemLabelId(String problemLabelId) {
                this.problemLabelId = problemLabelId;
            }

            /**
             * The label names and problemLabelId are stored as given, and nothing here checks one
             * against the other.
             */
            public List<String> getProblemLabelNameList() {
                return problemLabelNameList;
            }

            public void setProblemLabelNameList(List<String> problemLabelNameList) {
                this.problemLabelNameList = problemLabelNameList;
            }

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public String getTaskItemId() {
                return taskItemId;
            }

            public void setTaskItemId(String taskItemId) {
                this.taskItemId = taskItemId;
            }

            public String getToast() {
                return toast;
            }

            public void setToast(String toast) {
                this.toast = toast;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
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

            public int getConfigFlag() {
                return configFlag;
            }

            public void setConfigFlag(int configFlag) {
                this.configFlag = configFlag;
            }

            public int getProportion() {
                return proportion;
            }

            public void setProportion(int proportion) {
                this.proportion = proportion;
            }

            /**
             * Represents one node below the top level. Its childList uses this same type, so the
             * tree can nest to any depth with identical nodes. Compared with the top-level node,
             * it has customCode but no message, toast, configFlag or proportion.
             */
            public static class ChildListBean implements Parcelable {
                /**
                 * 未完工
                 */
                public static final int STATUS_UN_FINISH = 0;

                private int status;
                private int regionFlag;
                private int orderTypeFlag;
                private List<ChildListBean> childList;
                private String problemLabelId;
                private List<String> problemLabelNameList;
                private String regionId;
                private double score;
                private String taskItemId;
                private String id;
                private String name;
                private String parentId;
                private String defaultExeUserId;
                private String defaultExeUserName;
                /**
                 * customCode exists only on child nodes and is the third string in the parcel,
                 * after id and name.
                 */
                private String customCode;

                /**
                 * Leaves references null and the ints and score at 0, so status starts equal to
                 * STATUS_UN_FINISH.
                 */
                public ChildListBean() {}

                /**
                 * Reads in the same order as writeToParcel. customCode comes third and childList
                 * sixth, which differs from the top-level node's layout, so the two classes'
                 * streams are not interchangeable.
                 */
                protected ChildListBean(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                    customCode = in.readString();
                    parentId = in.readString();
                    problemLabelId = in.readString();
                    // Uses this class's own CREATOR, so each child's constructor call recurses
                    // into that child's children. Recursion depth equals tree depth; for example,
                    // three nested levels below this node make three nested constructor calls.
                    childList = in.createTypedArrayList(CREATOR);
                    problemLabelNameList = in.createStringArrayList();
                    regionId = in.readString();
                    score = in.readDouble();
                    taskItemId = in.readString();
                    status = in.readInt();
                    regionFlag = in.readInt();
                    orderTypeFlag = in.readInt();
                    defaultExeUserId = in.readString();
                    defaultExeUserName = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                    dest.writeString(customCode);
                    dest.writeString(parentId);
                    dest.writeString(problemLabelId);
                    // Each child is written through its own writeToParcel, which descends its
                    // subtree before this node writes its remaining fields.
                    dest.writeTypedList(childList);
                    dest.writeStringList(problemLabelNameList);
                    dest.writeString(regionId);
                    dest.writeDouble(score);
                    dest.writeString(taskItemId);
                    dest.writeInt(status);
                    dest.writeInt(regionFlag);
                    dest.writeInt(orderTypeFlag);
                    dest.writeString(defaultExeUserId);
                    dest.writeString(defaultExeUserName);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * The Parcel constructor refers to this field for the nested list. As a static
                 * field, it is assigned when the class loads, before any instance is read from a
                 * parcel.
                 */
                public static final Creator<ChildListBean> CREATOR = new Creator<ChildListBean>() {
                    @Override
                    public ChildListBean createFromParcel(Parcel in) {
                        return new ChildListBean(in);
                    }

                    @Override
                    public ChildListBean[] newArray(int size) {
                        return new ChildListBean[size];
                    }
                };

                /**
                 * status is a raw int, and only the value 0 has a named constant in this class.
                 */
                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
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

                /**
                 * Returns the stored list itself. It is null for a leaf built with the no-argument
                 * constructor, and null after a parcel round trip if it was null when written.
                 */
                public List<ChildListBean> getChildList() {
                    return childList;
                }

                public void setChildList(List<ChildListBean> childList) {
                    this.childList = childList;
                }

                public String getProblemLabelId() {
                    return problemLabelId;
                }

                public void setProblemLabelId(String problemLabelId) {
                    this.problemLabelId = problemLabelId;
                }

                public List<String> getProblemLabelNameList() {
                    return problemLabelNameList;
                }

                public void setProblemLabelNameList(List<String> problemLabelNameList) {
                    this.problemLabelNameList = problemLabelNameList;
                }

                public String getRegionId() {
                    return regionId;
                }

                public void setRegionId(String regionId) {
                    this.regionId = regionId;
                }

                public double getScore() {
                    return score;
                }

                public void setScore(double score) {
                    this.score = score;
                }

                public String getTaskItemId() {
                    return taskItemId;
                }

                public void setTaskItemId(String taskItemId) {
                    this.taskItemId = taskItemId;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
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
                 * Returns customCode exactly as set or as read from the parcel; no step in this
                 * class alters it.
                 */
                public String getCustomCode() {
                    return customCode;
                }

                public void setCustomCode(String customCode) {
                    this.customCode = customCode;
                }

            }
        }
    }
}
