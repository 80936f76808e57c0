/*
 * Serializable response shape: a top-level int code and a DataEntity with qdpCode, message and a
 * desGroup list. Each DesgroupEntity links one woTypeId to a list of destr strings.
 */
package com.calsalia.property.business.outcallback.bean;

import java.io.Serializable;
import java.util.List;

public class OutCallBean implements Serializable {
    /**
     * Defaults to 0 when never set, the same value as an explicit 0.
     */
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private int qdpCode;
        private String message;

        public int getQdpCode() {
            return qdpCode;
        }

        public void setQdpCode(int qdpCode) {
            this.qdpCode = qdpCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Null until set. Each entry's destr list may also be null on its own.
         */
        private List<OutCallBean.DataEntity.DesgroupEntity> desGroup;

        public List<OutCallBean.DataEntity.DesgroupEntity> getDesGroup() {
            return desGroup;
        }

        public void setDesGroup(List<OutCallBean.DataEntity.DesgroupEntity> desGroup) {
            this.desGroup = desGroup;
        }

        /**
         * Holds several destr strings under one woTypeId, so a lookup by id yields a whole list
         * rather than a single value.
         */
        public static class DesgroupEntity implements Serializable {
            private String woTypeId;
            private List<String> destr;

            public String getWoTypeId() {
                return woTypeId;
            }

            public void setWoTypeId(String woTypeId) {
                this.woTypeId = woTypeId;
            }

            public List<String> getDestr() {
                return destr;
            }

            public void setDestr(List<String> destr) {
                this.destr = destr;
            }
        }
    }
}
