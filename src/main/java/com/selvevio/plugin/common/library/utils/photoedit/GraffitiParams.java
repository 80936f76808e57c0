package com.selvevio.plugin.common.library.utils.photoedit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 涂鸦参数: the photo to draw on, its place in the preview list, the pen size and whether
 * strokes may start outside the picture.
 */
public class GraffitiParams implements Parcelable {

    public String mImagePath;
    public String mEraserPath;
    public boolean mEraserImageIsResizeable = true;
    public float mPaintSize = -1;
    public boolean mIsDrawableOutside;
    public String position;

    public GraffitiParams() {
    }

    protected GraffitiParams(Parcel in) {
        mImagePath = in.readString();
        mEraserPath = in.readString();
        mEraserImageIsResizeable = in.readInt() == 1;
        mPaintSize = in.readFloat();
        mIsDrawableOutside = in.readInt() == 1;
        position = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeString(mEraserPath);
        dest.writeInt(mEraserImageIsResizeable ? 1 : 0);
        dest.writeFloat(mPaintSize);
        dest.writeInt(mIsDrawableOutside ? 1 : 0);
        dest.writeString(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GraffitiParams> CREATOR = new Creator<GraffitiParams>() {
        @Override
        public GraffitiParams createFromParcel(Parcel in) {
            return new GraffitiParams(in);
        }

        @Override
        public GraffitiParams[] newArray(int size) {
            return new GraffitiParams[size];
        }
    };
}
