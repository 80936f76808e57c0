/*
 * Holds a user profile (identity, IM credentials, organisation, house certification and social
 * bindings) and passes it between Android components as a Parcelable. The parcel constructor and
 * writeToParcel move the scalar and string fields in one fixed, matching order. avatar, doorMacs,
 * houseList, allVerifyOrg and currentVerifyOrg are not written, so an unparceled copy has an empty
 * Avatar and null lists. The outer class and the nested Avatar, House, Others and DoorMac types
 * build toString by reflection over public fields. getAllVerifyOrg and getCurrentVerifyOrg compute
 * 0 or 1 from houseList instead of reading the stored fields.
 */
package com.pelrovo.im.sdk.eim.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class IMUserBean implements Parcelable {

    /**
     * Not read by getAllVerifyOrg, which derives the flag from houseList, and not included in the
     * parcel.
     */
    public int allVerifyOrg;
    /**
     * Likewise ignored by getCurrentVerifyOrg and not parceled.
     */
    public int currentVerifyOrg;
    /**
     * Not parceled, so it is null after unparceling unless set again.
     */
    public List<DoorMac> doorMacs;

    /**
     * 分享描述信息
     */
    public String shareDesc;

    /**
     * 邀请码URL
     */
    public String inviteUrl;

    /**
     * 竞价活动提语（社区）
     */
    public String jlhTitleCommunity;

    /**
     * 竞价活动提语（圈子）
     */
    public String jlhTitleActivity;

    /**
     * 该用户是否可以开启权限 0 不能  1 能
     */
    public int opendoorservice = 1;

    /**
     * accesstoken : 根据接口返回，没有找到含义说明。
     * mobilephone : 手机号
     * avatar : 头像
     */
    public String access_token;
    public String refresh_access_token_url;

    public String showName; // 用户显示名称
    public String mobilephone; //手机号码
    /**
     * Both constructors create an empty Avatar, so this is non-null on a new instance until
     * reassigned; its URLs are not parceled.
     */
    public Avatar avatar;

    /**
     * 我的背景图
     */
    public String bgimage;
    public String starphone; //加星的手机号，多个逗号隔开
    public String building; //楼栋

    //通用
    public String realname;

    /**
     * 用户id  用户登录的id
     */
    public String username;
    public String nickname; //个性名

    /**
     * 用户性别 0是女性 1是男性
     */
    public int sex;
    public String repairPhone;
    public String imAccount;
    public String imPassword;
    public String imNodes;

    /**
     * 权限id
     */
    public String actionNodes;
    /**
     * Defaults to -1, which getCurrentVerifyOrg compares against each house orgId, so an unset
     * orgId only matches houses whose orgId is also -1.
     */
    public int orgId = -1;

    /**
     * 小区名称 同 orgName
     */
    public String orgName;
    public String address;
    public int houseId;
    public int userId;

    /**
     * 认证信息需要单独的获取一下
     */
    public List<House> houseList;
    public int houseCertStatus;//:认证状态：2:认证通过 3：认证失败 0：退出 1等待认证
    public int orgCertStatus;
    public int phoneCertStatus;
    public int realnameCertStatus;
    public String recommandCode;

    public String qq;
    public String weibo;
    public String weixin;

    /**
     * 是否绑定微信
     * 0 默认
     * 1 已绑定
     */
    public int isbindwx;

    /**
     * 是否设置用户昵称
     * 0 未设置
     * 1 已设置
     */
    public int issetnickname;

    public String defaultAddress;

    public boolean isExpressManager;

    public boolean acceptExpressTerms;

    /**
     * 当前用户是否是竞拍会页面的屏幕主
     */
    public boolean isJlhMember;

    public int jlhOrgId;
    public String jlhOrgName;
    public String customid;
    public String wxunionid;
    public int issetpwd; //是否设置登录密码: 1 - 设置了密码界面， 0 - 未设置密码

    /**
     * Creates an empty Avatar so avatar is non-null on a fresh instance; every other field keeps
     * its declared default, e.g. orgId -1 and opendoorservice 1.
     */
    public IMUserBean() {
        avatar = new Avatar();
    }

    /**
     * Reads in exactly the order writeToParcel writes: strings, ints, and 1 or 0 bytes for
     * booleans. A new field needs a read and a write at the same position, or all following values
     * land in the wrong fields. avatar is recreated empty because its URLs are not in the parcel.
     */
    protected IMUserBean(Parcel in) {
        avatar = new Avatar();
        shareDesc = in.readString();
        inviteUrl = in.readString();
        jlhTitleCommunity = in.readString();
        jlhTitleActivity = in.readString();
        opendoorservice = in.readInt();
        access_token = in.readString();
        refresh_access_token_url = in.readString();
        showName = in.readString();
        mobilephone = in.readString();
        bgimage = in.readString();
        starphone = in.readString();
        building = in.readString();
        realname = in.readString();
        username = in.readString();
        nickname = in.readString();
        sex = in.readInt();
        repairPhone = in.readString();
        imAccount = in.readString();
        imPassword = in.readString();
        imNodes = in.readString();
        actionNodes = in.readString();
        // Overwrites the -1 default with whatever value was parceled.
        orgId = in.readInt();
        orgName = in.readString();
        address = in.readString();
        houseId = in.readInt();
        userId = in.readInt();
        houseCertStatus = in.readInt();
        orgCertStatus = in.readInt();
        phoneCertStatus = in.readInt();
        realnameCertStatus = in.readInt();
        recommandCode = in.readString();
        qq = in.readString();
        weibo = in.readString();
        weixin = in.readString();
        defaultAddress = in.readString();
        // Each boolean travels as a single byte, and any nonzero byte reads as true.
        isExpressManager = in.readByte() != 0;
        acceptExpressTerms = in.readByte() != 0;
        isJlhMember = in.readByte() != 0;
        jlhOrgId = in.readInt();
        jlhOrgName = in.readString();
        customid = in.readString();
        wxunionid = in.readString();
        issetpwd = in.readInt();
        issetnickname = in.readInt();
        isbindwx = in.readInt();

    }

    /**
     * Framework entry point for rebuilding IMUserBean instances and arrays from a Parcel.
     */
    public static final Creator<IMUserBean> CREATOR = new Creator<IMUserBean>() {
        @Override
        public IMUserBean createFromParcel(Parcel in) {
            return new IMUserBean(in);
        }

        @Override
        public IMUserBean[] newArray(int size) {
            return new IMUserBean[size];
        }
    };

    /**
     * This write order is the contract shared with the parcel constructor; houseList, doorMacs,
     * avatar and the two verify fields are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareDesc);
        dest.writeString(inviteUrl);
        dest.writeString(jlhTitleCommunity);
        dest.writeString(jlhTitleActivity);
        dest.writeInt(opendoorservice);
        dest.writeString(access_token);
        dest.writeString(refresh_access_token_url);
        dest.writeString(showName);
        dest.writeString(mobilephone);
        dest.writeString(bgimage);
        dest.writeString(starphone);
        dest.writeString(building);
        dest.writeString(realname);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(repairPhone);
        dest.writeString(imAccount);
        dest.writeString(imPassword);
        dest.writeString(imNodes);
        dest.writeString(actionNodes);
        dest.writeInt(orgId);
        dest.writeString(orgName);
        dest.writeString(address);
        dest.writeInt(houseId);
        dest.writeInt(userId);
        dest.writeInt(houseCertStatus);
        dest.writeInt(orgCertStatus);
        dest.writeInt(phoneCertStatus);
        dest.writeInt(realnameCertStatus);
        dest.writeString(recommandCode);
        dest.writeString(qq);
        dest.writeString(weibo);
        dest.writeString(weixin);
        dest.writeString(defaultAddress);
        dest.writeByte((byte) (isExpressManager ? 1 : 0));
        dest.writeByte((byte) (acceptExpressTerms ? 1 : 0));
        dest.writeByte((byte) (isJlhMember ? 1 : 0));
        dest.writeInt(jlhOrgId);
        dest.writeString(jlhOrgName);
        dest.writeString(customid);
        dest.writeString(wxunionid);
        dest.writeInt(issetpwd);
        dest.writeInt(issetnickname);
        dest.writeInt(isbindwx);
    }

    /**
     * Plain avatar URL holder for the outer class; unlike Others.Avatar it does not implement
     * Serializable.
     */
    static public class Avatar {
        public String picUrl;
        public String smallPicUrl;

        /**
         * Dumps each public field from getFields with its current value, each entry followed by
         * "\n--->". The order of getFields is not guaranteed, so the field order in the output may
         * vary.
         */
        @Override
        public String toString() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[NAME]:" + getClass().getName() + "\n");
            Field[] f = getClass().getFields();
            for (int i = 0; i < f.length; i++) {
                try {
                    stringBuffer.append(f[i].getName() + ":" + f[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            return stringBuffer.toString();
        }
    }

    /**
     * One house entry of the user. It is Serializable, and so are its Others elements and their
     * Avatar, so the whole entry can be serialized.
     */
    public static class House implements Serializable {
        public int orgId;
        public String orgName;
        public String building; //楼号
        public int apartmentId;//单元
        public int houseId;//房号
        public int certStatus;
        public String fullAddress;
        public List<Others> others;
        public int orgCertStatus;
        public boolean isJlhOrg;

        public int applicant; //1: 业主， 2： 租客
        public int isDelete = -1;//0删除失败, 1删除成功

        @Override
        public String toString() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[NAME]:" + getClass().getName() + "\n");
            // Same reflective dump as the outer toString; the others list prints through
            // List.toString, which calls each Others.toString in turn.
            Field[] f = getClass().getFields();
            for (int i = 0; i < f.length; i++) {
                try {
                    stringBuffer.append(f[i].getName() + ":" + f[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            return stringBuffer.toString();
        }

        /**
         * Inside this class the name Avatar resolves to the nested Others.Avatar, not
         * IMUserBean.Avatar.
         */
        public static class Others implements Serializable {
            public String username;
            public String nickname;
            /**
             * Non-null on a newly constructed Others; this is the Serializable Others.Avatar,
             * which adds a mongoId field.
             */
            public Avatar avatar = new Avatar();
            public int applicant; //1: 业主， 2： 租客
            public int houseId;
            public int apartmentId;

            @Override
            public String toString() {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("[NAME]:" + getClass().getName() + "\n");
                // In this dump the avatar field prints with Object's default toString, because
                // Others.Avatar defines none.
                Field[] f = getClass().getFields();
                for (int i = 0; i < f.length; i++) {
                    try {
                        stringBuffer.append(f[i].getName() + ":" + f[i].get(this) + "\n--->");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

                return stringBuffer.toString();
            }

            public static class Avatar implements Serializable {
                public String mongoId;
                public String picUrl;
                public String smallPicUrl;
            }
        }

    }

    /**
     * Pairs an organisation id with a doorMac string; it implements neither Parcelable nor
     * Serializable.
     */
    static public class DoorMac {
        public int orgId;
        public String doorMac;

        @Override
        public String toString() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[NAME]:" + getClass().getName() + "\n");
            Field[] f = getClass().getFields();
            for (int i = 0; i < f.length; i++) {
                try {
                    stringBuffer.append(f[i].getName() + ":" + f[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            return stringBuffer.toString();
        }
    }

    /**
     * getFields also returns public static fields such as CREATOR, so the dump includes them;
     * avatar and the lists print through their own toString methods.
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[NAME]:" + getClass().getName() + "\n");
        Field[] f = getClass().getFields();
        for (int i = 0; i < f.length; i++) {
            try {
                stringBuffer.append(f[i].getName() + ":" + f[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return stringBuffer.toString();
    }


    /**
     * Derives the flag from houseList: 1 when it holds at least one house, 0 when it is null or
     * empty; the allVerifyOrg field is ignored.
     */
    public int getAllVerifyOrg() {
        if (houseList != null && houseList.size() != 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns 1 if any house has an orgId equal to this user's orgId, else 0. For example, orgId
     * 12 with houses of orgId 5 and 12 gives 1, and orgId -1 with the same houses gives 0. The
     * loop keeps scanning after a match, which does not change the result.
     */
    public int getCurrentVerifyOrg() {
        if (houseList != null) {
            int currentOrg = 0;
            for (int i = 0; i < houseList.size(); i++) {
                if (houseList.get(i).orgId == orgId) {
                    currentOrg = 1;
                }
            }
            return currentOrg;
        } else {
            // A null houseList yields 0, the same as no match.
            return 0;
        }

    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
