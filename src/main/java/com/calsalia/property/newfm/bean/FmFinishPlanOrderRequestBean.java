/*
 * Carries the request for returning a maintenance work order: who submits it (organ, phone, user,
 * location time), the order and its exception reasons, and a tree of per-item results. The
 * top-level object is Parcelable and writes its fields in a fixed order, which the Parcel
 * constructor reads back in the same order. Below it the data nests three levels deep (order item,
 * inspection item, attachment), and each level is a Serializable class, so the whole list is
 * carried inside the parcel by Java serialization. Fields are filled through setters before
 * parceling; unset ints and longs stay 0 and unset strings stay null.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保养工单回单
 */

public class FmFinishPlanOrderRequestBean implements Parcelable {

    /**
     * "isApp": 1, //是否(回单)：0:否，1：app回单
     * "orderCategory": 1, //工单类型：1.保养工单
     * "orderId": "xxxx",  //工单号
     * "reason1Name": "xx", //异常原因大类
     * "reason2Name": "xx", //异常原因小类
     * "targetName": "xx", //异常对象
     */

    private String organId;
    private String phoneNumber;
    private String userId;
    private String userName;
    /**
     * Submission-level location time, written with writeLong; it is separate from the
     * per-attachment locationTime further down.
     */
    private long locationTime;

    /**
     * These int flags default to 0 when never set, and 0 is what gets parceled in that case.
     */
    private int isApp;
    private int orderCategory;
    private String orderId;
    private String reason1Name;
    private String reason2Name;
    private String targetName;
    /**
     * Only this top-level object is Parcelable. The nested item beans below are Serializable classes
     * carried inside this list.
     */
    private List<FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoList;


    public long getLocationTime() {
        return locationTime;
    }


    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReason1Name() {
        return reason1Name;
    }

    public void setReason1Name(String reason1Name) {
        this.reason1Name = reason1Name;
    }

    public String getReason2Name() {
        return reason2Name;
    }

