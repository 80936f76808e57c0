/*
 * Parcelable holder for one greeting template: its id, text and type, which have no setters and so
 * stay as read.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 生日短信模板；templateType 0 系统预设，1 自定义
 */
public class BirthTemplateBean implements Parcelable {
    private long id;
    private String content;
    private int templateType;

    public BirthTemplateBean() {
    }

    /**
     * Reads a long, a string and an int in exactly the order writeToParcel writes them. Changing
     * one side without the other misaligns every later field.
     */
    protected BirthTemplateBean(Parcel in) {
        id = in.readLong();
        content = in.readString();
        templateType = in.readInt();
    }

    /**
     * Android finds this field by its name CREATOR when it rebuilds the object from a Parcel.
     */
    public static final Creator<BirthTemplateBean> CREATOR = new Creator<BirthTemplateBean>() {
        @Override
        public BirthTemplateBean createFromParcel(Parcel in) {
            return new BirthTemplateBean(in);
        }

        @Override
        public BirthTemplateBean[] newArray(int size) {
            return new BirthTemplateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeInt(templateType);
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getTemplateType() {
        return templateType;
    }
}
