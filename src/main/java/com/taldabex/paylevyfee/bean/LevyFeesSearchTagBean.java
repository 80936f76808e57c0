/*
 * Holds one search history entry: the searched text and the time it was saved, stored as a plain
 * long that the caller supplies.
 */
package com.taldabex.paylevyfee.bean;

/**
 * 搜索历史, kept a week
 */
public class LevyFeesSearchTagBean {

    private String name;
    private long saveTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
