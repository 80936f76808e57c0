/*
 * Wraps a list of groups, each an id and name pair; the list is kept by reference and is null
 * until set.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmGroupBean {
    private List<GrouplistBean> grouplist;

    public List<GrouplistBean> getGrouplist() {
        return grouplist;
    }

    public void setGrouplist(List<GrouplistBean> grouplist) {
        this.grouplist = grouplist;
    }

    /**
     * One group, with its id stored as a String and its display name.
     */
    public static class GrouplistBean {
        private String groupId;
        private String groupName;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
