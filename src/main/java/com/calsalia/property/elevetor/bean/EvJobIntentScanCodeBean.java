/*
 * Groups a selected solution entry, a solution type, before and after photo lists, a description
 * and a cost into one Parcelable for passing between components. The parcel order is solution,
 * type, old photos, new photos, description, cost. This differs from the field declaration order,
 * so the constructor and writeToParcel must be kept in step by hand. SolutionVoListEntity is the
 * nested solution record and is written as a full Parcelable with its class name.
 */
package com.calsalia.property.elevetor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.offline.bean.AttachBean;

import java.util.ArrayList;

public class EvJobIntentScanCodeBean implements Parcelable {


    private SolutionVoListEntity mFaultSolutionBean;
    private String faultPartsDes;
    /**
     * Starts at 0 under the no-arg constructor; only the parcel path or setSolutionType changes
     * it.
     */
    private int mSolutionType = 0;
    private String cost;

    /**
     * Both photo lists are typed AttachBean lists; a null list is written as count -1 and comes
     * back as null.
     */
    private ArrayList<AttachBean> mOldPhotoList;
    private ArrayList<AttachBean> mNewPhotoList;

    public EvJobIntentScanCodeBean() {
    }

    

    protected EvJobIntentScanCodeBean(Parcel in) {
        // Read first because writeToParcel writes the solution bean before everything else.
        mFaultSolutionBean = in.readParcelable(SolutionVoListEntity.class.getClassLoader());
        mSolutionType = in.readInt();
        mOldPhotoList=in.createTypedArrayList(AttachBean.CREATOR);
        mNewPhotoList=in.createTypedArrayList(AttachBean.CREATOR);
        faultPartsDes=in.readString();
        cost=in.readString();
    }

    public SolutionVoListEntity getmFaultSolutionBean() {
        return mFaultSolutionBean;
    }

    public void setmFaultSolutionBean(SolutionVoListEntity mFaultSolutionBean) {
        this.mFaultSolutionBean = mFaultSolutionBean;
    }

    public String getFaultPartsDes() {
        return faultPartsDes;
    }

    public void setFaultPartsDes(String faultPartsDes) {
        this.faultPartsDes = faultPartsDes;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getSolutionType() {
        return mSolutionType;
    }

    public void setSolutionType(int solutionType) {
        mSolutionType = solutionType;
    }

    public ArrayList<AttachBean> getOldPhotoList() {
        return mOldPhotoList;
    }

    public void setOldPhotoList(ArrayList<AttachBean> oldPhotoList) {
        mOldPhotoList = oldPhotoList;
    }

    public ArrayList<AttachBean> getNewPhotoList() {
        return mNewPhotoList;
    }

    public void setNewPhotoList(ArrayList<AttachBean> newPhotoList) {
        mNewPhotoList = newPhotoList;
    }

    public static final Creator<EvJobIntentScanCodeBean> CREATOR = new Creator<EvJobIntentScanCodeBean>() {
        @Override
        public EvJobIntentScanCodeBean createFromParcel(Parcel in) {
            return new EvJobIntentScanCodeBean(in);
        }

        @Override
        public EvJobIntentScanCodeBean[] newArray(int size) {
            return new EvJobIntentScanCodeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null solution bean is written as a null class name and reads back as null.
        dest.writeParcelable(mFaultSolutionBean, flags);
        dest.writeInt(mSolutionType);
        dest.writeTypedList(mOldPhotoList);
        dest.writeTypedList(mNewPhotoList);
        dest.writeString(faultPartsDes);
        dest.writeString(cost);
    }

    public static class SolutionVoListEntity implements Parcelable {


        public int solutionId;
        public String solutionName;
        /**
         * Carried in the parcel as one byte after the id and name.
         */
        public boolean isSelected;


        /**
         * Reads id, name, then the flag from a byte, matching writeToParcel below.
         */
        protected SolutionVoListEntity(Parcel in) {
            solutionId = in.readInt();
            solutionName = in.readString();
            isSelected=in.readByte()!=0;
        }

        public static final Creator<SolutionVoListEntity> CREATOR = new Creator<SolutionVoListEntity>() {
            @Override
            public SolutionVoListEntity createFromParcel(Parcel in) {
                return new SolutionVoListEntity(in);
            }

            @Override
            public SolutionVoListEntity[] newArray(int size) {
                return new SolutionVoListEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(solutionId);
            dest.writeString(solutionName);
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }

        public SolutionVoListEntity() {
        }

    }


}
