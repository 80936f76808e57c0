/*
 * Describes a three-level tree, categories each holding parts and parts each holding causes with a
 * selected flag, plus message and toast strings, and moves the whole tree between components as
 * Parcelables. Each level's writeToParcel writes its own scalar fields and then its child list
 * with writeTypedList, and its Parcel constructor reads them back in the same order and rebuilds
 * the children through the child class's CREATOR. One top-level write or read therefore recurses
 * all the way down to the causes.
 */
package com.calsalia.fm.bean.fmbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FmMainPartBean implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.toast);
        dest.writeTypedList(this.partTreeDtos);
    }

    public FmMainPartBean() {
    }

    /**
     * Mirror of writeToParcel; createTypedArrayList reads the count and builds each
     * MainPartCategory with its CREATOR, returning null when a null list was written, so
     * partTreeDtos may be null after unparcelling.
     */
    protected FmMainPartBean(Parcel in) {
        this.message = in.readString();
        this.toast = in.readString();
        this.partTreeDtos = in.createTypedArrayList(MainPartCategory.CREATOR);
    }

    /**
     * Android finds this field by name; newArray only allocates an empty array.
     */
    public static final Creator<FmMainPartBean> CREATOR = new Creator<FmMainPartBean>() {
        @Override
        public FmMainPartBean createFromParcel(Parcel source) {
            return new FmMainPartBean(source);
        }

        @Override
        public FmMainPartBean[] newArray(int size) {
            return new FmMainPartBean[size];
        }
    };

    private String message;
    private String toast;
    private List<MainPartCategory> partTreeDtos;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public List<MainPartCategory> getPartTreeDtos() {
        return partTreeDtos;
    }

    public void setPartTreeDtos(List<MainPartCategory> partTreeDtos) {
        this.partTreeDtos = partTreeDtos;
    }

    /**
     * One category node: categoryId as a long, the name, an int type and its part list, read back
     * in that same order.
     */
    public static class MainPartCategory  implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.categoryId);
            dest.writeString(this.categoryName);
            dest.writeInt(this.type);
            dest.writeTypedList(this.partDtoList);
        }

        public MainPartCategory() {
        }

        /**
         * categoryId is read with readLong; changing it to readInt on only one side would misalign
         * the name, type and part list that follow.
         */
        protected MainPartCategory(Parcel in) {
            this.categoryId = in.readLong();
            this.categoryName = in.readString();
            this.type = in.readInt();
            // Each part is built by PartCategoryItem.CREATOR, which in turn reads its causes, so
            // this one call restores the whole subtree below the category.
            this.partDtoList = in.createTypedArrayList(PartCategoryItem.CREATOR);
        }

        /**
         * Referenced by the parent's createTypedArrayList as well as looked up by Android, so
         * renaming it breaks both.
         */
        public static final Parcelable.Creator<MainPartCategory> CREATOR = new Parcelable.Creator<MainPartCategory>() {
            @Override
            public MainPartCategory createFromParcel(Parcel source) {
                return new MainPartCategory(source);
            }

            @Override
            public MainPartCategory[] newArray(int size) {
                return new MainPartCategory[size];
            }
        };

        private long categoryId;
        private String categoryName;
        private int type;
        private List<PartCategoryItem> partDtoList;

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<PartCategoryItem> getPartDtoList() {
            return partDtoList;
        }

        public void setPartDtoList(List<PartCategoryItem> partDtoList) {
            this.partDtoList = partDtoList;
        }

        /**
         * Middle level of the tree: a part id and name with the list of causes under it.
         */
        public static class PartCategoryItem implements Parcelable {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.partId);
                dest.writeString(this.partName);
                // The causes are written last, each through its own writeToParcel.
                dest.writeTypedList(this.causeVoList);
            }

            public PartCategoryItem() {
            }

            protected PartCategoryItem(Parcel in) {
                this.partId = in.readLong();
                this.partName = in.readString();
                this.causeVoList = in.createTypedArrayList(PartCauseList.CREATOR);
            }

            public static final Parcelable.Creator<PartCategoryItem> CREATOR = new Parcelable.Creator<PartCategoryItem>() {
                @Override
                public PartCategoryItem createFromParcel(Parcel source) {
                    return new PartCategoryItem(source);
                }

                @Override
                public PartCategoryItem[] newArray(int size) {
                    return new PartCategoryItem[size];
                }
            };

            private long partId;
            private String partName;
            private List<PartCauseList> causeVoList;

            public long getPartId() {
                return partId;
            }

            public void setPartId(long partId) {
                this.partId = partId;
            }

            public String getPartName() {
                return partName;
            }

            public void setPartName(String partName) {
                this.partName = partName;
            }

            public List<PartCauseList> getCauseVoList() {
                return causeVoList;
            }

            public void setCauseVoList(List<PartCauseList> causeVoList) {
                this.causeVoList = causeVoList;
            }

            /**
             * Leaf of the tree; it has no child list, so parcelling stops here.
             */
            public static class PartCauseList  implements Parcelable {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeLong(this.causeId);
                    dest.writeString(this.causeName);
                    // selected travels as a single byte, 1 for true and 0 for false, and is read
                    // back with readByte.
                    dest.writeByte(this.selected ? (byte) 1: (byte) 0);
                }

                public PartCauseList() {
                }

                protected PartCauseList(Parcel in) {
                    this.causeId = in.readLong();
                    this.causeName = in.readString();
                    // Any nonzero byte reads as true, so a written 1 gives true and a written 0
                    // gives false.
                    this.selected = in.readByte() != 0;
                }

                public static final Parcelable.Creator<PartCauseList> CREATOR = new Parcelable.Creator<PartCauseList>() {
                    @Override
                    public PartCauseList createFromParcel(Parcel source) {
                        return new PartCauseList(source);
                    }

                    @Override
                    public PartCauseList[] newArray(int size) {
                        return new PartCauseList[size];
                    }
                };

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * Because the getters return the stored lists rather than copies, setting selected
                 * on a cause taken from a part's list changes it in place inside the tree.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                private long causeId;
                private String causeName;
                private boolean selected;

                public long getCauseId() {
                    return causeId;
                }

                public void setCauseId(long causeId) {
                    this.causeId = causeId;
                }

                public String getCauseName() {
                    return causeName;
                }

                public void setCauseName(String causeName) {
                    this.causeName = causeName;
                }
            }
        }
    }
}
