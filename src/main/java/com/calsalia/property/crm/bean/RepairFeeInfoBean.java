/*
 * Serializable fee summary for a repair order: a list of labour fee rows, one material fee object,
 * the creator's name, the creation time and payment figures. Amounts, time and payment state are
 * all strings, so the bean neither formats nor totals them; the int artificialNum in each labour
 * row is its only numeric field. The labour list and the material object both stay null until set,
 * so readers must handle either being absent.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;
import java.util.List;

public class RepairFeeInfoBean implements Serializable {
    private List<RepairFeeInfoBean.RepairOrderArtificialFeeDtosBean> repairOrderArtificialFeeDtos;
    private RepairFeeInfoBean.RepairOrderMaterialFeeDtoBean repairOrderMaterialFeeDto;
    private String createUserName;
    private String createTime;
    /**
     * paymentAmount and arrearsAmount are separate strings that are not derived from each other or
     * from the fee rows: with fees of 100 and paymentAmount 60, arrearsAmount is still whatever
     * was set, not a computed 40.
     */
    private String paymentAmount;
    private String arrearsAmount;
    /**
     * Kept as a raw string; the bean does not map it onto any fixed set of states.
     */
    private String paymentState;

    public List<RepairFeeInfoBean.RepairOrderArtificialFeeDtosBean> getRepairOrderArtificialFeeDtos() {
        return repairOrderArtificialFeeDtos;
    }

    public void setRepairOrderArtificialFeeDtos(List<RepairFeeInfoBean.RepairOrderArtificialFeeDtosBean> repairOrderArtificialFeeDtos) {
        this.repairOrderArtificialFeeDtos = repairOrderArtificialFeeDtos;
    }

    public RepairFeeInfoBean.RepairOrderMaterialFeeDtoBean getRepairOrderMaterialFeeDto() {
        return repairOrderMaterialFeeDto;
    }

    public void setRepairOrderMaterialFeeDto(RepairFeeInfoBean.RepairOrderMaterialFeeDtoBean repairOrderMaterialFeeDto) {
        this.repairOrderMaterialFeeDto = repairOrderMaterialFeeDto;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getArrearsAmount() {
        return arrearsAmount;
    }

    public void setArrearsAmount(String arrearsAmount) {
        this.arrearsAmount = arrearsAmount;
    }

    public String getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(String paymentState) {
        this.paymentState = paymentState;
    }

    /**
     * One labour fee row: the detail name, an amount string and an int count that reads as 0 until
     * set.
     */
    public static class RepairOrderArtificialFeeDtosBean implements Serializable {
        private String repairTypeDetailName;
        private String artificialAmount;
        private int artificialNum;

        public String getRepairTypeDetailName() {
            return repairTypeDetailName;
        }

        public void setRepairTypeDetailName(String repairTypeDetailName) {
            this.repairTypeDetailName = repairTypeDetailName;
        }

        public String getArtificialAmount() {
            return artificialAmount;
        }

        public void setArtificialAmount(String artificialAmount) {
            this.artificialAmount = artificialAmount;
        }

        public int getArtificialNum() {
            return artificialNum;
        }

        public void setArtificialNum(int artificialNum) {
            this.artificialNum = artificialNum;
        }
    }

    /**
     * Material cost is a single total plus a text description rather than per-item rows.
     */
    public static class RepairOrderMaterialFeeDtoBean implements Serializable {
        private String materialTotalAmount;
        private String describe;

        public String getMaterialTotalAmount() {
            return materialTotalAmount;
        }

        public void setMaterialTotalAmount(String materialTotalAmount) {
            this.materialTotalAmount = materialTotalAmount;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
