/*
 * Serializable holder for a selectable list item with an id, a display name and a selected flag,
 * nested as OwerTab.DataEntity.ListEntity. The outer classes only scope that type.
 */
package com.calsalia.property.business.jobdetail.bean;

import java.io.Serializable;

public class OwerTab implements Serializable {

    public static class DataEntity implements Serializable {

        public static class ListEntity implements Serializable {
            /**
             * A primitive boolean defaulting to false, so a new ListEntity starts unselected until
             * setSelect(true) is called.
             */
            private boolean select;
            private String markId;
            private String markName;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getMarkId() {
                return markId;
            }

            public void setMarkId(String markId) {
                this.markId = markId;
            }

            public String getMarkName() {
                return markName;
            }

            public void setMarkName(String markName) {
                this.markName = markName;
            }
        }
    }
}