    public void setReason2Name(String reason2Name) {
        this.reason2Name = reason2Name;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this request.
     */
    public List<FmPlanOrderItemReqDtoListBean> getFmPlanOrderItemReqDtoList() {
        return fmPlanOrderItemReqDtoList;
    }

    /**
     * Stores the caller's list without copying; null is allowed here but reads back from a parcel
     * as an empty list.
     */
    public void setFmPlanOrderItemReqDtoList(List<FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoList) {
        this.fmPlanOrderItemReqDtoList = fmPlanOrderItemReqDtoList;
    }

    /**
     * First nesting level, one entry per order item. It is Serializable rather than Parcelable, so
     * writeList stores each entry by Java serialization, and the list object it holds must itself
     * be serializable at runtime, as ArrayList is.
     */
    public static class FmPlanOrderItemReqDtoListBean implements Serializable {
        /**
         * materielMemo : wfxe
         * materielPrice : 23423
         * planOrderItemId : 28648479071387648
         * targetId : 20848305831020544
         * targetType : 1
         * fmInspectionItemReqDtoList : [{"inspectionItemId":"1111111111","lastNum":12,
         * "numType":1,"optionCheck":"checkbox1,checkbox2","memo":"说明","inspectionItemAttachDtoList":[
         * {"adjunctUrl":"URL","deleteFlag":"是否删除","adjunctType":"类型"}]}]
         */

        private String materielMemo;
        /**
         * Kept as a double, so fractional prices come through serialization unchanged.
         */
        private double materielPrice;
        private int planOrderItemId;
        private int targetId;
        private int targetType;
        /**
         * Second level of the tree; it is serialized along with its parent entry, and so is
         * everything reachable from it.
         */
        private List<FmInspectionItemReqDtoListBean> fmInspectionItemReqDtoList;

        public String getMaterielMemo() {
            return materielMemo;
        }

        public void setMaterielMemo(String materielMemo) {
            this.materielMemo = materielMemo;
        }

        public double getMaterielPrice() {
            return materielPrice;
        }

        public void setMaterielPrice(double materielPrice) {
            this.materielPrice = materielPrice;
        }

        public int getPlanOrderItemId() {
            return planOrderItemId;
        }

        public void setPlanOrderItemId(int planOrderItemId) {
            this.planOrderItemId = planOrderItemId;
        }

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public List<FmInspectionItemReqDtoListBean> getFmInspectionItemReqDtoList() {
            return fmInspectionItemReqDtoList;
        }

        public void setFmInspectionItemReqDtoList(List<FmInspectionItemReqDtoListBean> fmInspectionItemReqDtoList) {
            this.fmInspectionItemReqDtoList = fmInspectionItemReqDtoList;
        }

        /**
         * Second nesting level, one entry per inspection item of an order item. Besides the fields
         * in the sample above, it carries photo, remark, threshold and alarm settings, all
         * serialized with the enclosing entry.
         */
        public static class FmInspectionItemReqDtoListBean implements Serializable {
            /**
             * inspectionItemId : 1111111111
             * lastNum : 12
             * numType : 1
             * optionCheck : checkbox1,checkbox2
             * memo : 说明
             * inspectionItemAttachDtoList : [{"adjunctUrl":"URL","deleteFlag":"是否删除","adjunctType":"类型"}]
             */

            private int isPhoto;
            private String itemCode;
            private int itemType;
            private String itemContent;
            private int inspectionItemId;
            /**
             * itemNum is a double while lastNum is an int, so a fractional reading is kept only in
             * itemNum.
             */
            private double itemNum;
            private String description;
            private String memo;
            private String itemDescription;
            /**
             * The upper and lower thresholds are set separately, and this class enforces no
             * relation between them.
             */
            private int thresholdUpper;
            private int thresholdLower;

            private int lastNum;
            private int numType;
            /**
             * A single string; the sample above shows several choices joined by commas, but this
             * class does no splitting.
             */
            private String optionCheck;
            private int loopAlarm;
            /**
             * Third level of the tree; like the level above, it must hold a serializable List at
             * runtime for the parcel write to succeed.
             */
            private List<InspectionItemAttachDtoListBean> inspectionItemAttachDtoList;
            /**
             * canPhoto, canRemark and isPhoto are plain ints with no range checks here; unset ones
             * read as 0.
             */
            private int canPhoto;
            private int canRemark;
            private String remark;

            public int getCanPhoto() {
                return canPhoto;
            }

            public void setCanPhoto(int canPhoto) {
                this.canPhoto = canPhoto;
            }

            public int getCanRemark() {
                return canRemark;
            }

            public void setCanRemark(int canRemark) {
                this.canRemark = canRemark;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getIsPhoto() {
                return isPhoto;
            }

            public void setIsPhoto(int isPhoto) {
                this.isPhoto = isPhoto;
            }

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getItemContent() {
                return itemContent;
            }

            public void setItemContent(String itemContent) {
                this.itemContent = itemContent;
            }

            public int getInspectionItemId() {
                return inspectionItemId;
            }

            public void setInspectionItemId(int inspectionItemId) {
                this.inspectionItemId = inspectionItemId;
            }

            public double getItemNum() {
                return itemNum;
            }

            public void setItemNum(double itemNum) {
                this.itemNum = itemNum;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getItemDescription() {
                return itemDescription;
            }

            public void setItemDescription(String itemDescription) {
                this.itemDescription = itemDescription;
            }



            public int getThresholdUpper() {
                return thresholdUpper;
            }

            public void setThresholdUpper(int thresholdUpper) {
                this.thresholdUpper = thresholdUpper;
            }

            public int getThresholdLower() {
                return thresholdLower;
            }

            public void setThresholdLower(int thresholdLower) {
                this.thresholdLower = thresholdLower;
            }

            public int getLoopAlarm() {
                return loopAlarm;
            }

            public void setLoopAlarm(int loopAlarm) {
                this.loopAlarm = loopAlarm;
            }

            public int getLastNum() {
                return lastNum;
            }

            public void setLastNum(int lastNum) {
                this.lastNum = lastNum;
            }

            public int getNumType() {
                return numType;
            }

            public void setNumType(int numType) {
                this.numType = numType;
            }

            public String getOptionCheck() {
                return optionCheck;
            }

            public void setOptionCheck(String optionCheck) {
                this.optionCheck = optionCheck;
            }
            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }
            public List<InspectionItemAttachDtoListBean> getInspectionItemAttachDtoList() {
                return inspectionItemAttachDtoList;
            }

            public void setInspectionItemAttachDtoList(List<InspectionItemAttachDtoListBean> inspectionItemAttachDtoList) {
                this.inspectionItemAttachDtoList = inspectionItemAttachDtoList;
            }

            /**
             * Deepest level, one entry per attachment of an inspection item. It repeats the order,
             * order item and inspection item identifiers of its parents and carries its own
             * location and location time.
             */
            public static class InspectionItemAttachDtoListBean implements Serializable {
                /**
                 * adjunctUrl : URL
                 * deleteFlag : 是否删除
                 * adjunctType : 类型
                 */

                private int adjunctType;
                private int deleteFlag;
                private String adjunctUrl;
                /**
                 * Creation and update times are kept as strings, unlike locationTime, which is a
                 * long.
                 */
                private String createTime;
                private String createUserId;
                private int inspectionItemAttachId;
                private int inspectionItemId;
                private String orderId;
                private int planOrderItemId;
                private String updateTime;
                private String updateUserId;
                private String location;
                /**
                 * Attachment-level location time, separate from the submission-level one on the
                 * outer request.
                 */
                private long locationTime;
                public int getAdjunctType() {
                    return adjunctType;
                }

                public void setAdjunctType(int adjunctType) {
                    this.adjunctType = adjunctType;
                }

                public String getAdjunctUrl() {
                    return adjunctUrl;
                }

                public void setAdjunctUrl(String adjunctUrl) {
                    this.adjunctUrl = adjunctUrl;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public int getDeleteFlag() {
                    return deleteFlag;
                }

                public void setDeleteFlag(int deleteFlag) {
                    this.deleteFlag = deleteFlag;
                }

                public int getInspectionItemAttachId() {
                    return inspectionItemAttachId;
                }

                public void setInspectionItemAttachId(int inspectionItemAttachId) {
                    this.inspectionItemAttachId = inspectionItemAttachId;
                }

                public int getInspectionItemId() {
                    return inspectionItemId;
                }

                public void setInspectionItemId(int inspectionItemId) {
                    this.inspectionItemId = inspectionItemId;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public int getPlanOrderItemId() {
                    return planOrderItemId;
                }

                public void setPlanOrderItemId(int planOrderItemId) {
                    this.planOrderItemId = planOrderItemId;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public String getUpdateUserId() {
                    return updateUserId;
                }

                public void setUpdateUserId(String updateUserId) {
                    this.updateUserId = updateUserId;
                }

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public long getLocationTime() {
                    return locationTime;
                }

                public void setLocationTime(long locationTime) {
                    this.locationTime = locationTime;
                }
            }
        }
    }

    /**
     * No-argument constructor for building an empty request and filling it through the setters;
     * the list stays null until it is set.
     */
    public FmFinishPlanOrderRequestBean() {
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor below: any field that is added or
     * moved must take the same position in both, or every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString then returns null, so unset strings survive the
        // round trip.
        dest.writeString(this.organId);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeLong(this.locationTime);
        dest.writeInt(this.isApp);
        dest.writeInt(this.orderCategory);
        dest.writeString(this.orderId);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Name);
        dest.writeString(this.targetName);
        // writeList records the size and then each element through writeValue; these elements are
        // only Serializable, so each is written in serialized form, nested lists included. A null
        // list writes a size of -1.
        dest.writeList(this.fmPlanOrderItemReqDtoList);
    }

    /**
     * Called by CREATOR; it reads the fields in exactly the order writeToParcel wrote them.
     */
    protected FmFinishPlanOrderRequestBean(Parcel in) {
        this.organId = in.readString();
        this.phoneNumber = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        // The long and int reads must line up with writeLong and writeInt above; a type mismatch
        // shifts every value after it.
        this.locationTime = in.readLong();
        this.isApp = in.readInt();
        this.orderCategory = in.readInt();
        this.orderId = in.readString();
        this.reason1Name = in.readString();
        this.reason2Name = in.readString();
        this.targetName = in.readString();
        // The list is always replaced by a fresh ArrayList before reading. For example, a request
        // parceled with a null list writes size -1, readList then adds nothing, and the copy comes
        // back with an empty list rather than null.
        this.fmPlanOrderItemReqDtoList = new ArrayList<FmPlanOrderItemReqDtoListBean>();
        // The item class's loader is passed so the serialized entries can be resolved back to
        // these nested classes.
        in.readList(this.fmPlanOrderItemReqDtoList, FmPlanOrderItemReqDtoListBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a parcel, so the name must stay as it is.
     */
    public static final Creator<FmFinishPlanOrderRequestBean> CREATOR = new Creator<FmFinishPlanOrderRequestBean>() {
        @Override
        public FmFinishPlanOrderRequestBean createFromParcel(Parcel source) {
            return new FmFinishPlanOrderRequestBean(source);
        }

        @Override
        public FmFinishPlanOrderRequestBean[] newArray(int size) {
            // Allocates an array of the requested size whose slots start as null.
            return new FmFinishPlanOrderRequestBean[size];
        }
    };
}
