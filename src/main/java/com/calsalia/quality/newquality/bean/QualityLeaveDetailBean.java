/*
 * Pairs an int code with a QualityLeaveOrderItem payload through getters and setters; it is
 * neither Parcelable nor Serializable.
 */
package com.calsalia.quality.newquality.bean;

/**
 * @功能:下发工单折叠状态数据类
 */

public class QualityLeaveDetailBean {

    private int code;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private QualityLeaveOrderItem data;

    public QualityLeaveOrderItem getData() {
        return data;
    }

    public void setData(QualityLeaveOrderItem data) {
        this.data = data;
    }
}
