/*
 * Holds a list of reason entries, each pairing a long fmLabelId with a cause type name. There is
 * no logic, and the list is null until set.
 */
package com.calsalia.fm.bean;

import java.util.List;

public class FmReasonNotEquipBean {
    private List<ReasonNotEquipItem> notFmShowDtoList;

    public List<ReasonNotEquipItem> getNotFmShowDtoList() {
        return notFmShowDtoList;
    }

    public void setNotFmShowDtoList(List<ReasonNotEquipItem> notFmShowDtoList) {
        this.notFmShowDtoList = notFmShowDtoList;
    }

    public static class ReasonNotEquipItem {
        /**
         * A primitive long, so an entry whose id was never set reads as 0, and this class cannot
         * tell that apart from a real id of 0.
         */
        private long fmLabelId;
        private String causeTypeName;

        public long getFmLabelId() {
            return fmLabelId;
        }

        public void setFmLabelId(long fmLabelId) {
            this.fmLabelId = fmLabelId;
        }

        public String getCauseTypeName() {
            return causeTypeName;
        }

        public void setCauseTypeName(String causeTypeName) {
            this.causeTypeName = causeTypeName;
        }
    }
}
