/*
 * Holds the display name of one pay status tag, read and written through its single getter and
 * setter pair.
 */
package com.taldabex.paylevyfee.bean;

/**
 * 缴费状态标签
 */
public class LevyFeesPayStatusTagBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
