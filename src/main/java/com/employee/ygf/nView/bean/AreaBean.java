/*
 * Parcelable model of a four-level organisation tree, together with the server's code and msg.
 * Each level holds ids, a name, an identification string and a typed list of the next level down,
 * while the deepest level holds parentId in place of a list. Each level's writeToParcel writes its
 * own fields and then passes its children to writeTypedList, which calls each child's
 * writeToParcel. The Parcel constructor reads them back through the child's CREATOR, so one Parcel
 * carries the whole tree. At every level the write order and the read order must match field for
 * field.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 组织架构树（区域公司 → 地区 → 片区 → 项目），code 为 "100" 时有效
 */
public class AreaBean implements Parcelable {
    /**
     * Server status kept as text, so it is compared as a string and not as a number.
     */
    private String code;
    private String msg;
    /**
     * Top-level nodes. This is null when a null list was written, because createTypedArrayList
     * returns null for a list written as null.
     */
    private List<DataBean> data;

    /**
     * Empty constructor, so the object can be built first and filled through setData.
     */
    public AreaBean() {
    }

    /**
     * Reads code, then msg, then the node list, mirroring writeToParcel, and the nested CREATOR
     * rebuilds each node with its own subtree.
     */
    protected AreaBean(Parcel in) {
        code = in.readString();
        msg = in.readString();
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so renaming
     * it breaks every Parcel read of this type.
     */
    public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel in) {
            return new AreaBean(in);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors travel in the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        // Writes each node through its own writeToParcel, which writes its children in turn, so
        // the full depth of the tree follows.
        dest.writeTypedList(data);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only setter on the outer class; code and msg have no setters here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Top level of the tree, whose children are ChildrenBeanXX nodes.
     */
    public static class DataBean implements Parcelable {
        /**
         * id, orgId and pid are plain ints stored as given, and nothing in this class checks them
         * or links them to each other.
         */
        private int id;
        private int orgId;
        private int pid;
        private String orgnazationName;
        private String codeIdentification;
        private List<ChildrenBeanXX> children;

        public DataBean() {
        }

        /**
         * Reads three ints, two strings, then the ChildrenBeanXX list, in the same order
         * writeToParcel uses. A new field must be added at the same position on both sides.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            orgId = in.readInt();
            pid = in.readInt();
            orgnazationName = in.readString();
            codeIdentification = in.readString();
            children = in.createTypedArrayList(ChildrenBeanXX.CREATOR);
        }

        /**
         * Used by the outer AreaBean to rebuild each entry of its data list.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(orgId);
            dest.writeInt(pid);
            dest.writeString(orgnazationName);
            dest.writeString(codeIdentification);
            // A null children list is written as null and comes back as null, not as an empty
            // list.
            dest.writeTypedList(children);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getOrgnazationName() {
            return orgnazationName;
        }

        public void setOrgnazationName(String orgnazationName) {
            this.orgnazationName = orgnazationName;
        }

        public String getCodeIdentification() {
            return codeIdentification;
        }

        public void setCodeIdentification(String codeIdentification) {
            this.codeIdentification = codeIdentification;
        }

        /**
         * Returns the stored list itself, so edits made through it change this node.
         */
        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        /**
         * Replaces the list reference, and later Parcel writes use the new list.
         */
        public void setChildren(List<ChildrenBeanXX> children) {
            this.children = children;
        }

        /**
         * Second level, whose children are ChildrenBeanX nodes read with that class's CREATOR.
         */
        public static class ChildrenBeanXX implements Parcelable {
            private int id;
            private int orgId;
            private int pid;
            private String orgnazationName;
            private String codeIdentification;
            private List<ChildrenBeanX> children;

            public ChildrenBeanXX() {
            }

            /**
             * Same layout as DataBean: three ints, two strings, then the child list. It must stay
             * in step with writeToParcel just below.
             */
            protected ChildrenBeanXX(Parcel in) {
                id = in.readInt();
                orgId = in.readInt();
                pid = in.readInt();
                orgnazationName = in.readString();
                codeIdentification = in.readString();
                children = in.createTypedArrayList(ChildrenBeanX.CREATOR);
            }

            /**
             * Referenced by DataBean's constructor to rebuild its children list.
             */
            public static final Creator<ChildrenBeanXX> CREATOR = new Creator<ChildrenBeanXX>() {
                @Override
                public ChildrenBeanXX createFromParcel(Parcel in) {
                    return new ChildrenBeanXX(in);
                }

                @Override
                public ChildrenBeanXX[] newArray(int size) {
                    return new ChildrenBeanXX[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(orgId);
                dest.writeInt(pid);
                dest.writeString(orgnazationName);
                dest.writeString(codeIdentification);
                // Recurses one level down through each ChildrenBeanX.
                dest.writeTypedList(children);
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getOrgnazationName() {
                return orgnazationName;
            }

            public void setOrgnazationName(String orgnazationName) {
                this.orgnazationName = orgnazationName;
            }

            public String getCodeIdentification() {
                return codeIdentification;
            }

            public void setCodeIdentification(String codeIdentification) {
                this.codeIdentification = codeIdentification;
            }

            /**
             * Returns the stored list itself, which is null when a null list was written for this
             * node.
             */
            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            /**
             * Stores the caller's list as it is; a null list is written as null and read back as
             * null.
             */
            public void setChildren(List<ChildrenBeanX> children) {
                this.children = children;
            }

            /**
             * Third level, whose children are leaf ChildrenBean nodes.
             */
            public static class ChildrenBeanX implements Parcelable {
                private int id;
                private int orgId;
                private int pid;
                private String orgnazationName;
                private String codeIdentification;
                private List<ChildrenBean> children;

                public ChildrenBeanX() {
                }

                /**
                 * Reads in the order writeToParcel writes: id, orgId, pid, name, identification,
                 * then the leaf list.
                 */
                protected ChildrenBeanX(Parcel in) {
                    id = in.readInt();
                    orgId = in.readInt();
                    pid = in.readInt();
                    orgnazationName = in.readString();
                    codeIdentification = in.readString();
                    children = in.createTypedArrayList(ChildrenBean.CREATOR);
                }

                /**
                 * Referenced by ChildrenBeanXX's constructor when it reads its children.
                 */
                public static final Creator<ChildrenBeanX> CREATOR = new Creator<ChildrenBeanX>() {
                    @Override
                    public ChildrenBeanX createFromParcel(Parcel in) {
                        return new ChildrenBeanX(in);
                    }

                    @Override
                    public ChildrenBeanX[] newArray(int size) {
                        return new ChildrenBeanX[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(id);
                    dest.writeInt(orgId);
                    dest.writeInt(pid);
                    dest.writeString(orgnazationName);
                    dest.writeString(codeIdentification);
                    // The leaf list is written last, and leaves write no further list.
                    dest.writeTypedList(children);
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getOrgId() {
                    return orgId;
                }

                public void setOrgId(int orgId) {
                    this.orgId = orgId;
                }

                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public String getOrgnazationName() {
                    return orgnazationName;
                }

                public void setOrgnazationName(String orgnazationName) {
                    this.orgnazationName = orgnazationName;
                }

                public String getCodeIdentification() {
                    return codeIdentification;
                }

                public void setCodeIdentification(String codeIdentification) {
                    this.codeIdentification = codeIdentification;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                /**
                 * Replacing the leaf list here changes what writeToParcel sends for this node.
                 */
                public void setChildren(List<ChildrenBean> children) {
                    this.children = children;
                }

                /**
                 * Leaf level: it has the same scalar fields as the levels above plus parentId and
                 * no child list, so reading stops here.
                 */
                public static class ChildrenBean implements Parcelable {
                    private int id;
                    private int orgId;
                    private int pid;
                    private String orgnazationName;
                    private String codeIdentification;
                    /**
                     * This int exists only at this level; it is written last and read last.
                     */
                    private int parentId;

                    public ChildrenBean() {
                    }

                    /**
                     * Reads the five fields shared with the upper levels, then parentId where the
                     * other levels read a child list.
                     */
                    protected ChildrenBean(Parcel in) {
                        id = in.readInt();
                        orgId = in.readInt();
                        pid = in.readInt();
                        orgnazationName = in.readString();
                        codeIdentification = in.readString();
                        parentId = in.readInt();
                    }

                    /**
                     * Referenced by ChildrenBeanX's constructor to rebuild the leaf list.
                     */
                    public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
                        @Override
                        public ChildrenBean createFromParcel(Parcel in) {
                            return new ChildrenBean(in);
                        }

                        @Override
                        public ChildrenBean[] newArray(int size) {
                            return new ChildrenBean[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeInt(id);
                        dest.writeInt(orgId);
                        dest.writeInt(pid);
                        dest.writeString(orgnazationName);
                        dest.writeString(codeIdentification);
                        // Must stay the final write to match the constructor, which reads parentId
                        // last.
                        dest.writeInt(parentId);
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getOrgId() {
                        return orgId;
                    }

                    public void setOrgId(int orgId) {
                        this.orgId = orgId;
                    }

                    public int getPid() {
                        return pid;
                    }

                    public void setPid(int pid) {
                        this.pid = pid;
                    }

                    public String getOrgnazationName() {
                        return orgnazationName;
                    }

                    public void setOrgnazationName(String orgnazationName) {
                        this.orgnazationName = orgnazationName;
                    }

                    public String getCodeIdentification() {
                        return codeIdentification;
                    }

                    public void setCodeIdentification(String codeIdentification) {
                        this.codeIdentification = codeIdentification;
                    }

                    public int getParentId() {
                        return parentId;
                    }

                    /**
                     * Plain setter, and nothing checks that parentId matches the node above.
                     */
                    public void setParentId(int parentId) {
                        this.parentId = parentId;
                    }


                }
            }
        }
    }
}
