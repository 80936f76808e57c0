/*
 * Serializable record of one material item: number, id, organisation and warehouse ids, display
 * name and unit, plus two int quantities. Both quantities start at 0 and the setters accept any
 * int, negatives included, without comparing one with the other. Every string field is null until
 * set.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;

public class CrmMaterialBean implements Serializable {
    /**
     * Plain int, so values outside the int range cannot be held; nothing here keeps it at or below
     * materialCurrentAmount.
     */
    private int deliveryAmount;
    private int materialCurrentAmount;
    private String materialNo;
    private String materialName;
    private String orgId;
    private String materialUnit;
    /**
     * Ids are strings with no format check; an unset one reads as null.
     */
    private String materialId;
    private String wareHouseId;

    public int getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(int deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public int getMaterialCurrentAmount() {
        return materialCurrentAmount;
    }

    public void setMaterialCurrentAmount(int materialCurrentAmount) {
        this.materialCurrentAmount = materialCurrentAmount;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public void setMaterialUnit(String materialUnit) {
        this.materialUnit = materialUnit;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getWareHouseId() {
        return wareHouseId;
    }

    public void setWareHouseId(String wareHouseId) {
        this.wareHouseId = wareHouseId;
    }
}
