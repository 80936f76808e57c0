/*
 * A mutable holder for a request's fields that Android can flatten into a Parcel and rebuild. It
 * is filled through the no-arg constructor and setters. writeToParcel writes every field in one
 * fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Of its five lists, the materiel items are Parcelable and are flattened field by
 * field. The attachment, label, auxiliary and target items are Serializable and go through Java
 * serialization inside the Parcel, and target items carry nested part and cause lists that are
 * serialized along with them.
 */
package com.calsalia.property.newfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No setter or constructor checks its input, so any field can stay at its Java default (0 for
 * numbers, null for strings and lists) when the bean is parcelled; writeInt, writeString and
 * writeList all accept those defaults.
 */
public class FmFinishRequestBean implements Parcelable {

    private int workHour;     //工时
    private String flatNum;   //房屋编码
    /**
     * Held as an int, not a boolean, and parcelled with writeInt/readInt, so any int value
     * survives the round trip unchanged.
     */
    private int isApp;        //是否app
    private String location;
    /**
     * A long, so it is parcelled with writeLong and read with readLong; using an int call on
     * either side would shift every later field by four bytes.
     */
    private long locationTime;
    private String meterCode;
    private int meterType;
    /**
     * The new... values, like their unprefixed counterparts below, are Strings, so they pass
     * through the Parcel exactly as set, null included, with no parsing or number checks.
     */
    private String newEquipmentId;
    private String newFlatNum;
    private String newMeterCode;
    private String newOrdinaryNum;
    private String newPeakNum;
    private String newTipPeakNum;
    private String newValleyNum;
    private int orderCategory;
    /**
     * orderId is an int while targetId and organId are Strings; each keeps its own type in the
     * Parcel, so a type change must be made in the field, writeToParcel and the Parcel constructor
     * together.
     */
    private int orderId;
    private String orderReviewMemo;
    private int orderTypeId;
    private String ordinaryNum;
    private String organId;
    private String peakNum;
    private String phoneNumber;
    private String targetId;
    private String tipPeakNum;
    private String userId;
    private String userName;
    private String valleyNum;
    private String reason1Name;            //留样大类名称
    private String reason2Name;             //原因名称
    private String targetName;
    /**
     * Elements are Serializable, so writeList stores each one with Java serialization rather than
     * field by field.
     */
    private List<AttachFinishListBean> attachFinishList;
    private List<FmOrderLabelDtoListBean> fmOrderLabelDtoList;
    /**
     * The only list whose elements are Parcelable; writeList flattens each one through its own
     * writeToParcel and the reader rebuilds it through its CREATOR.
     */
    private List<FmOrderMaterielDtoListBean> fmOrderMaterielDtoList;
    private List<FmOrderAuxiliaryDtoListBean> fmOrderAuxiliaryDtoList;
    /**
     * Each element carries a list of parts, each part a list of causes, and that whole tree is
     * serialized as one value per element.
     */
    private List<FmOrderTargetDtoListBean> fmOrderTargetDtoList;

    public int getWorkHour() {
        return workHour;
    }

    public void setWorkHour(int workHour) {
        this.workHour = workHour;
    }

    public String getFlatNum() {
        return flatNum;
    }

