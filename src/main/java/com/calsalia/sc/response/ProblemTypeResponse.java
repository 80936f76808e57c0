/*
 * Carries a server reply for problem types (a message, a toast text and a list of ProblemTypeBean
 * items) and lets it pass between Android components through Parcel. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.calsalia.sc.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.calsalia.sc.bean.ProblemTypeBean;

import java.util.List;

public class ProblemTypeResponse implements Parcelable {

    private String message;
    private String toast;
    private List<ProblemTypeBean> data;

    public ProblemTypeResponse() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Reordering either side would put
     * the toast text into message or misread the list.
     */
    protected ProblemTypeResponse(Parcel in) {
        message = in.readString();
        toast = in.readString();
        // A null data list written by writeTypedList comes back as null here, not as an empty
        // list.
        data = in.createTypedArrayList(ProblemTypeBean.CREATOR);
    }

    public static final Creator<ProblemTypeResponse> CREATOR = new Creator<ProblemTypeResponse>() {
        @Override
        public ProblemTypeResponse createFromParcel(Parcel in) {
            return new ProblemTypeResponse(in);
        }

        @Override
        public ProblemTypeResponse[] newArray(int size) {
            return new ProblemTypeResponse[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public List<ProblemTypeBean> getData() {
        return data;
    }

    public void setData(List<ProblemTypeBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        parcel.writeString(toast);
        parcel.writeTypedList(data);
    }
}
