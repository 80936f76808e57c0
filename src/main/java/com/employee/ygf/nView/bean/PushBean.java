/*
 * Models a pushed message: its text, routing identifiers, community, timing, a sound flag and a
 * link, plus sender and receiver objects. PushBean, FromUser and Touser each implement Parcelable
 * with paired write and read methods that must keep the same field order. Only PushBean's own
 * scalar fields travel through its parcel. fromUser and toUser are neither written nor read, so a
 * copy built by CREATOR has both null.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushBean implements Parcelable {

    /**
     * Declaration order differs from parcel order; messageContent, for example, is the eleventh
     * value written.
     */
    public String messageContent;
    public FromUser fromUser;
    public String chatType;
    public Touser toUser;
    public String event;
    public String appId;
    public String createTime;
    public String orgi;
    public String pushType;
    public String noticType;
    public String msgType;
    public String showTime;
    public String messageId;
    public String communityId;
    public String communitName;
    public String pushDate;
    /**
     * An int, not a String, so it is parceled with writeInt and readInt as the seventeenth value;
     * an unset field reads 0.
     */
    public int hasSound;
    public String registerId; //工单协同推送id
    public String postId; //工单工作流推送id
    public String roomCode; //车位推送id
    public String workOrderId;
    public String h5Url;

    /**
     * Reads nineteen strings and one int in writeToParcel's exact order. Reading hasSound with
     * readString, or moving it, would misalign every later field: roomCode, workOrderId and h5Url.
     */
    protected PushBean(Parcel in) {
        msgType = in.readString();
        noticType = in.readString();
        showTime = in.readString();
        messageId = in.readString();
        pushType = in.readString();
        orgi = in.readString();
        createTime = in.readString();
        appId = in.readString();
        event = in.readString();
        chatType = in.readString();
        messageContent = in.readString();
        registerId = in.readString();
        postId = in.readString();
        communityId = in.readString();
        communitName = in.readString();
        pushDate = in.readString();
        hasSound = in.readInt();
        roomCode = in.readString();
        workOrderId = in.readString();
        h5Url = in.readString();

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgType);
        dest.writeString(noticType);
        dest.writeString(showTime);
        dest.writeString(messageId);
        dest.writeString(pushType);
        dest.writeString(orgi);
        dest.writeString(createTime);
        dest.writeString(appId);
        dest.writeString(event);
        dest.writeString(chatType);
        dest.writeString(messageContent);
        dest.writeString(registerId);
        dest.writeString(postId);
        dest.writeString(communityId);
        dest.writeString(communitName);
        dest.writeString(pushDate);
        dest.writeInt(hasSound);
        dest.writeString(roomCode);
        dest.writeString(workOrderId);
        dest.writeString(h5Url);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild a PushBean from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<PushBean> CREATOR = new Parcelable.Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel in) {
            return new PushBean(in);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };

    /**
     * Sender details: six strings parceled in declaration order. That is one more than Touser
     * because of certStatus, so the two layouts are not interchangeable.
     */
    public static class FromUser implements Parcelable {

        public String showName;
        public String certStatus;
        public String avatarUrl;
        public String sex;
        public String userName;
        public String userId;

        protected FromUser(Parcel in) {
            showName = in.readString();
            certStatus = in.readString();
            avatarUrl = in.readString();
            sex = in.readString();
            userName = in.readString();
            userId = in.readString();
        }

        public static final Creator<FromUser> CREATOR = new Creator<FromUser>() {
            @Override
            public FromUser createFromParcel(Parcel in) {
                return new FromUser(in);
            }

            @Override
            public FromUser[] newArray(int size) {
                return new FromUser[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(showName);
            parcel.writeString(certStatus);
            parcel.writeString(avatarUrl);
            parcel.writeString(sex);
            parcel.writeString(userName);
            parcel.writeString(userId);
        }
    }

    /**
     * Receiver details: five strings parceled in declaration order. A parcel written by FromUser
     * cannot be read as Touser, because certStatus would land in avatarUrl and every later field
     * would shift.
     */
    public static class Touser implements Parcelable{

        public String showName;
        public String avatarUrl;
        public String sex;
        public String userName;
        public String userId;


        protected Touser(Parcel in) {
            showName = in.readString();
            avatarUrl = in.readString();
            sex = in.readString();
            userName = in.readString();
            userId = in.readString();
        }

        public static final Creator<Touser> CREATOR = new Creator<Touser>() {
            @Override
            public Touser createFromParcel(Parcel in) {
                return new Touser(in);
            }

            @Override
            public Touser[] newArray(int size) {
                return new Touser[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(showName);
            parcel.writeString(avatarUrl);
            parcel.writeString(sex);
            parcel.writeString(userName);
            parcel.writeString(userId);
        }
    }

}
