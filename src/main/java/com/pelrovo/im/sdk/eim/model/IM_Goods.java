/*
 * Goods details, with the price held as a String, that travel between Android components as a
 * Parcelable, including nested inside IMEnterParam.
 */
package com.pelrovo.im.sdk.eim.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IM_Goods implements Parcelable {
    public String goodsId;
    public String goodsTitle;
    public String goodsImgUrl;
    public String vipGoodsUrl;
    public String goodsPrice;
    public String storeName;

    /**
     * Empty constructor for building an instance field by field.
     */
    public IM_Goods() {

    }

    /**
     * Reads the six strings in the order writeToParcel writes them; a field added on only one side
     * shifts every later value.
     */
    protected IM_Goods(Parcel in) {
        goodsId = in.readString();
        goodsTitle = in.readString();
        goodsImgUrl = in.readString();
        vipGoodsUrl = in.readString();
        goodsPrice = in.readString();
        storeName = in.readString();
    }

    public static final Creator<IM_Goods> CREATOR = new Creator<IM_Goods>() {
        @Override
        public IM_Goods createFromParcel(Parcel in) {
            return new IM_Goods(in);
        }

        @Override
        public IM_Goods[] newArray(int size) {
            return new IM_Goods[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsId);
        dest.writeString(goodsTitle);
        dest.writeString(goodsImgUrl);
        dest.writeString(vipGoodsUrl);
        dest.writeString(goodsPrice);
        dest.writeString(storeName);
    }
}
