/*
 * Holds an integer code and a list of groups, each with an id, a name and its own list of
 * selectable entries. The group type is Parcelable so it can be passed between Android components,
 * while the entries inside it travel through Java serialization.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvSubSystemAndFailureCauseBean implements Serializable {
    public int code;
    public DataEntity data;

    public static class DataEntity implements Serializable {
        public List<LiftSubSystemDtoListEntity> liftSubSystemDtoList;

        public static class LiftSubSystemDtoListEntity implements Parcelable {
            public List<FailuresEntity> failures;
            public int orderTypeId;
            public String orderTypeName;

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written in the order list, int, string. The Parcel constructor must read in
                // exactly this order, or every later field is decoded from the wrong bytes.
                dest.writeList(this.failures);
                dest.writeInt(this.orderTypeId);
                dest.writeString(this.orderTypeName);
            }

            public LiftSubSystemDtoListEntity() {
            }

            protected LiftSubSystemDtoListEntity(Parcel in) {
                // readList appends into an existing list, so one is created first. As a result, a
                // null failures list written by writeList comes back as an empty list, not null.
                this.failures = new ArrayList<>();
                in.readList(this.failures, FailuresEntity.class.getClassLoader());
                this.orderTypeId = in.readInt();
                this.orderTypeName = in.readString();
            }

            public static final Creator<LiftSubSystemDtoListEntity> CREATOR = new Creator<LiftSubSystemDtoListEntity>() {
                @Override
                public LiftSubSystemDtoListEntity createFromParcel(Parcel source) {
                    return new LiftSubSystemDtoListEntity(source);
                }

                @Override
                public LiftSubSystemDtoListEntity[] newArray(int size) {
                    return new LiftSubSystemDtoListEntity[size];
                }
            };

            @Override
            public int describeContents() {
                // Returns 0 because none of the written values are file descriptors.
                return 0;
            }

            public static class FailuresEntity implements Serializable {
                public int parentId;
                public String parentTypeName;
                public int orderTypeId;
                public String orderTypeName;
                public boolean select;
            }
        }
    }
}
