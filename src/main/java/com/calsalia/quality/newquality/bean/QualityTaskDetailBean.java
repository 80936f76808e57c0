/*
 * Holds an integer code next to a QualityTaskBean payload, through plain getters and setters with
 * no parcel support or checks.
 */
package com.calsalia.quality.newquality.bean;

public class QualityTaskDetailBean {

    private int code;
    private QualityTaskBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public QualityTaskBean getData() {
        return data;
    }

    public void setData(QualityTaskBean data) {
        this.data = data;
    }
}
