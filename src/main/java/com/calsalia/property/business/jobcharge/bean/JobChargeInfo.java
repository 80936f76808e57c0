/*
 * Carries one charge line as text fields, like the sample values below, and can be passed between
 * Android components through Parcel. Money and quantity values stay strings such as .200, and the
 * adapters that display them parse them. writeToParcel and the Parcel constructor write and read
 * the twelve fields in one fixed order, which CREATOR relies on to rebuild an instance.
 */
package com.calsalia.property.business.jobcharge.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JobChargeInfo implements Parcelable {
    /**
     * communityId : 8ae49eaf5358fce6015366506dcb0023
     * costId : 8ae49eb459641638015969a5ba9b0028
     * costName : 电费
     * stanID : 8080a9af65d675650165dc8af1db0038
     * stanName : 测试标准
     * stanPrice : .200
     * stanPriceMemo : y*2.00
     * countX : .000
     * count :
     * StanFormula : 6
     * stanFormulaMemo : 固定单价
     * memo :
     */

    private String communityId;
    private String costId;
    private String costName;
    private String stanID;
    private String stanName;
    /**
     * Unit price as text; JobChargeAdapter parses it with Double.parseDouble unless the formula is
     * 4 or 8.
     */
    private String stanPrice;
    /**
     * Quantity as text, which JobChargeAdapter parses and shows with two decimals.
     */
    private String countX;
    /**
     * Total amount as text, which JobChargeAdapter parses for the total column and, for formulas 4
     * and 8, the unit-price column.
     */
    private String count;
    /**
     * Formula code kept and compared as a string, e.g. 6 or 8 from
     * JobChargeConst.LongForChargeType. The getter and setter expose it under the name
     * StanFormula.
     */
    private String StanFormula;
    private String stanFormulaMemo;
    private String memo;
    /**
     * Actual charged amount; when it is empty, the adapter hides the actual-amount row.
     */
    private String realCount;

    public String getStanName() {
        return stanName;
    }

    public void setStanName(String stanName) {
        this.stanName = stanName;
    }

    public String getStanFormulaMemo() {
        return stanFormulaMemo;
    }

    public void setStanFormulaMemo(String stanFormulaMemo) {
        this.stanFormulaMemo = stanFormulaMemo;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public String getStanID() {
        return stanID;
    }

    public void setStanID(String stanID) {
        this.stanID = stanID;
    }

    public String getStanPrice() {
        return stanPrice;
    }

    public void setStanPrice(String stanPrice) {
        this.stanPrice = stanPrice;
    }

    public String getCountX() {
        return countX;
    }

    public void setCountX(String countX) {
        this.countX = countX;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStanFormula() {
        return StanFormula;
    }

    public void setStanFormula(String stanFormula) {
        StanFormula = stanFormula;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * No-argument constructor that leaves every field null until the setters fill it.
     */
    public JobChargeInfo() {
    }

    public String getRealCount() {
        return realCount;
    }

    public void setRealCount(String realCount) {
        this.realCount = realCount;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order differs from the field declarations: stanName is written after
        // stanFormulaMemo. The Parcel constructor must read in exactly this order, because Parcel
        // strings carry no names and a mismatch would shift values into the wrong fields.
        dest.writeString(this.communityId);
        dest.writeString(this.costId);
        dest.writeString(this.costName);
        dest.writeString(this.stanID);
        dest.writeString(this.stanPrice);
        dest.writeString(this.countX);
        dest.writeString(this.count);
        dest.writeString(this.StanFormula);
        dest.writeString(this.memo);
        dest.writeString(this.stanFormulaMemo);
        dest.writeString(this.stanName);
        dest.writeString(this.realCount);
    }

    protected JobChargeInfo(Parcel in) {
        this.communityId = in.readString();
        this.costId = in.readString();
        this.costName = in.readString();
        this.stanID = in.readString();
        this.stanPrice = in.readString();
        this.countX = in.readString();
        this.count = in.readString();
        this.StanFormula = in.readString();
        this.memo = in.readString();
        this.stanFormulaMemo = in.readString();
        this.stanName = in.readString();
        this.realCount = in.readString();
    }

    /**
     * Lets Parcel and Intent extras rebuild instances through the protected Parcel constructor;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<JobChargeInfo> CREATOR = new Parcelable.Creator<JobChargeInfo>() {
        @Override
        public JobChargeInfo createFromParcel(Parcel source) {
            return new JobChargeInfo(source);
        }

        @Override
        public JobChargeInfo[] newArray(int size) {
            return new JobChargeInfo[size];
        }
    };
}
