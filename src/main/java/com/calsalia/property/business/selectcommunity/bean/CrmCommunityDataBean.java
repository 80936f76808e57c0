/*
 * Models a community response as a tree: a wrapper with code, message and data, where data holds
 * an update time and a list of communities. Each community lists its users and its buildings, each
 * building lists its rooms, and each room lists its masters. Buildings and rooms repeat the ids
 * and names of their parents, so a single building or room can be handed on alone and still say
 * where it belongs; the code never fills or checks these copies. Buildings and rooms also carry
 * mutable selection flags held in place on the shared objects.
 */
package com.calsalia.property.business.selectcommunity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper; code and message sit here while DataEntity carries its own qdpCode and
 * message, so a status may be reported at either level.
 */
public class CrmCommunityDataBean implements Serializable {
    private int code;
    private DataEntity data;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Its qdpCode and message are separate from the outer code and message; nothing here copies
     * one to the other.
     */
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
         * Declared after the status accessors; field order has no effect on how the getters and
         * setters behave.
         */
        private List<CommunitysEntity> communitys;
        /**
         * Stored as a plain string; nothing here parses or compares it as a time.
         */
        private String updateTime;

        public List<CommunitysEntity> getCommunitys() {
            return communitys;
        }

        public void setCommunitys(List<CommunitysEntity> communitys) {
            this.communitys = communitys;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * One community with two independent child lists: userList, which links to no building or
         * room, and buildList.
         */
        public static class CommunitysEntity implements Serializable {
            private String communityId;
            private String communityName;
            /**
             * Element types are written with their full nested names; they are the UserList and
             * BuildListEntity classes declared inside this class.
             */
            private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.UserList> userList;
            private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> buildList;

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            public List<CrmCommunityDataBean.DataEntity.CommunitysEntity.UserList> getUserList() {
                return userList;
            }

            public void setUserList(List<CrmCommunityDataBean.DataEntity.CommunitysEntity.UserList> userList) {
                this.userList = userList;
            }

            public List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> getBuildList() {
                return buildList;
            }

            public void setBuildList(List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> buildList) {
                this.buildList = buildList;
            }

            /**
             * One building; besides its own id and name it stores copies of its parent community's
             * id and name, which must be set by whoever builds the entry.
             */
            public static class BuildListEntity implements Serializable {
                /**
                 * Kept as an int rather than a boolean, so any integer the source sends is stored
                 * unchanged; nothing here restricts it to 0 or 1.
                 */
                private int buildingIsPublic;
                private String buildId;
                /**
                 * Rooms held under this building; each room also stores its own buildId and
                 * buildName, which are not checked against this building's.
                 */
                private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> roomList;
                private String buildName;
                /**
                 * last_select and selscted are two independent selection flags, both false by
                 * default; each setter changes only its own field on this entry, not the other
                 * flag or any room's flag.
                 */
                private boolean last_select;
                private boolean selscted;
                /**
                 * Copies of the parent community's id and name; they hold whatever was set and are
                 * not tied to the enclosing CommunitysEntity.
                 */
                private String communityName;
                private String communityId;

                public int getBuildingIsPublic() {
                    return buildingIsPublic;
                }

                public void setBuildingIsPublic(int buildingIsPublic) {
                    this.buildingIsPublic = buildingIsPublic;
                }

                public String getBuildId() {
                    return buildId;
                }

                public void setBuildId(String buildId) {
                    this.buildId = buildId;
                }

                public List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> getRoomList() {
                    return roomList;
                }

                public void setRoomList(List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> roomList) {
                    this.roomList = roomList;
                }

                public String getBuildName() {
                    return buildName;
                }

                public void setBuildName(String buildName) {
                    this.buildName = buildName;
                }

                public boolean isLast_select() {
                    return last_select;
                }

                public void setLast_select(boolean last_select) {
                    this.last_select = last_select;
                }

                public boolean isSelscted() {
                    return selscted;
                }

                public void setSelscted(boolean selscted) {
                    this.selscted = selscted;
                }

                public String getCommunityName() {
                    return communityName;
                }

                public void setCommunityName(String communityName) {
                    this.communityName = communityName;
                }

                public String getCommunityId() {
                    return communityId;
                }

                public void setCommunityId(String communityId) {
                    this.communityId = communityId;
                }

                /**
                 * One room; it repeats the building and community ids and names so it can be used
                 * apart from the tree.
                 */
                public static class RoomListEntity implements Serializable {
                    private String roomId;
                    private String roomSign;
                    private String buildId;
                    private String buildName;
                    private String communityId;
                    private String communityName;
                    /**
                     * Integer flag stored as received, like buildingIsPublic on the building; a
                     * room's value is not derived from its building's.
                     */
                    private int roomIsPublic;
                    /**
                     * Room-level selection, separate from the building's selscted; marking a
                     * building does not mark its rooms here.
                     */
                    private boolean selscted;
                    /**
                     * Masters of this room, each with id, name, link type and phone; an empty or
                     * null list is stored unchanged.
                     */
                    private List<MasterListEntity> masterList;
                    private String roomName;

                    public String getRoomId() {
                        return roomId;
                    }

                    public void setRoomId(String roomId) {
                        this.roomId = roomId;
                    }

                    public String getRoomSign() {
                        return roomSign;
                    }

                    public void setRoomSign(String roomSign) {
                        this.roomSign = roomSign;
                    }

                    public String getBuildId() {
                        return buildId;
                    }

                    public void setBuildId(String buildId) {
                        this.buildId = buildId;
                    }

                    public String getBuildName() {
                        return buildName;
                    }

                    public void setBuildName(String buildName) {
                        this.buildName = buildName;
                    }

                    public String getCommunityId() {
                        return communityId;
                    }

                    public void setCommunityId(String communityId) {
                        this.communityId = communityId;
                    }

                    public String getCommunityName() {
                        return communityName;
                    }

                    public void setCommunityName(String communityName) {
                        this.communityName = communityName;
                    }

                    public int getRoomIsPublic() {
                        return roomIsPublic;
                    }

                    public void setRoomIsPublic(int roomIsPublic) {
                        this.roomIsPublic = roomIsPublic;
                    }

                    public boolean isSelscted() {
                        return selscted;
                    }

                    public void setSelscted(boolean selscted) {
                        this.selscted = selscted;
                    }

                    public List<MasterListEntity> getMasterList() {
                        return masterList;
                    }

                    public void setMasterList(List<MasterListEntity> masterList) {
                        this.masterList = masterList;
                    }

                    public String getRoomName() {
                        return roomName;
                    }

                    public void setRoomName(String roomName) {
                        this.roomName = roomName;
                    }

                    /**
                     * One master of a room; all four fields are plain strings, including phone, so
                     * leading zeros or symbols in a number are kept as given.
                     */
                    public static class MasterListEntity implements Serializable {
                        private String masterId;
                        private String masterName;
                        private String linkType;
                        private String phone;

                        public String getMasterId() {
                            return masterId;
                        }

                        public void setMasterId(String masterId) {
                            this.masterId = masterId;
                        }

                        public String getMasterName() {
                            return masterName;
                        }

                        public void setMasterName(String masterName) {
                            this.masterName = masterName;
                        }

                        public String getLinkType() {
                            return linkType;
                        }

                        public void setLinkType(String linkType) {
                            this.linkType = linkType;
                        }

                        public String getPhone() {
                            return phone;
                        }

                        public void setPhone(String phone) {
                            this.phone = phone;
                        }
                    }
                }
            }

            /**
             * One user of a community; roleIds holds role ids as strings and is the only link from
             * a user to roles in this tree.
             */
            public static class UserList implements Serializable {
                private String userId;
                private String userName;
                private List<String> roleIds;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public List<String> getRoleIds() {
                    return roleIds;
                }

                public void setRoleIds(List<String> roleIds) {
                    this.roleIds = roleIds;
                }
            }
        }
    }
}
