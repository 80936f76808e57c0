/*
 * Serializable response shape: a top-level int code and a DataEntity. DataEntity holds a qdpCode,
 * a message, a list of DicListEntity options and an int isNotChoiceForComplain. Each DicListEntity
 * adds a local select flag beside its dicValue and dicName.
 */
package com.calsalia.property.business.jobtransmit.bean;

import java.io.Serializable;
import java.util.List;

public class CrmTransmitJobTabBean implements Serializable {
    /**
     * A primitive int, so a code that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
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
         * Null until set. A caller must check it before iterating the options.
         */
        private List<CrmTransmitJobTabBean.DataEntity.DicListEntity> dicList;
        /**
         * Held as an int rather than a boolean, so it can store any integer, and it reads 0 when
         * never set.
         */
        private int isNotChoiceForComplain;

        public List<CrmTransmitJobTabBean.DataEntity.DicListEntity> getDicList() {
            return dicList;
        }

        public void setDicList(List<CrmTransmitJobTabBean.DataEntity.DicListEntity> dicList) {
            this.dicList = dicList;
        }

        public int getIsNotChoiceForComplain() {
            return isNotChoiceForComplain;
        }

        public void setIsNotChoiceForComplain(int isNotChoiceForComplain) {
            this.isNotChoiceForComplain = isNotChoiceForComplain;
        }

        public static class DicListEntity implements Serializable {
            /**
             * Starts false, so every option begins unselected until a caller marks it.
             */
            private boolean select;
            private String dicValue;
            private String dicName;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getDicValue() {
                return dicValue;
            }

            public void setDicValue(String dicValue) {
                this.dicValue = dicValue;
            }

            public String getDicName() {
                return dicName;
            }

            public void setDicName(String dicName) {
                this.dicName = dicName;
            }
        }
    }
}
