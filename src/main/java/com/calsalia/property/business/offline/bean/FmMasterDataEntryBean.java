/*
 * Holds one master-data entry as a plain mutable record. Every field is private and is reached
 * only through a matching getter and setter that read or assign it directly, with no validation,
 * conversion or derived values. Nothing here ties fields together, so callers must keep related
 * ones consistent themselves. The class is neither Parcelable nor Serializable, and one static
 * string constant with its own static getter sits beside the instance state.
 */
package com.calsalia.property.business.offline.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves each String null, each double
 * 0.0 and each int 0, with btnEnable the one field that starts true; a caller therefore cannot
 * tell an unset number from a real zero. No equals or hashCode is overridden, so two entries
 * holding the same values still compare unequal and hash apart.
 */
public class FmMasterDataEntryBean {
    /**
     * afterSale and afterSalePhone are stored independently; setting one never clears or checks
     * the other.
     */
    private String afterSale;
    private String afterSalePhone;
    private String brand;
    /**
     * Stored as a double with no unit or range enforced; negative, zero or NaN values pass through
     * the setter unchanged.
     */
    private double checkoutPeriod;
    /**
     * Kept as raw text rather than a date type, so whatever format the caller supplies is stored
     * and returned verbatim; comparing two of these compares strings, not dates.
     */
    private String contractExpireDate;
    private double depreciationRate;
    private String description;
    /**
     * Plain int with default 0; the setter accepts any value, so the meaning of each number is
     * left to the callers.
     */
    private int editStatus;
    private String enableTime;
    /**
     * The accessors getEquipmenType and setEquipmenType follow this exact spelling, so renaming
     * the field without its accessors, or the other way round, breaks every caller that uses them.
     */
    private String equipmenType;
    /**
     * equipmentCategory, equipmentCategoryId and equipmentCategoryName are three unrelated slots;
     * updating the id does not refresh the name or the category.
     */
    private String equipmentCategory;
    private String equipmentCategoryId;
    private String equipmentCategoryName;
    private String equipmentCode;
    private String equipmentId;
    private String equipmentName;
    private String equipmentStatus;
    private double equipmentValue;
    /**
     * A separate field from facilityStatus below, with its own getFacilittyStatus and
     * setFacilittyStatus; writing one leaves the other as it was, so code that reads a status must
     * pick the same one that was written.
     */
    private String facilittyStatus;
    private String facilityCategoryId;
    private String facilityCode;
    private String facilityId;
    private String facilityName;
    /**
     * Second status field, independent of facilittyStatus above.
     */
    private String facilityStatus;
    private String facilityUsualName;
    private String factoryName;
    private String fixCompanyId;
    /**
     * fixYears is a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String fixYears;
    private String flow;
    private String groupId;
    private String groupName;
    private String inMonitor;
    private String keyParameter;
    /**
     * lastCheckDate and newFixDate, like the other date fields here, are plain strings with no
     * ordering or format check.
     */
    private String lastCheckDate;
    private String lift;
    private String location;
    private String maintenanceCompany;
    private String maintenanceFrequency;
    private String managementGranularity;
    private String memo;
    private String model;
    private String newFixDate;
    /**
     * A double, so a whole count such as 3 is held as 3.0 and an unset value reads as 0.0.
     */
    private double number;
    private String organId;
    /**
     * Three parallel text slots, each with its own accessor pair; there is no indexed access, so
     * adding a fourth means a new field and new methods.
     */
    private String paramValue1;
    private String paramValue2;
    private String paramValue3;
    private String phoneNumber;
    private String power;
    private String qrCodeRelation;
    private String regionId;
    /**
     * Double defaulting to 0.0; nothing here computes it from the date fields, so it holds only
     * what a setter put in.
     */
    private double remainingTime;
    private String remark;
    /**
     * A String rather than a boolean, so any flag values are whatever text the caller stores.
     */
    private String required;
    private String superiorId;
    private String supplierId;
    /**
     * Int type code, distinct from the String equipmenType; the two are never compared or kept in
     * step.
     */
    private int type;
    private String userId;

