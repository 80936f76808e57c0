/*
 * Maps the user's permission response to a nested object holding the CRM report flag. The flag is
 * a String rather than a boolean, so callers compare it against the value they expect; it is null
 * when never set.
 */
package com.calsalia.sc.bean;

/**
 * 用户权限：{"permisson":{"createReportCRM":"1"}}
 */
public class PermissionBean {

    private PermissonBean permisson;

    public PermissonBean getPermisson() {
        return permisson;
    }

    public void setPermisson(PermissonBean permisson) {
        this.permisson = permisson;
    }

    public static class PermissonBean {
        /**
         * CRM创建报事权限
         */
        private String createReportCRM;

        public String getCreateReportCRM() {
            return createReportCRM;
        }

        public void setCreateReportCRM(String createReportCRM) {
            this.createReportCRM = createReportCRM;
        }
    }
}
