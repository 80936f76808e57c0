/*
 * Serializable holder for one attachment's path, type and radioTime, all kept as strings that the
 * accessors store and return unchanged.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;

public class CrmAttachBean implements Serializable {
    private String path;
    private String type;
    private String radioTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRadioTime() {
        return radioTime;
    }

    public void setRadioTime(String radioTime) {
        this.radioTime = radioTime;
    }
}
