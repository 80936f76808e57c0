/*
 * Holds one custom parameter definition and can travel either as Java Serializable or as an
 * Android Parcelable. Its fields are a template ID, a parameter ID, a name, an int type, an int
 * required flag and a list of string values. writeToParcel and the Parcel constructor handle these
 * fields in the same fixed order, and CREATOR is what Android uses to rebuild instances from that
 * stream.
 */
package com.calsalia.property.framwork.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义参数对象
 */

public class ApiCustomParamBean implements Parcelable, Serializable {


    /**
     * templateId : 任务单模板ID
     * customizeId : 自定义任务参数配置ID
     * customizeName : 自定义参数名称
     * customizeType : 自定义参数类型
     * required : 是否必填
     */

    private String templateId;
    private String customizeId;
    private String customizeName;
    private int customizeType;
    private int required;
    /**
     * Values of the parameter as strings; it may be null, and a null list comes back as null after
     * a parcel round trip.
     */
    private List<String> customizeValue;

    public ApiCustomParamBean() {
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getCustomizeId() {
        return customizeId;
    }

    public void setCustomizeId(String customizeId) {
        this.customizeId = customizeId;
    }

    public String getCustomizeName() {
        return customizeName;
    }

    public void setCustomizeName(String customizeName) {
        this.customizeName = customizeName;
    }

    public int getCustomizeType() {
        return customizeType;
    }

    public void setCustomizeType(int customizeType) {
        this.customizeType = customizeType;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public List<String> getCustomizeValue() {
        return customizeValue;
    }

    public void setCustomizeValue(List<String> customizeValue) {
        this.customizeValue = customizeValue;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, so a
        // new field has to be added at the same position in both.
        dest.writeString(this.templateId);
        dest.writeString(this.customizeId);
        dest.writeString(this.customizeName);
        dest.writeInt(this.customizeType);
        dest.writeInt(this.required);
        // writeStringList marks a null list specially, and createStringArrayList turns that mark
        // back into null rather than an empty list.
        dest.writeStringList(this.customizeValue);
    }

    /**
     * Used by CREATOR to rebuild an instance, reading each value in the order writeToParcel wrote
     * it.
     */
    protected ApiCustomParamBean(Parcel in) {
        this.templateId = in.readString();
        this.customizeId = in.readString();
        this.customizeName = in.readString();
        this.customizeType = in.readInt();
        this.required = in.readInt();
        this.customizeValue = in.createStringArrayList();
    }

    /**
     * Android finds this through reflection, so it must stay public static final and be named
     * CREATOR.
     */
    public static final Parcelable.Creator<ApiCustomParamBean> CREATOR = new Parcelable.Creator<ApiCustomParamBean>() {
        @Override
        public ApiCustomParamBean createFromParcel(Parcel source) {
            return new ApiCustomParamBean(source);
        }

        @Override
        public ApiCustomParamBean[] newArray(int size) {
            return new ApiCustomParamBean[size];
        }
    };
}
