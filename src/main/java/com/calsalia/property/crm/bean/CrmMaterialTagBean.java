/*
 * Serializable tag pairing a name with a long saveTime, which is 0 until set; the bean does not
 * interpret the time's unit.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;

public class CrmMaterialTagBean implements Serializable {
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
