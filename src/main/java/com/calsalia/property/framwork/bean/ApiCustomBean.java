/*
 * Response holder for a template of custom fields: an integer code and a data block with a
 * message, a template id and type, and the list of field definitions in templateBase. Every field
 * is private and reached through plain getters and setters that store and return values unchanged,
 * with no validation.
 */
package com.calsalia.property.framwork.bean;

import java.io.Serializable;
import java.util.List;

public class ApiCustomBean implements Serializable {
    /**
     * Null until set, so callers must check it before reading the template.
     */
    private DataEntity data;
    private int code;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataEntity implements Serializable {
        private String message;
        /**
         * getTemplateBase returns this list itself, not a copy, and setTemplateBase keeps the
         * caller's list, so edits through either side alter this bean.
         */
        private List<ApiCustomBean.DataEntity.CustomizeBean> templateBase;
        private String templateId;
        private String templateType;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<ApiCustomBean.DataEntity.CustomizeBean> getTemplateBase() {
            return templateBase;
        }

        public void setTemplateBase(List<ApiCustomBean.DataEntity.CustomizeBean> templateBase) {
            this.templateBase = templateBase;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        /**
         * One custom field definition. templateId and templateType appear both here and on
         * DataEntity, and nothing in this class keeps the copies equal.
         */
        public static class CustomizeBean implements Serializable {
            private String templateId;
            private String customizeId;
            private String customizeName;
            /**
             * customizeType, required and isBuiltIn are ints, not booleans or enums, and accept
             * any value; their meaning is decided by the code that reads them.
             */
            private int customizeType;
            private int required;
            private int isBuiltIn;
            /**
             * Possible values for the field, held by reference like templateBase and null until
             * set.
             */
            private List<String> customizeValue;
            private String templateType;

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public String getCustomizeId() {
                return customizeId;
            }

            public void setCustomizeId(String customizeId) {
                this.customizeId = customizeId;
            }

            public String getCustomizeName() {
                return customizeName;
            }

            public void setCustomizeName(String customizeName) {
                this.customizeName = customizeName;
            }

            public int getCustomizeType() {
                return customizeType;
            }

            public void setCustomizeType(int customizeType) {
                this.customizeType = customizeType;
            }

            public int getRequired() {
                return required;
            }

            public void setRequired(int required) {
                this.required = required;
            }

            public int getIsBuiltIn() {
                return isBuiltIn;
            }

            public void setIsBuiltIn(int isBuiltIn) {
                this.isBuiltIn = isBuiltIn;
            }

            public List<String> getCustomizeValue() {
                return customizeValue;
            }

            public void setCustomizeValue(List<String> customizeValue) {
                this.customizeValue = customizeValue;
            }

            public String getTemplateType() {
                return templateType;
            }

            public void setTemplateType(String templateType) {
                this.templateType = templateType;
            }
        }
    }
}
