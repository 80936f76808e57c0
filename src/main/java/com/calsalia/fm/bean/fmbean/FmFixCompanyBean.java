/*
 * Wraps a list of repair company entries, each an id and name pair; the list is stored and
 * returned by reference and is null until set.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmFixCompanyBean {
    private List<FmCompanyVoList> fmCompanyVoList;

    public List<FmCompanyVoList> getFmCompanyVoList() {
        return fmCompanyVoList;
    }

    public void setFmCompanyVoList(List<FmCompanyVoList> fmCompanyVoList) {
        this.fmCompanyVoList = fmCompanyVoList;
    }

    /**
     * Despite its plural name, each instance is a single company entry with two strings.
     */
    public static class FmCompanyVoList {
        private String fixCompanyId;
        private String fixCompanyName;

        public String getFixCompanyId() {
            return fixCompanyId;
        }

        public void setFixCompanyId(String fixCompanyId) {
            this.fixCompanyId = fixCompanyId;
        }

        public String getFixCompanyName() {
            return fixCompanyName;
        }

        public void setFixCompanyName(String fixCompanyName) {
            this.fixCompanyName = fixCompanyName;
        }
    }
}
