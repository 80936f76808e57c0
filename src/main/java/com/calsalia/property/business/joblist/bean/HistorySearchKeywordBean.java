/*
 * Serializable container for a list of keyword entries, each holding a name and a savetime stored
 * as a long.
 */
package com.calsalia.property.business.joblist.bean;

import java.io.Serializable;
import java.util.List;

public class HistorySearchKeywordBean implements Serializable {
    /**
     * Null until setKeywordList is called. The getter hands back the same list instance, so edits
     * made through it change this bean.
     */
    private List<HistorySearchKeywordBean.KeywordBean> keywordList;

    public List<HistorySearchKeywordBean.KeywordBean> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<HistorySearchKeywordBean.KeywordBean> keywordList) {
        this.keywordList = keywordList;
    }

    public static class KeywordBean implements Serializable {
        private String name;
        /**
         * A primitive long that stays 0 when never set.
         */
        private long savetime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getSavetime() {
            return savetime;
        }

        public void setSavetime(long savetime) {
            this.savetime = savetime;
        }
    }
}
