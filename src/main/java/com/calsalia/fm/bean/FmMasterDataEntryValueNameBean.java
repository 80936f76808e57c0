/*
 * Holds the attribute values of one master-data entry, with equipment fields and facility fields
 * side by side, plus maintenance, contact and three generic parameter values. There is no logic
 * and only the default constructor, so any field not set reads as null. Only depreciationRate and
 * equipmentValue are numbers, as boxed Double. Every date, period, year count and status is kept
 * as raw String text.
 */
package com.calsalia.fm.bean;

public class FmMasterDataEntryValueNameBean {
    /**
     * afterSale and afterSalePhone are separate strings, and nothing here checks that they are
     * filled together.
     */
    private String afterSale;
    private String afterSalePhone;
    private String brand;
    private String checkoutPeriod;
    /**
     * Raw text with no date parsing or format check. Callers that need a date must parse it and
     * handle null or malformed values. The getter and setter use this same spelling, so renaming
     * the field means renaming them too.
     */
    private String contractExpireData;
    /**
     * A boxed Double rather than double, so null means no value while 0.0 is a real rate. Using a
     * null value in arithmetic or assigning it to a double unboxes it and throws
     * NullPointerException.
     */
    private Double depreciationRate;
    private String description;
    /**
     * Like the other time-like fields (lastCheckDate, newFixDate, contractExpireData,
     * remainingTime), this is a String. Comparing two of them compares text, not instants.
     */
    private String enableTime;
    /**
     * equipmentCategory and equipmentCategoryId are independent, and setting one does not update
     * the other.
     */
    private String equipmentCategory;
    private String equipmentCategoryId;
    private String equipmentCode;
    /**
     * Equipment ids and facility ids live in the same bean, and nothing here requires either group
     * to be filled or to agree with the other.
     */
    private String equipmentId;
    private String equipmentName;
    private String equipmentStatus;
    /**
     * The same null rule as depreciationRate applies: unboxing a missing value throws.
     */
    private Double equipmentValue;
    private String facilityCategoryId;
    private String facilityCode;
    private String facilityId;
    private String facilityName;
    /**
     * Status is free-form text, and no set of allowed values is enforced here.
     */
    private String facilityStatus;
    private String facilityUsualName;
    private String factoryName;
    private String fixCompanyId;
    /**
     * A String, so a numeric use requires parsing first, with a failure path for null or
     * non-numeric text.
     */
    private String fixYears;
    private String flow;
    private String groupId;
    private String inMonitor;
    private String keyParameter;
    private String lastCheckDate;
    private String lift;
    private String location;
    private String maintenanceCompany;
    /**
     * Kept as text, and no schedule is computed from it in this class.
     */
    private String maintenanceFrequency;
    private String managementGranularity;
    private String memo;
    private String model;
    private String newFixDate;
    private String number;
    /**
     * paramValue1 to paramValue3 are three untyped String slots. This class gives them no meaning
     * and does not link them to keyParameter.
     */
    private String paramValue1;
    private String paramValue2;
    private String paramValue3;
    private String phoneNumber;
    private String power;
    private String regionId;
    /**
     * Stored as given, not computed. Nothing here derives it from enableTime, fixYears or any
     * other field.
     */
    private String remainingTime;
    private String remark;
    /**
     * A plain String, and nothing here resolves it to another entry or checks it.
     */
    private String superiorId;
    private String supplierId;

    /**
     * Each accessor pair below reads or replaces one field directly. None of them validates, trims
     * or copies the value.
     */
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCheckoutPeriod() {
        return checkoutPeriod;
    }

    public void setCheckoutPeriod(String checkoutPeriod) {
        this.checkoutPeriod = checkoutPeriod;
    }

    public String getContractExpireData() {
        return contractExpireData;
    }

    public void setContractExpireData(String contractExpireData) {
        this.contractExpireData = contractExpireData;
    }

    /**
     * Returns the boxed value, so callers assigning it to a primitive double must check for null
     * first.
     */
    public Double getDepreciationRate() {
        return depreciationRate;
    }

    public void setDepreciationRate(Double depreciationRate) {
        this.depreciationRate = depreciationRate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(String enableTime) {
        this.enableTime = enableTime;
    }

    public String getEquipmentCategory() {
        return equipmentCategory;
    }

    public void setEquipmentCategory(String equipmentCategory) {
        this.equipmentCategory = equipmentCategory;
    }

    public String getEquipmentCategoryId() {
        return equipmentCategoryId;
    }

    public void setEquipmentCategoryId(String equipmentCategoryId) {
        this.equipmentCategoryId = equipmentCategoryId;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public String getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(String equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    /**
     * Same as getDepreciationRate: it may return null, and unboxing null throws.
     */
    public Double getEquipmentValue() {
        return equipmentValue;
    }

    public void setEquipmentValue(Double equipmentValue) {
        this.equipmentValue = equipmentValue;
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

    public String getFacilityStatus() {
        return facilityStatus;
    }

    public void setFacilityStatus(String facilityStatus) {
        this.facilityStatus = facilityStatus;
    }

    public String getFacilityUsualName() {
        return facilityUsualName;
    }

    public void setFacilityUsualName(String facilityUsualName) {
        this.facilityUsualName = facilityUsualName;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getFixCompanyId() {
        return fixCompanyId;
    }

    public void setFixCompanyId(String fixCompanyId) {
        this.fixCompanyId = fixCompanyId;
    }

    public String getFixYears() {
        return fixYears;
    }

    public void setFixYears(String fixYears) {
        this.fixYears = fixYears;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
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

    public String getKeyParameter() {
        return keyParameter;
    }

    public void setKeyParameter(String keyParameter) {
        this.keyParameter = keyParameter;
    }

    public String getLastCheckDate() {
        return lastCheckDate;
    }

    public void setLastCheckDate(String lastCheckDate) {
        this.lastCheckDate = lastCheckDate;
    }

    public String getLift() {
        return lift;
    }

    public void setLift(String lift) {
        this.lift = lift;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getManagementGranularity() {
        return managementGranularity;
    }

    public void setManagementGranularity(String managementGranularity) {
        this.managementGranularity = managementGranularity;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNewFixDate() {
        return newFixDate;
    }

    public void setNewFixDate(String newFixDate) {
        this.newFixDate = newFixDate;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSuperiorId() {
        return superiorId;
    }

    public void setSuperiorId(String superiorId) {
        this.superiorId = superiorId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }
}
