/*
 * Wraps a single QualityStandardBean in data, with no list or status code around it.
 */
package com.calsalia.quality.newquality.bean;

/**
 * item/queryTaskItem 的返回：一条标准的详情
 */
public class QualityStandardDetailBean {
    private QualityStandardBean data;

    public QualityStandardBean getData() {
        return data;
    }

    public void setData(QualityStandardBean data) {
        this.data = data;
    }

}
