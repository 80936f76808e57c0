/*
 * Owner detail response split into base info, room info and lists of cars and parking spaces.
 * BaseInfo adds helpers that mask the phone and id numbers for display.
 */
package com.employee.ygf.nView.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 业主详情 json 实体类。
 */
public class OwnerDetailBean {

    public BaseInfo baseInfo;
    public LandOwnerRoomInfo landOwnerRoomInfo;
    public List<LandOwnerCarInfoList> landOwnerCarInfoList;
    public List<LandOwnerCarSpaceInfoList> landOwnerCarSpaceInfoList;

    public class BaseInfo {

        public String ownerName;
        public String sex;
        public String birthyDay;
        public String idCard;
        public String telephone;

        // 保留前3位和后2位，中间以星号遮挡
        public String getSecretTel() {
            if (TextUtils.isEmpty(telephone) || telephone.length() < 11) {
                return "";
            }
            return telephone.substring(0, 3) + "******" + telephone.substring(telephone.length() - 2, telephone.length());
        }

        // 只显示证件号后4位
        public String getSecretIdNum() {
            if(TextUtils.isEmpty(idCard)) return "";
            String str = "";
            for(int i=0; i<idCard.length()-4; i++) {
                str += "*";
            }
            return str + idCard.substring(idCard.length()-4, idCard.length());
        }
    }

    public class LandOwnerRoomInfo {

        public String roominfo;
        public String handoverDate;
        public String leaseStatusName;
    }

    public class LandOwnerCarInfoList {

        public String plateNumber;
        public String carType;
        public String carColor;
    }

    public class LandOwnerCarSpaceInfoList {

        public String parkName;
        public String carAreaName;
        public String leaseStatusName;
        public String parkFunction;
    }
}