    /**
     * The only field with an explicit initializer, so a fresh entry reports isBtnEnable() as true
     * until setBtnEnable(false) is called.
     */
    private boolean btnEnable = true;
    /**
     * A public compile-time constant, so other classes that read it get the value copied in when
     * they are compiled; changing the text here needs those classes rebuilt.
     */
    public static final String FMMASTERDATAINPUTBEAN= "famsterdatinputbean";

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
    }

    public double getEquipmentValue() {
        return equipmentValue;
    }

    /**
     * Stores the value as given, with no rounding or range check, so the getter returns exactly
     * this double.
     */
    public void setEquipmentValue(double equipmentValue) {
        this.equipmentValue = equipmentValue;
    }

    public double getDepreciationRate() {
        return depreciationRate;
    }

    public void setDepreciationRate(double depreciationRate) {
        this.depreciationRate = depreciationRate;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getAfterSale() {
        return afterSale;
    }

    public void setAfterSale(String afterSale) {
        this.afterSale = afterSale;
    }

    public String getAfterSalePhone() {
        return afterSalePhone;
    }

    public void setAfterSalePhone(String afterSalePhone) {
        this.afterSalePhone = afterSalePhone;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(String enableTime) {
        this.enableTime = enableTime;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getFixCompanyId() {
        return fixCompanyId;
    }

    public void setFixCompanyId(String fixCompanyId) {
        this.fixCompanyId = fixCompanyId;
    }

    public String getKeyParameter() {
        return keyParameter;
    }

    public void setKeyParameter(String keyParameter) {
        this.keyParameter = keyParameter;
    }

    public String getLift() {
        return lift;
    }

    public void setLift(String lift) {
        this.lift = lift;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMaintenanceCompany() {
        return maintenanceCompany;
    }

    public void setMaintenanceCompany(String maintenanceCompany) {
        this.maintenanceCompany = maintenanceCompany;
    }

    public String getMaintenanceFrequency() {
        return maintenanceFrequency;
    }

    public void setMaintenanceFrequency(String maintenanceFrequency) {
        this.maintenanceFrequency = maintenanceFrequency;
    }

    public String getParamValue1() {
        return paramValue1;
    }

    public void setParamValue1(String paramValue1) {
        this.paramValue1 = paramValue1;
    }

    public String getParamValue2() {
        return paramValue2;
    }

    public void setParamValue2(String paramValue2) {
        this.paramValue2 = paramValue2;
    }

    public String getParamValue3() {
        return paramValue3;
    }

    public void setParamValue3(String paramValue3) {
        this.paramValue3 = paramValue3;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getEquipmentCategoryName() {
        return equipmentCategoryName;
    }

    public void setEquipmentCategoryName(String equipmentCategoryName) {
        this.equipmentCategoryName = equipmentCategoryName;
    }

    public int getEditStatus() {
        return editStatus;
    }

    /**
     * Overwrites any earlier status; there is no check that the new value differs or follows a
     * sequence.
     */
    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }

    public String getFacilityStatus() {
        return facilityStatus;
    }

    public void setFacilityStatus(String facilityStatus) {
        this.facilityStatus = facilityStatus;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmenType() {
        return equipmenType;
    }

    public void setEquipmenType(String equipmenType) {
        this.equipmenType = equipmenType;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getEquipmentCategoryId() {
        return equipmentCategoryId;
    }

    public void setEquipmentCategoryId(String equipmentCategoryId) {
        this.equipmentCategoryId = equipmentCategoryId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLastCheckDate() {
        return lastCheckDate;
    }

    public void setLastCheckDate(String lastCheckDate) {
        this.lastCheckDate = lastCheckDate;
    }

    public String getNewFixDate() {
        return newFixDate;
    }

    public void setNewFixDate(String newFixDate) {
        this.newFixDate = newFixDate;
    }

    public String getFixYears() {
        return fixYears;
    }

    public void setFixYears(String fixYears) {
        this.fixYears = fixYears;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSuperiorId() {
        return superiorId;
    }

    public void setSuperiorId(String superiorId) {
        this.superiorId = superiorId;
    }

    public String getContractExpireDate() {
        return contractExpireDate;
    }

    public void setContractExpireDate(String contractExpireDate) {
        this.contractExpireDate = contractExpireDate;
    }

    public String getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(String equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public String getFacilityUsualName() {
        return facilityUsualName;
    }

    public void setFacilityUsualName(String facilityUsualName) {
        this.facilityUsualName = facilityUsualName;
    }

    public String getEquipmentCategory() {
        return equipmentCategory;
    }

    public void setEquipmentCategory(String equipmentCategory) {
        this.equipmentCategory = equipmentCategory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFacilityCategoryId() {
        return facilityCategoryId;
    }

    public void setFacilityCategoryId(String facilityCategoryId) {
        this.facilityCategoryId = facilityCategoryId;
    }

    public String getFacilityCode() {
        return facilityCode;
    }

    public void setFacilityCode(String facilityCode) {
        this.facilityCode = facilityCode;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getFacilittyStatus() {
        return facilittyStatus;
    }

    public void setFacilittyStatus(String facilittyStatus) {
        this.facilittyStatus = facilittyStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getInMonitor() {
        return inMonitor;
    }

    public void setInMonitor(String inMonitor) {
        this.inMonitor = inMonitor;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getManagementGranularity() {
        return managementGranularity;
    }

    public void setManagementGranularity(String managementGranularity) {
        this.managementGranularity = managementGranularity;
    }

    public double getNumber() {
        return number;
    }

    /**
     * Assigns directly, so a fractional value such as 2.5 is kept as 2.5.
     */
    public void setNumber(double number) {
        this.number = number;
    }

    public double getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(double remainingTime) {
        this.remainingTime = remainingTime;
    }

    public double getCheckoutPeriod() {
        return checkoutPeriod;
    }

    public void setCheckoutPeriod(double checkoutPeriod) {
        this.checkoutPeriod = checkoutPeriod;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getQrCodeRelation() {
        return qrCodeRelation;
    }

    public void setQrCodeRelation(String qrCodeRelation) {
        this.qrCodeRelation = qrCodeRelation;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Static and returns the same constant as the field, so callers without an instance can read
     * it through either route.
     */
    public static String getFMMASTERDATAINPUTBEAN() {
        return FMMASTERDATAINPUTBEAN;
    }
}
