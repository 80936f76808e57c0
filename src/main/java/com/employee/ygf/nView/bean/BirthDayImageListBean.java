/*
 * Holds a list of ImageBean images; the outer class has no serialization interface, so only single
 * ImageBean items can go into a Parcel. Each ImageBean carries an image id and URL, type, status,
 * a font color and bookkeeping fields, all as strings.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BirthDayImageListBean {

    public List<ImageBean> images;

    public static class ImageBean implements Parcelable{
        public String createUserId;
        public String imageId;
        public String updateUserId;
        public String isDelete;
        public String updateUserName;
        public String orderNum;
        public String updateTime;
        public String createUserName;
        public String version;
        public String createTime;
        public String imageUrl;
        public String updateUUID;
        public String id;
        public String imageType;
        public String status;
        public String fontColor;

        /**
         * No-argument constructor, so an item can be created empty and filled in field by field.
         */
        public ImageBean() {
            super();
        }

        /**
         * Reads 16 strings in the same order that writeToParcel writes them. All fields are
         * strings, so a mismatch raises no error and only moves values into the wrong fields.
         */
        protected ImageBean(Parcel in) {
            createUserId = in.readString();
            imageId = in.readString();
            updateUserId = in.readString();
            isDelete = in.readString();
            updateUserName = in.readString();
            orderNum = in.readString();
            updateTime = in.readString();
            createUserName = in.readString();
            version = in.readString();
            createTime = in.readString();
            imageUrl = in.readString();
            updateUUID = in.readString();
            id = in.readString();
            imageType = in.readString();
            status = in.readString();
            fontColor = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(createUserId);
            dest.writeString(imageId);
            dest.writeString(updateUserId);
            dest.writeString(isDelete);
            dest.writeString(updateUserName);
            dest.writeString(orderNum);
            dest.writeString(updateTime);
            dest.writeString(createUserName);
            dest.writeString(version);
            dest.writeString(createTime);
            dest.writeString(imageUrl);
            dest.writeString(updateUUID);
            dest.writeString(id);
            dest.writeString(imageType);
            dest.writeString(status);
            dest.writeString(fontColor);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets a Parcel rebuild single items and arrays, for example when a list of these is put
         * into an Intent or Bundle.
         */
        public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel in) {
                return new ImageBean(in);
            }

            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };

    }

}
