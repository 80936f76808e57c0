/*
 * Maps the reminder option response: data.leadTypes holds LeadTypesBean entries, each a display
 * name with an int type. Only LeadTypesBean is Parcelable. A single option can be passed to
 * another component, but the outer bean and DataBean cannot.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * taskList/queryLeadTypeEnum 的返回：提前提醒的选项（type 为提前量，-1 表示不提醒）
 */
public class QualityRemindTimeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<LeadTypesBean> leadTypes;

        public List<LeadTypesBean> getLeadTypes() {
            return leadTypes;
        }

        public void setLeadTypes(List<LeadTypesBean> leadTypes) {
            this.leadTypes = leadTypes;
        }

        public static class LeadTypesBean implements Parcelable {
            private String name;
            /**
             * Defaults to 0 until set, not -1; only an explicit -1 marks no reminder.
             */
            private int type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Kept alongside the Parcel constructor so an option can also be built without a
             * Parcel.
             */
            public LeadTypesBean() {
            }

            /**
             * Reads name then type, the order writeToParcel writes them; the two methods must
             * change together.
             */
            protected LeadTypesBean(Parcel in) {
                this.name = in.readString();
                this.type = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeInt(this.type);
            }

            /**
             * Used by Parcel to rebuild an option and to size arrays of them.
             */
            public static final Creator<LeadTypesBean> CREATOR = new Creator<LeadTypesBean>() {
                @Override
                public LeadTypesBean createFromParcel(Parcel source) {
                    return new LeadTypesBean(source);
                }

                @Override
                public LeadTypesBean[] newArray(int size) {
                    return new LeadTypesBean[size];
                }
            };
        }
    }
}
