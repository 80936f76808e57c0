/*
 * Serializable response wrapper whose data object holds a single toast string; getData returns
 * null until setData is called.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;

public class CrmBaseResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload carrying only the toast text, null until set.
     */
    public static class DataBean implements Serializable {
        private String toast;

        public String getToast() {
            return toast;
        }

        public void setToast(String toast) {
            this.toast = toast;
        }
    }
}
