/*
 * Serializable wrapper whose DataBean holds two strings, forwardIs and forwardCode. forwardIs is a
 * String, not a boolean, so it must be compared by string value. data is null until set, so
 * getData() needs a null check before its fields are read.
 */
package com.calsalia.property.business.overjob.bean;

import java.io.Serializable;

public class OverJobTransformBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String forwardIs;
        private String forwardCode;

        public String getForwardIs() {
            return forwardIs;
        }

        public void setForwardIs(String forwardIs) {
            this.forwardIs = forwardIs;
        }

        public String getForwardCode() {
            return forwardCode;
        }

        public void setForwardCode(String forwardCode) {
            this.forwardCode = forwardCode;
        }
    }
}
