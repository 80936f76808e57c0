/*
 * Pairs a deadline option's text with a select flag that starts false; time is a String, not a
 * number.
 */
package com.calsalia.quality.newquality.bean;

/**
 * 整改时限的一个选项
 */
public class QualityRecordTimeBean {
    private String time;
    private boolean select;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
