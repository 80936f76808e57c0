/*
 * Models a detailed order record as nested mutable holders. The top level keeps scalar order data
 * plus two lists: item entries that each hold inspection entries, and review entries that branch
 * into attachments, helpers, reviewers and targets with parts, causes and materials. Only the item
 * and inspection entries implement Parcelable. An item's writeToParcel writes its scalars and then
 * passes its inspection list to writeTypedList, which runs each inspection entry's writeToParcel;
 * the Parcel constructors read everything back in mirrored order. List getters return the stored
 * references, so a list handed out is shared with the bean.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.ArrayList;
import java.util.List;

public class FmDetailDtoBean {
    /**
     * Identifiers and codes at this level are strings stored and returned unchanged; nothing here
     * parses or validates them.
     */
    private String orderId;
    private String orderCode;
    /**
     * Numeric category, status, source and type fields are ints that read 0 when never set, so an
     * unset value cannot be told apart from an explicit 0.
     */
    private int orderCategory;
    private String orderCategoryName;
    private int orderStatus;
    private int orderSource;
    private String orderSourceName;
    private int orderTypeId;
    private String orderTypeName;
    private int orderTypeDetailId;
    private String orderTypeDetailName;
    private String regionId;
    private String regionName;
    /**
     * groupId is an int while regionId and targetId are strings, so callers comparing or joining
     * them must convert types themselves.
     */
    private int groupId;
    private String groupName;
    private String targetId;
    private int targetType;
    private String targetCode;
    private String targetName;
    private String targetLocation;
    private String targetCategoryId;
    /**
     * Kept as an opaque string; nothing here splits or interprets it.
     */
    private String qrCodeRelation;
    private String managementGranularityName;
    private int scheduleGroupType;
    /**
     * These three are ints rather than booleans, so whatever integer a caller stores comes back
     * unchanged; no value is mapped or range-checked here.
     */
    private int ifHang;
    private int ifLift;
    private int isScan;
    private String content;
    /**
     * All time fields are plain strings with no parsing or format check, so sorting or comparing
     * them as dates is left to callers.
     */
    private String createTime;
    private String createUserName;
    private String infromPhone;
    private String planStartTime;
    private String planEndTime;
    private String handlerTime;
    private String finishTime;
    private String supplierId;
    /**
     * Meter fields are strings kept side by side without any link between the old and new values.
     */
    private String meterCode;
    private String meterType;
    private String meterNewCode;
    private String meterNewId;
    /**
     * An int that reads 0 when never set, unlike the string IDs around it, which read null.
     */
    private int relateEquipmentLiftId;
    private String crmOrderId;
    private String crmOrderCode;
    /**
     * Declared as ArrayList rather than List, so its setter accepts only an ArrayList; its
     * elements are Parcelable even though this outer bean is not.
     */
    private ArrayList<ItemDtoListBean> itemDtoList;
    /**
     * Any List implementation is accepted here; its review entries declare no Parcel methods of
     * their own.
     */
    private List<OrderReviewDtoListBean> orderReviewDtoList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(int orderCategory) {
        this.orderCategory = orderCategory;
    }

    public String getOrderCategoryName() {
        return orderCategoryName;
    }

    public void setOrderCategoryName(String orderCategoryName) {
        this.orderCategoryName = orderCategoryName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getOrderSourceName() {
        return orderSourceName;
    }

    public void setOrderSourceName(String orderSourceName) {
        this.orderSourceName = orderSourceName;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public int getOrderTypeDetailId() {
        return orderTypeDetailId;
    }

    public void setOrderTypeDetailId(int orderTypeDetailId) {
        this.orderTypeDetailId = orderTypeDetailId;
    }

    public String getOrderTypeDetailName() {
        return orderTypeDetailName;
    }

    public void setOrderTypeDetailName(String orderTypeDetailName) {
        this.orderTypeDetailName = orderTypeDetailName;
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

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(String targetLocation) {
        this.targetLocation = targetLocation;
    }

    public String getTargetCategoryId() {
        return targetCategoryId;
    }

    public void setTargetCategoryId(String targetCategoryId) {
        this.targetCategoryId = targetCategoryId;
    }

    public String getQrCodeRelation() {
        return qrCodeRelation;
    }

    public void setQrCodeRelation(String qrCodeRelation) {
        this.qrCodeRelation = qrCodeRelation;
    }

    public String getManagementGranularityName() {
        return managementGranularityName;
    }

    public void setManagementGranularityName(String managementGranularityName) {
        this.managementGranularityName = managementGranularityName;
    }

    public int getScheduleGroupType() {
        return scheduleGroupType;
    }

    public void setScheduleGroupType(int scheduleGroupType) {
        this.scheduleGroupType = scheduleGroupType;
    }

    public int getIfHang() {
        return ifHang;
    }

    public void setIfHang(int ifHang) {
        this.ifHang = ifHang;
    }

    public int getIfLift() {
        return ifLift;
    }

    public void setIfLift(int ifLift) {
        this.ifLift = ifLift;
    }

    public int getIsScan() {
        return isScan;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getInfromPhone() {
        return infromPhone;
    }

    public void setInfromPhone(String infromPhone) {
        this.infromPhone = infromPhone;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getHandlerTime() {
        return handlerTime;
    }

    public void setHandlerTime(String handlerTime) {
        this.handlerTime = handlerTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getMeterNewCode() {
        return meterNewCode;
    }

    public void setMeterNewCode(String meterNewCode) {
        this.meterNewCode = meterNewCode;
    }

    public String getMeterNewId() {
        return meterNewId;
    }

    public void setMeterNewId(String meterNewId) {
        this.meterNewId = meterNewId;
    }

    public int getRelateEquipmentLiftId() {
        return relateEquipmentLiftId;
    }

    public void setRelateEquipmentLiftId(int relateEquipmentLiftId) {
        this.relateEquipmentLiftId = relateEquipmentLiftId;
    }

    public String getCrmOrderId() {
        return crmOrderId;
    }

    public void setCrmOrderId(String crmOrderId) {
        this.crmOrderId = crmOrderId;
    }

    public String getCrmOrderCode() {
        return crmOrderCode;
    }

    public void setCrmOrderCode(String crmOrderCode) {
        this.crmOrderCode = crmOrderCode;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * bean; it is null until set.
     */
    public ArrayList<ItemDtoListBean> getItemDtoList() {
        return itemDtoList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list also
     * appear here.
     */
    public void setItemDtoList(ArrayList<ItemDtoListBean> itemDtoList) {
        this.itemDtoList = itemDtoList;
    }

    public List<OrderReviewDtoListBean> getOrderReviewDtoList() {
        return orderReviewDtoList;
    }

    /**
     * Stores the given list by reference, not a copy.
     */
    public void setOrderReviewDtoList(List<OrderReviewDtoListBean> orderReviewDtoList) {
        this.orderReviewDtoList = orderReviewDtoList;
    }

    /**
     * One item entry under an order. It holds scalar identifiers, location and pricing, two
     * view-state flags and a nested list of inspection entries. Because it is written to and read
     * from a Parcel, each field it writes must be read back at the same position.
     */
    public static class ItemDtoListBean implements Parcelable {
        private int id;
        private String orderId;
        private int orderCategory;
        private String code;
        private String name;
        private String qrCodeRelation;
        private String location;
        /**
         * equipmentId is an int while elevetorId is a string, so the two cannot be compared
         * without conversion.
         */
        private int equipmentId;
        private String elevetorId;
        private int instructorId;
        private int instructorType;
        private int targetType;
        private String meterCode;
        private String meterObject;
        private String meterType;
        private String materielMemo;
        /**
         * materielPrice is a double and price is a String; they are separate fields, and nothing
         * here derives one from the other.
         */
        private double materielPrice;
        private String price;
        /**
         * over and expand are plain flags written to the Parcel as one byte each; nothing in this
         * class sets them from other fields.
         */
        private boolean over;
        private boolean expand;
        /**
         * Typed as ArrayList so the ArrayList returned by createTypedArrayList can be stored
         * directly when the entry is rebuilt from a Parcel.
         */
        private ArrayList<InspectionItemDtoListBean> inspectionItemDtoList;

        /**
         * Required because declaring the Parcel constructor removes the implicit no-argument
         * constructor.
         */
        public ItemDtoListBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getOrderCategory() {
            return orderCategory;
        }

        public void setOrderCategory(int orderCategory) {
            this.orderCategory = orderCategory;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQrCodeRelation() {
            return qrCodeRelation;
        }

        public void setQrCodeRelation(String qrCodeRelation) {
            this.qrCodeRelation = qrCodeRelation;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(int equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getElevetorId() {
            return elevetorId;
        }

        public void setElevetorId(String elevetorId) {
            this.elevetorId = elevetorId;
        }

        public int getInstructorId() {
            return instructorId;
        }

        public void setInstructorId(int instructorId) {
            this.instructorId = instructorId;
        }

        public int getInstructorType() {
            return instructorType;
        }

        public void setInstructorType(int instructorType) {
            this.instructorType = instructorType;
        }

        public int getTargetType() {
            return targetType;
        }

        public void setTargetType(int targetType) {
            this.targetType = targetType;
        }

        public String getMeterCode() {
            return meterCode;
        }

        public void setMeterCode(String meterCode) {
            this.meterCode = meterCode;
        }

        public String getMeterObject() {
            return meterObject;
        }

        public void setMeterObject(String meterObject) {
            this.meterObject = meterObject;
        }

        public String getMeterType() {
            return meterType;
        }

        public void setMeterType(String meterType) {
            this.meterType = meterType;
        }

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isOver() {
            return over;
        }

        public void setOver(boolean over) {
            this.over = over;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        /**
         * Returns the stored list itself, so edits through it change this entry; it may be null
         * when never set or when null was written to the Parcel.
         */
        public ArrayList<InspectionItemDtoListBean> getInspectionItemDtoList() {
            return inspectionItemDtoList;
        }

        /**
         * Accepts only an ArrayList and keeps the caller's reference without copying.
         */
        public void setInspectionItemDtoList(ArrayList<InspectionItemDtoListBean> inspectionItemDtoList) {
            this.inspectionItemDtoList = inspectionItemDtoList;
        }

        /**
         * Reads in the same sequence writeToParcel writes: int, string, int, four strings, int,
         * string, three ints, four strings, double, string, two flag bytes, then the inspection
         * list. A mismatch on either side shifts every later field into the wrong slot, or fails
         * outright once the list length is misread.
         */
        protected ItemDtoListBean(Parcel in) {
            this.id = in.readInt();
            this.orderId = in.readString();
            this.orderCategory = in.readInt();
            this.code = in.readString();
            this.name = in.readString();
            this.qrCodeRelation = in.readString();
            this.location = in.readString();
            this.equipmentId = in.readInt();
            this.elevetorId = in.readString();
            this.instructorId = in.readInt();
            this.instructorType = in.readInt();
            this.targetType = in.readInt();
            this.meterCode = in.readString();
            this.meterObject = in.readString();
            this.meterType = in.readString();
            this.materielMemo = in.readString();
            this.materielPrice = in.readDouble();
            this.price = in.readString();
            // Any nonzero byte reads as true; writeToParcel only ever emits 1 or 0.
            this.over = in.readByte() != 0;
            this.expand = in.readByte() != 0;
            // Each element is rebuilt through InspectionItemDtoListBean.CREATOR, so that class
            // must keep its own write and read orders in step; a list written as null comes back
            // as null.
            this.inspectionItemDtoList = in.createTypedArrayList(InspectionItemDtoListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            // Returns 0, declaring no file descriptors among the written values.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.orderId);
            dest.writeInt(this.orderCategory);
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeString(this.qrCodeRelation);
            dest.writeString(this.location);
            dest.writeInt(this.equipmentId);
            dest.writeString(this.elevetorId);
            dest.writeInt(this.instructorId);
            dest.writeInt(this.instructorType);
            dest.writeInt(this.targetType);
            dest.writeString(this.meterCode);
            dest.writeString(this.meterObject);
            dest.writeString(this.meterType);
            dest.writeString(this.materielMemo);
            dest.writeDouble(this.materielPrice);
            dest.writeString(this.price);
            // Example: over true and expand false write the bytes 1 then 0.
            dest.writeByte(this.over ? (byte) 1 : (byte) 0);
            dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
            // writeTypedList writes the list length, or -1 for a null list, then each element's
            // own writeToParcel output, which is the shape createTypedArrayList expects on the
            // read side.
            dest.writeTypedList(this.inspectionItemDtoList);
        }

        /**
         * The platform looks up this public static final field by name to rebuild item entries; it
         * is also what a parent list reader would pass to createTypedArrayList.
         */
        public static final Creator<ItemDtoListBean> CREATOR = new Creator<ItemDtoListBean>() {
            @Override
            public ItemDtoListBean createFromParcel(Parcel source) {
                return new ItemDtoListBean(source);
            }

            @Override
            public ItemDtoListBean[] newArray(int size) {
                return new ItemDtoListBean[size];
            }
        };

        /**
         * One inspection entry holding identifiers, text fields, numeric settings, int-coded
         * options, amounts and pricing, attachment URLs, alert flags and an image list. It is
         * written to and read from a Parcel field by field. The parent item's Parcel constructor
         * rebuilds it through this class's CREATOR.
         */
        public static class InspectionItemDtoListBean implements Parcelable {
            private int id;
            private String fmPlanOrderId;
            private String fmPlanOrderItemId;
            private int instructorId;
            private int equipmentId;
            private int instructorType;
            private int targetType;
            private String elevetorId;
            private String equipmentName;
            private String itemCode;
            private String itemContent;
            private String itemDescription;
            private String description;
            private int itemType;
            /**
             * itemNum is a double while lastNum and the two threshold fields are ints; no
             * comparison between them happens in this class.
             */
            private double itemNum;
            private int lastNum;
            private int loopAlarm;
            private int numType;
            /**
             * Both thresholds read 0 when never set, and nothing here checks that the lower one is
             * at most the upper one.
             */
            private int thresholdLower;
            private int thresholdUpper;
            private String optionCheck;
            /**
             * Kept next to optionCheck as a separate string; nothing in this class copies one into
             * the other.
             */
            private String optionCheckOriginal;
            private String number;
            private String memo;
            private String remark;
            /**
             * These three are ints, not booleans, and are written to the Parcel with writeInt, so
             * any stored integer survives a Parcel round trip unchanged.
             */
            private int isPhoto;
            private int canPhoto;
            private int canRemark;
            /**
             * amount is a String, price an int and materielPrice a double; each is written to the
             * Parcel with its own matching call and none is derived from another.
             */
            private String amount;
            private String unitName;
            private int price;
            private String materielMemo;
            private double materielPrice;
            /**
             * Written with writeStringList and read with createStringArrayList, so a null list
             * comes back as null rather than as an empty list.
             */
            private List<String> attachUrls;
            /**
             * Three flags written to the Parcel as one byte each and false until set.
             */
            private boolean itemAbnornalCreateJob;
            private boolean photoRedAlert;
            private boolean remarkRedAlert;
            /**
             * A public field with no accessors, written to the Parcel last, after the redalert
             * byte; on the read side it is rebuilt with AttachBean.CREATOR.
             */
            public ArrayList<AttachBean> imageAttachList;

            /**
             * Required alongside the Parcel constructor, which would otherwise remove the implicit
             * no-argument constructor.
             */
            public InspectionItemDtoListBean() {
            }
            /**
             * Declared after the constructor but written to the Parcel like the other flags,
             * between remarkRedAlert and imageAttachList; its accessors use the lowercase names
             * isredalert and setredalert.
             */
            private boolean redalert;
            public boolean isredalert() {
                return redalert;
            }
            public void setredalert(boolean redalert) {
                this.redalert = redalert;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFmPlanOrderId() {
                return fmPlanOrderId;
            }

            public void setFmPlanOrderId(String fmPlanOrderId) {
                this.fmPlanOrderId = fmPlanOrderId;
            }

            public String getFmPlanOrderItemId() {
                return fmPlanOrderItemId;
            }

            public void setFmPlanOrderItemId(String fmPlanOrderItemId) {
                this.fmPlanOrderItemId = fmPlanOrderItemId;
            }

            public int getInstructorId() {
                return instructorId;
            }

            public void setInstructorId(int instructorId) {
                this.instructorId = instructorId;
            }

            public int getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(int equipmentId) {
                this.equipmentId = equipmentId;
            }

            public int getInstructorType() {
                return instructorType;
            }

            public void setInstructorType(int instructorType) {
                this.instructorType = instructorType;
            }

            public int getTargetType() {
                return targetType;
            }

            public void setTargetType(int targetType) {
                this.targetType = targetType;
            }

            public String getElevetorId() {
                return elevetorId;
            }

            public void setElevetorId(String elevetorId) {
                this.elevetorId = elevetorId;
            }

            public String getEquipmentName() {
                return equipmentName;
            }

            public void setEquipmentName(String equipmentName) {
                this.equipmentName = equipmentName;
            }

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getItemContent() {
                return itemContent;
            }

            public void setItemContent(String itemContent) {
                this.itemContent = itemContent;
            }

            public String getItemDescription() {
                return itemDescription;
            }

            public void setItemDescription(String itemDescription) {
                this.itemDescription = itemDescription;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public double getItemNum() {
                return itemNum;
            }

            public void setItemNum(double itemNum) {
                this.itemNum = itemNum;
            }

            public int getLastNum() {
                return lastNum;
            }

            public void setLastNum(int lastNum) {
                this.lastNum = lastNum;
            }

            public int getLoopAlarm() {
                return loopAlarm;
            }

            public void setLoopAlarm(int loopAlarm) {
                this.loopAlarm = loopAlarm;
            }

            public int getNumType() {
                return numType;
            }

            public void setNumType(int numType) {
                this.numType = numType;
            }

            public int getThresholdLower() {
                return thresholdLower;
            }

            public void setThresholdLower(int thresholdLower) {
                this.thresholdLower = thresholdLower;
            }

            public int getThresholdUpper() {
                return thresholdUpper;
            }

            public void setThresholdUpper(int thresholdUpper) {
                this.thresholdUpper = thresholdUpper;
            }

            public String getOptionCheck() {
                return optionCheck;
            }

            public void setOptionCheck(String optionCheck) {
                this.optionCheck = optionCheck;
            }

            public String getOptionCheckOriginal() {
                return optionCheckOriginal;
            }

            public void setOptionCheckOriginal(String optionCheckOriginal) {
                this.optionCheckOriginal = optionCheckOriginal;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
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

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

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

            /**
             * Returns the stored list itself, so edits through it change this entry.
             */
            public List<String> getAttachUrls() {
                return attachUrls;
            }

            public void setAttachUrls(List<String> attachUrls) {
                this.attachUrls = attachUrls;
            }

            public boolean isItemAbnornalCreateJob() {
                return itemAbnornalCreateJob;
            }

            public void setItemAbnornalCreateJob(boolean itemAbnornalCreateJob) {
                this.itemAbnornalCreateJob = itemAbnornalCreateJob;
            }

            public boolean isPhotoRedAlert() {
                return photoRedAlert;
            }

            public void setPhotoRedAlert(boolean photoRedAlert) {
                this.photoRedAlert = photoRedAlert;
            }

            public boolean isRemarkRedAlert() {
                return remarkRedAlert;
            }

            public void setRemarkRedAlert(boolean remarkRedAlert) {
                this.remarkRedAlert = remarkRedAlert;
            }

            /**
             * Reads every field in the same sequence writeToParcel writes, with ints, strings and
             * doubles interleaved identically. For instance, itemNum is read with readDouble right
             * after itemType's readInt; reading it as an int would misalign every later field. The
             * string list, four flag bytes and image list come last, in that order.
             */
            protected InspectionItemDtoListBean(Parcel in) {
                this.id = in.readInt();
                this.fmPlanOrderId = in.readString();
                this.fmPlanOrderItemId = in.readString();
                this.instructorId = in.readInt();
                this.equipmentId = in.readInt();
                this.instructorType = in.readInt();
                this.targetType = in.readInt();
                this.elevetorId = in.readString();
                this.equipmentName = in.readString();
                this.itemCode = in.readString();
                this.itemContent = in.readString();
                this.itemDescription = in.readString();
                this.description = in.readString();
                this.itemType = in.readInt();
                // A double takes eight bytes in the Parcel, so this read must stay paired with
                // writeDouble on the write side.
                this.itemNum = in.readDouble();
                this.lastNum = in.readInt();
                this.loopAlarm = in.readInt();
                this.numType = in.readInt();
                this.thresholdLower = in.readInt();
                this.thresholdUpper = in.readInt();
                this.optionCheck = in.readString();
                this.optionCheckOriginal = in.readString();
                this.number = in.readString();
                this.memo = in.readString();
                this.remark = in.readString();
                this.isPhoto = in.readInt();
                this.canPhoto = in.readInt();
                this.canRemark = in.readInt();
                this.amount = in.readString();
                this.unitName = in.readString();
                this.price = in.readInt();
                this.materielMemo = in.readString();
                this.materielPrice = in.readDouble();
                // Returns null when writeStringList was given null, so attachUrls may be null
                // after the entry is rebuilt.
                this.attachUrls = in.createStringArrayList();
                this.itemAbnornalCreateJob = in.readByte() != 0;
                this.photoRedAlert = in.readByte() != 0;
                this.remarkRedAlert = in.readByte() != 0;
                // Read after the other three flags and before the image list, matching its write
                // position.
                this.redalert = in.readByte() != 0;
                // Rebuilds the image list through AttachBean.CREATOR; a length of -1 written for a
                // null list yields null.
                this.imageAttachList = in.createTypedArrayList(AttachBean.CREATOR);
            }

            @Override
            public int describeContents() {
                // Returns 0, declaring no file descriptors among the written values.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.fmPlanOrderId);
                dest.writeString(this.fmPlanOrderItemId);
                dest.writeInt(this.instructorId);
                dest.writeInt(this.equipmentId);
                dest.writeInt(this.instructorType);
                dest.writeInt(this.targetType);
                dest.writeString(this.elevetorId);
                dest.writeString(this.equipmentName);
                dest.writeString(this.itemCode);
                dest.writeString(this.itemContent);
                dest.writeString(this.itemDescription);
                dest.writeString(this.description);
                dest.writeInt(this.itemType);
                dest.writeDouble(this.itemNum);
                dest.writeInt(this.lastNum);
                dest.writeInt(this.loopAlarm);
                dest.writeInt(this.numType);
                dest.writeInt(this.thresholdLower);
                dest.writeInt(this.thresholdUpper);
                dest.writeString(this.optionCheck);
                dest.writeString(this.optionCheckOriginal);
                dest.writeString(this.number);
                dest.writeString(this.memo);
                dest.writeString(this.remark);
                dest.writeInt(this.isPhoto);
                dest.writeInt(this.canPhoto);
                dest.writeInt(this.canRemark);
                dest.writeString(this.amount);
                dest.writeString(this.unitName);
                dest.writeInt(this.price);
                dest.writeString(this.materielMemo);
                dest.writeDouble(this.materielPrice);
                // writeStringList records the list length, or -1 for null, then each string.
                dest.writeStringList(this.attachUrls);
                // Example: itemAbnornalCreateJob false, photoRedAlert true, remarkRedAlert true
                // and redalert false write the bytes 0, 1, 1, 0.
                dest.writeByte(this.itemAbnornalCreateJob ? (byte) 1 : (byte) 0);
                dest.writeByte(this.photoRedAlert ? (byte) 1 : (byte) 0);
                dest.writeByte(this.remarkRedAlert ? (byte) 1 : (byte) 0);
                dest.writeByte(this.redalert ? (byte) 1 : (byte) 0);
                // Each AttachBean writes its own data here, and the read side expects that same
                // layout through AttachBean.CREATOR.
                dest.writeTypedList(this.imageAttachList);
            }

            /**
             * The parent item's Parcel constructor passes this field to createTypedArrayList to
             * rebuild each inspection entry.
             */
            public static final Creator<InspectionItemDtoListBean> CREATOR = new Creator<InspectionItemDtoListBean>() {
                @Override
                public InspectionItemDtoListBean createFromParcel(Parcel source) {
                    return new InspectionItemDtoListBean(source);
                }

                @Override
                public InspectionItemDtoListBean[] newArray(int size) {
                    return new InspectionItemDtoListBean[size];
                }
            };
        }
    }

    /**
     * One review entry. It inherits from BaseFmOrderReviewBean and adds a type, text, audio
     * details, work hours and four child lists. It declares no writeToParcel or CREATOR, unlike
     * the item entries.
     */
    public static class OrderReviewDtoListBean extends BaseFmOrderReviewBean {
        private int orderReviewType;
        private String orderReviewTypeName;
        private String orderReviewContent;
        private String remark;
        /**
         * This createTime belongs to the review entry and is independent of the order-level
         * createTime; both are unparsed strings.
         */
        private String createTime;
        private String soundUrl;
        /**
         * soundLength and workHour are ints that read 0 when never set; nothing here checks their
         * range.
         */
        private int soundLength;
        private int workHour;
        /**
         * The four child lists are null until set, and each getter returns the stored reference.
         */
        private List<AttachDtoListBean> attachDtoList;
        private List<AuxiliaryDtoListBean> fmOrderAuxiliaryDtoList;
        private List<ReviewUserListBean> reviewUserList;
        private List<FmOrderTargetDtoListBean> fmOrderTargetDtoList;

        public int getOrderReviewType() {
            return orderReviewType;
        }

        public void setOrderReviewType(int orderReviewType) {
            this.orderReviewType = orderReviewType;
        }

        public String getOrderReviewTypeName() {
            return orderReviewTypeName;
        }

        public void setOrderReviewTypeName(String orderReviewTypeName) {
            this.orderReviewTypeName = orderReviewTypeName;
        }

        public String getOrderReviewContent() {
            return orderReviewContent;
        }

        public void setOrderReviewContent(String orderReviewContent) {
            this.orderReviewContent = orderReviewContent;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSoundUrl() {
            return soundUrl;
        }

        public void setSoundUrl(String soundUrl) {
            this.soundUrl = soundUrl;
        }

        public int getSoundLength() {
            return soundLength;
        }

        public void setSoundLength(int soundLength) {
            this.soundLength = soundLength;
        }

        public int getWorkHour() {
            return workHour;
        }

        public void setWorkHour(int workHour) {
            this.workHour = workHour;
        }

        public List<AttachDtoListBean> getAttachDtoList() {
            return attachDtoList;
        }

        /**
         * Stores the given list by reference; later changes the caller makes to it show up here.
         */
        public void setAttachDtoList(List<AttachDtoListBean> attachDtoList) {
            this.attachDtoList = attachDtoList;
        }

        public List<AuxiliaryDtoListBean> getFmOrderAuxiliaryDtoList() {
            return fmOrderAuxiliaryDtoList;
        }

        public void setFmOrderAuxiliaryDtoList(List<AuxiliaryDtoListBean> fmOrderAuxiliaryDtoList) {
            this.fmOrderAuxiliaryDtoList = fmOrderAuxiliaryDtoList;
        }

        public List<ReviewUserListBean> getReviewUserList() {
            return reviewUserList;
        }

        public void setReviewUserList(List<ReviewUserListBean> reviewUserList) {
            this.reviewUserList = reviewUserList;
        }

        public List<FmOrderTargetDtoListBean> getFmOrderTargetDtoList() {
            return fmOrderTargetDtoList;
        }

        public void setFmOrderTargetDtoList(List<FmOrderTargetDtoListBean> fmOrderTargetDtoList) {
            this.fmOrderTargetDtoList = fmOrderTargetDtoList;
        }

        /**
         * Pairs an int type code with a URL string; the code is not mapped or checked here.
         */
        public static class AttachDtoListBean {
            private int adjunctType;
            private String adjunctUrl;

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
        }

        /**
         * proportion is an int that reads 0 when never set; nothing here checks its range or that
         * the entries' values add up to any total.
         */
        public static class AuxiliaryDtoListBean {
            private String auxiliaryPersonName;
            private int proportion;

            public String getAuxiliaryPersonName() {
                return auxiliaryPersonName;
            }

            public void setAuxiliaryPersonName(String auxiliaryPersonName) {
                this.auxiliaryPersonName = auxiliaryPersonName;
            }

            public int getProportion() {
                return proportion;
            }

            public void setProportion(int proportion) {
                this.proportion = proportion;
            }
        }

        /**
         * Holds a reviewer's name and phone as unvalidated strings.
         */
        public static class ReviewUserListBean {
            private String reviewUserName;
            private String reviewPhone;

            public String getReviewUserName() {
                return reviewUserName;
            }

            public void setReviewUserName(String reviewUserName) {
                this.reviewUserName = reviewUserName;
            }

            public String getReviewPhone() {
                return reviewPhone;
            }

            public void setReviewPhone(String reviewPhone) {
                this.reviewPhone = reviewPhone;
            }
        }

        /**
         * A target with an int type, a name and code, and two child lists: parts, each carrying
         * causes, and materials.
         */
        public static class FmOrderTargetDtoListBean {
            private int type;
            private String targetName;
            private String targetCode;
            private List<FmOrderPartDtoListBean> fmOrderPartDtoList;
            private List<FmOrderMaterielDtoListBean> fmOrderMaterielDtoList;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTargetName() {
                return targetName;
            }

            public void setTargetName(String targetName) {
                this.targetName = targetName;
            }

            public String getTargetCode() {
                return targetCode;
            }

            public void setTargetCode(String targetCode) {
                this.targetCode = targetCode;
            }

            /**
             * Returns the stored list itself; edits through it change this target.
             */
            public List<FmOrderPartDtoListBean> getFmOrderPartDtoList() {
                return fmOrderPartDtoList;
            }

            public void setFmOrderPartDtoList(List<FmOrderPartDtoListBean> fmOrderPartDtoList) {
                this.fmOrderPartDtoList = fmOrderPartDtoList;
            }

            public List<FmOrderMaterielDtoListBean> getFmOrderMaterielDtoList() {
                return fmOrderMaterielDtoList;
            }

            public void setFmOrderMaterielDtoList(List<FmOrderMaterielDtoListBean> fmOrderMaterielDtoList) {
                this.fmOrderMaterielDtoList = fmOrderMaterielDtoList;
            }

            /**
             * A part name with a nested list of causes, which is null until set.
             */
            public static class FmOrderPartDtoListBean {
                private String partName;
                private List<FmOrderCauseDtoListBean> fmOrderCauseDtoList;

                public String getPartName() {
                    return partName;
                }

                public void setPartName(String partName) {
                    this.partName = partName;
                }

                public List<FmOrderCauseDtoListBean> getFmOrderCauseDtoList() {
                    return fmOrderCauseDtoList;
                }

                public void setFmOrderCauseDtoList(List<FmOrderCauseDtoListBean> fmOrderCauseDtoList) {
                    this.fmOrderCauseDtoList = fmOrderCauseDtoList;
                }

                /**
                 * Holds a single cause name string.
                 */
                public static class FmOrderCauseDtoListBean {
                    private String causeName;

                    public String getCauseName() {
                        return causeName;
                    }

                    public void setCauseName(String causeName) {
                        this.causeName = causeName;
                    }
                }
            }

            /**
             * Both fields are strings, so materielPrice here is text, unlike the double of the
             * same name in ItemDtoListBean; any numeric use requires the caller to parse it.
             */
            public static class FmOrderMaterielDtoListBean {
                private String materielMemo;
                private String materielPrice;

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
            }
        }
    }
}