    public void setFlatNum(String flatNum) {
        this.flatNum = flatNum;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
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

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public String getNewEquipmentId() {
        return newEquipmentId;
    }

    public void setNewEquipmentId(String newEquipmentId) {
        this.newEquipmentId = newEquipmentId;
    }

    public String getNewFlatNum() {
        return newFlatNum;
    }

    public void setNewFlatNum(String newFlatNum) {
        this.newFlatNum = newFlatNum;
    }

    public String getNewMeterCode() {
        return newMeterCode;
    }

    public void setNewMeterCode(String newMeterCode) {
        this.newMeterCode = newMeterCode;
    }

    public String getNewOrdinaryNum() {
        return newOrdinaryNum;
    }

    public void setNewOrdinaryNum(String newOrdinaryNum) {
        this.newOrdinaryNum = newOrdinaryNum;
    }

    public String getNewPeakNum() {
        return newPeakNum;
    }

    public void setNewPeakNum(String newPeakNum) {
        this.newPeakNum = newPeakNum;
    }

    public String getNewTipPeakNum() {
        return newTipPeakNum;
    }

    public void setNewTipPeakNum(String newTipPeakNum) {
        this.newTipPeakNum = newTipPeakNum;
    }

    public String getNewValleyNum() {
        return newValleyNum;
    }

    public void setNewValleyNum(String newValleyNum) {
        this.newValleyNum = newValleyNum;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderReviewMemo() {
        return orderReviewMemo;
    }

    public void setOrderReviewMemo(String orderReviewMemo) {
        this.orderReviewMemo = orderReviewMemo;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getOrdinaryNum() {
        return ordinaryNum;
    }

    public void setOrdinaryNum(String ordinaryNum) {
        this.ordinaryNum = ordinaryNum;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPeakNum() {
        return peakNum;
    }

    public void setPeakNum(String peakNum) {
        this.peakNum = peakNum;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTipPeakNum() {
        return tipPeakNum;
    }

    public void setTipPeakNum(String tipPeakNum) {
        this.tipPeakNum = tipPeakNum;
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

    public String getValleyNum() {
        return valleyNum;
    }

    public void setValleyNum(String valleyNum) {
        this.valleyNum = valleyNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it also change
     * what writeToParcel will write.
     */
    public List<AttachFinishListBean> getAttachFinishList() {
        return attachFinishList;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up in
     * this bean.
     */
    public void setAttachFinishList(List<AttachFinishListBean> attachFinishList) {
        this.attachFinishList = attachFinishList;
    }

    public List<FmOrderLabelDtoListBean> getFmOrderLabelDtoList() {
        return fmOrderLabelDtoList;
    }

    public void setFmOrderLabelDtoList(List<FmOrderLabelDtoListBean> fmOrderLabelDtoList) {
        this.fmOrderLabelDtoList = fmOrderLabelDtoList;
    }

    public List<FmOrderMaterielDtoListBean> getFmOrderMaterielDtoList() {
        return fmOrderMaterielDtoList;
    }

    public void setFmOrderMaterielDtoList(List<FmOrderMaterielDtoListBean> fmOrderMaterielDtoList) {
        this.fmOrderMaterielDtoList = fmOrderMaterielDtoList;
    }

    public List<FmOrderAuxiliaryDtoListBean> getFmOrderAuxiliaryDtoList() {
        return fmOrderAuxiliaryDtoList;
    }

    public void setFmOrderAuxiliaryDtoList(List<FmOrderAuxiliaryDtoListBean> fmOrderAuxiliaryDtoList) {
        this.fmOrderAuxiliaryDtoList = fmOrderAuxiliaryDtoList;
    }

    public List<FmOrderTargetDtoListBean> getFmOrderTargetDtoList() {
        return fmOrderTargetDtoList;
    }

    public void setFmOrderTargetDtoList(List<FmOrderTargetDtoListBean> fmOrderTargetDtoList) {
        this.fmOrderTargetDtoList = fmOrderTargetDtoList;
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
     * Leaves every field at its Java default; the lists stay null until their setters run, unlike
     * after unparcelling, where the Parcel constructor always creates them.
     */
    public FmFinishRequestBean() {
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the flattened form holds no file descriptors, and none of
        // the written fields is one.
        return 0;
    }

    /**
     * The write order here is the Parcel format: the Parcel constructor must read the same types
     * in the same order, and adding, removing or reordering a field in only one of the two places
     * makes every later read return the wrong field's bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.workHour);
        dest.writeString(this.flatNum);
        dest.writeInt(this.isApp);
        dest.writeString(this.location);
        dest.writeLong(this.locationTime);
        dest.writeString(this.meterCode);
        dest.writeInt(this.meterType);
        dest.writeString(this.newEquipmentId);
        dest.writeString(this.newFlatNum);
        dest.writeString(this.newMeterCode);
        dest.writeString(this.newOrdinaryNum);
        dest.writeString(this.newPeakNum);
        dest.writeString(this.newTipPeakNum);
        dest.writeString(this.newValleyNum);
        dest.writeInt(this.orderCategory);
        dest.writeInt(this.orderId);
        dest.writeString(this.orderReviewMemo);
        dest.writeInt(this.orderTypeId);
        dest.writeString(this.ordinaryNum);
        dest.writeString(this.organId);
        dest.writeString(this.peakNum);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.targetId);
        dest.writeString(this.tipPeakNum);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.valleyNum);
        dest.writeString(this.reason1Name);
        dest.writeString(this.reason2Name);
        dest.writeString(this.targetName);
        // writeList records the list length, or a null marker, and then writes each element tagged
        // with its kind, so the reader can rebuild Parcelable and Serializable elements alike.
        dest.writeList(this.attachFinishList);
        dest.writeList(this.fmOrderLabelDtoList);
        dest.writeList(this.fmOrderMaterielDtoList);
        dest.writeList(this.fmOrderAuxiliaryDtoList);
        dest.writeList(this.fmOrderTargetDtoList);
    }

    /**
     * Rebuilds a bean by reading fields in exactly the order writeToParcel wrote them; in the
     * shown code only CREATOR calls it.
     */
    protected FmFinishRequestBean(Parcel in) {
        this.workHour = in.readInt();
        this.flatNum = in.readString();
        this.isApp = in.readInt();
        this.location = in.readString();
        this.locationTime = in.readLong();
        this.meterCode = in.readString();
        this.meterType = in.readInt();
        this.newEquipmentId = in.readString();
        this.newFlatNum = in.readString();
        this.newMeterCode = in.readString();
        this.newOrdinaryNum = in.readString();
        this.newPeakNum = in.readString();
        this.newTipPeakNum = in.readString();
        this.newValleyNum = in.readString();
        this.orderCategory = in.readInt();
        this.orderId = in.readInt();
        this.orderReviewMemo = in.readString();
        this.orderTypeId = in.readInt();
        this.ordinaryNum = in.readString();
        this.organId = in.readString();
        this.peakNum = in.readString();
        this.phoneNumber = in.readString();
        this.targetId = in.readString();
        this.tipPeakNum = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.valleyNum = in.readString();
        this.reason1Name = in.readString();
        this.reason2Name = in.readString();
        this.targetName = in.readString();
        // A fresh list is needed because readList appends into the list it is given instead of
        // returning one. This field is therefore never null after unparcelling, and a list that
        // was null when written arrives empty.
        this.attachFinishList = new ArrayList<AttachFinishListBean>();
        // The element class's loader lets the Parcel find app classes such as the nested bean
        // types when it rebuilds elements; the four lists below follow the same pattern.
        in.readList(this.attachFinishList, AttachFinishListBean.class.getClassLoader());
        this.fmOrderLabelDtoList = new ArrayList<FmOrderLabelDtoListBean>();
        in.readList(this.fmOrderLabelDtoList, FmOrderLabelDtoListBean.class.getClassLoader());
        this.fmOrderMaterielDtoList = new ArrayList<FmOrderMaterielDtoListBean>();
        in.readList(this.fmOrderMaterielDtoList, FmOrderMaterielDtoListBean.class.getClassLoader());
        this.fmOrderAuxiliaryDtoList = new ArrayList<FmOrderAuxiliaryDtoListBean>();
        in.readList(this.fmOrderAuxiliaryDtoList, FmOrderAuxiliaryDtoListBean.class.getClassLoader());
        this.fmOrderTargetDtoList = new ArrayList<FmOrderTargetDtoListBean>();
        in.readList(this.fmOrderTargetDtoList, FmOrderTargetDtoListBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when it unparcels this
     * type, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<FmFinishRequestBean> CREATOR = new Parcelable.Creator<FmFinishRequestBean>() {
        @Override
        public FmFinishRequestBean createFromParcel(Parcel source) {
            return new FmFinishRequestBean(source);
        }

        @Override
        public FmFinishRequestBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills it
            // when it unparcels arrays of this type.
            return new FmFinishRequestBean[size];
        }
    };

    /**
     * Serializable rather than Parcelable, so Java serialization checks its layout: sender and
     * receiver need the same class definition, and changing its fields changes the class's
     * computed serial version.
     */
    public static class AttachFinishListBean implements Serializable {

        private int adjunctType;
        private String adjunctTypeName;
        private String adjunctUrl;
        private int orderReviewId;
        private String location;
        private long locationTime;

        public int getAdjunctType() {
            return adjunctType;
        }

        public void setAdjunctType(int adjunctType) {
            this.adjunctType = adjunctType;
        }

        public String getAdjunctTypeName() {
            return adjunctTypeName;
        }

        public void setAdjunctTypeName(String adjunctTypeName) {
            this.adjunctTypeName = adjunctTypeName;
        }

        public String getAdjunctUrl() {
            return adjunctUrl;
        }

        public void setAdjunctUrl(String adjunctUrl) {
            this.adjunctUrl = adjunctUrl;
        }

        public int getOrderReviewId() {
            return orderReviewId;
        }

        public void setOrderReviewId(int orderReviewId) {
            this.orderReviewId = orderReviewId;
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

    /**
     * Carries three int identifiers and, being Serializable, travels inside the outer Parcel as
     * one serialized object.
     */
    public static class FmOrderLabelDtoListBean implements Serializable {

        private int fmOrderId;
        private int orderId;
        private int orderTypeId;

        public int getFmOrderId() {
            return fmOrderId;
        }

        public void setFmOrderId(int fmOrderId) {
            this.fmOrderId = fmOrderId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderTypeId() {
            return orderTypeId;
        }

        public void setOrderTypeId(int orderTypeId) {
            this.orderTypeId = orderTypeId;
        }
    }

    /**
     * Unlike its sibling list types this one is Parcelable, with its own writeToParcel, Parcel
     * constructor and CREATOR, which must stay in matching order.
     */
    public static class FmOrderMaterielDtoListBean implements Parcelable {

        private int fmOrderId;
        private String materielMemo;
        /**
         * The price is kept as a String, so it is neither parsed nor rounded here and travels as
         * set.
         */
        private String materielPrice;
        private int orderId;
        /**
         * targetId is a long here, written with writeLong, while the outer bean's targetId is a
         * String.
         */
        private long targetId;
        private int targetType;

        public int getFmOrderId() {
            return fmOrderId;
        }

        public void setFmOrderId(int fmOrderId) {
            this.fmOrderId = fmOrderId;
        }

        public String getMaterielMemo() {
            return materielMemo;
        }

        public void setMaterielMemo(String materielMemo) {
            this.materielMemo = materielMemo;
        }

        public String getMaterielPrice() {
            return materielPrice;
        }

        public void setMaterielPrice(String materielPrice) {
            this.materielPrice = materielPrice;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public long getTargetId() {
            return targetId;
        }

        public void setTargetId(long targetId) {
            this.targetId = targetId;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public FmOrderMaterielDtoListBean() {
        }

        /**
         * Reads the six fields in the order writeToParcel below writes them: int, String, String,
         * int, long, int.
         */
        protected FmOrderMaterielDtoListBean(Parcel in) {
            this.fmOrderId = in.readInt();
            this.materielMemo = in.readString();
            this.materielPrice = in.readString();
            this.orderId = in.readInt();
            this.targetId = in.readLong();
            this.targetType = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror the Parcel constructor above. For example, swapping the orderId and
            // targetId writes would make the reader take the first four bytes of the long as
            // orderId, and every later field would be misread.
            dest.writeInt(this.fmOrderId);
            dest.writeString(this.materielMemo);
            dest.writeString(this.materielPrice);
            dest.writeInt(this.orderId);
            dest.writeLong(this.targetId);
            dest.writeInt(this.targetType);
        }

        /**
         * The outer bean's readList uses this to rebuild each element of this type, finding the
         * class through the loader passed in the outer Parcel constructor.
         */
        public static final Creator<FmOrderMaterielDtoListBean> CREATOR = new Creator<FmOrderMaterielDtoListBean>() {
            @Override
            public FmOrderMaterielDtoListBean createFromParcel(Parcel source) {
                return new FmOrderMaterielDtoListBean(source);
            }

            @Override
            public FmOrderMaterielDtoListBean[] newArray(int size) {
                return new FmOrderMaterielDtoListBean[size];
            }
        };
    }

    /**
     * Serializable item with three String fields and an int proportion; it travels as one
     * serialized object inside the outer Parcel.
     */
    public static class FmOrderAuxiliaryDtoListBean implements Serializable {

        private String auxiliaryPersonId;
        private String auxiliaryPersonName;
        private String auxiliaryPersonPhone;
        /**
         * No range is enforced on proportion; any int is stored and serialized as given.
         */
        private int proportion;

        public int getProportion() {
            return proportion;
        }

        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public String getAuxiliaryPersonName() {
            return auxiliaryPersonName;
        }

        public void setAuxiliaryPersonName(String auxiliaryPersonName) {
            this.auxiliaryPersonName = auxiliaryPersonName;
        }

        public String getAuxiliaryPersonPhone() {
            return auxiliaryPersonPhone;
        }

        public void setAuxiliaryPersonPhone(String auxiliaryPersonPhone) {
            this.auxiliaryPersonPhone = auxiliaryPersonPhone;
        }

        public String getAuxiliaryPersonId() {
            return auxiliaryPersonId;
        }

        public void setAuxiliaryPersonId(String auxiliaryPersonId) {
            this.auxiliaryPersonId = auxiliaryPersonId;
        }
    }

    /**
     * Root of a three-level tree in which each target holds parts and each part holds causes; all
     * three levels are Serializable, so Java serialization can write the whole tree as one object.
     */
    public static class FmOrderTargetDtoListBean implements Serializable {

        private int type;
        private long targetId;
        private long categoryId;
        /**
         * Serialized together with the target, so every element and the list object itself must be
         * Serializable; otherwise writing the outer bean fails with a serialization error.
         */
        private List<FmOrderPartDtoListBean> fmOrderPartDtoList;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getTargetId() {
            return targetId;
        }

        public void setTargetId(long targetId) {
            this.targetId = targetId;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public List<FmOrderPartDtoListBean> getFmOrderPartDtoList() {
            return fmOrderPartDtoList;
        }

        public void setFmOrderPartDtoList(List<FmOrderPartDtoListBean> fmOrderPartDtoList) {
            this.fmOrderPartDtoList = fmOrderPartDtoList;
        }

        /**
         * Middle level of the target tree, keyed by a long partId and holding its causes.
         */
        public static class FmOrderPartDtoListBean implements Serializable {

            private long partId;
            private List<FmOrderCauseDtoListBean> fmOrderCauseDtoList;

            public long getPartId() {
                return partId;
            }

            public void setPartId(long partId) {
                this.partId = partId;
            }

            public List<FmOrderCauseDtoListBean> getFmOrderCauseDtoList() {
                return fmOrderCauseDtoList;
            }

            public void setFmOrderCauseDtoList(List<FmOrderCauseDtoListBean> fmOrderCauseDtoList) {
                this.fmOrderCauseDtoList = fmOrderCauseDtoList;
            }

            /**
             * Leaf of the target tree, holding only a long causeId.
             */
            public static class FmOrderCauseDtoListBean implements Serializable {

                private long causeId;

                public long getCauseId() {
                    return causeId;
                }

                public void setCauseId(long causeId) {
                    this.causeId = causeId;
                }
            }
        }
    }
}
