/*
 * Serializable holder for a single int code, which reads as 0 until set.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;

public class CrmShowHelperBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
