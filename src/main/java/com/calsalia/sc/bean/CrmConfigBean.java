/*
 * Wraps a single on/off setting under data; crmConfig is false when never set, because boolean
 * fields default to false.
 */
package com.calsalia.sc.bean;

/**
 * CRM 开关 (agent/app/getCrmConfig)
 */
public class CrmConfigBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean crmConfig;

        public boolean isCrmConfig() {
            return crmConfig;
        }

        public void setCrmConfig(boolean crmConfig) {
            this.crmConfig = crmConfig;
        }
    }
}
