/*
 * Pairs a VerifyDetailInfoBean with a list of HistoryTask steps. The parcel layout consists of
 * detailInfo alone, nested with writeParcelable and restored with readParcelable.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VerifyGDDetailBean implements Parcelable {
    public VerifyDetailInfoBean detailInfo;
    public List<HistoryTask> historyTaskList;

    public VerifyGDDetailBean() {
    }

    protected VerifyGDDetailBean(Parcel in) {
        // The class loader is passed so readParcelable can find VerifyDetailInfoBean's CREATOR
        // from the class name written alongside it.
        detailInfo = in.readParcelable(VerifyDetailInfoBean.class.getClassLoader());
    }

    public static final Creator<VerifyGDDetailBean> CREATOR = new Creator<VerifyGDDetailBean>() {
        @Override
        public VerifyGDDetailBean createFromParcel(Parcel in) {
            return new VerifyGDDetailBean(in);
        }

        @Override
        public VerifyGDDetailBean[] newArray(int size) {
            return new VerifyGDDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes flags on so the nested bean is written under the same conditions as this one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(detailInfo, flags);
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing VerifyGDDetailBean instance;
     * each flag setter returns this so calls chain, e.g. task.fresh().start() sets fresh and start
     * and leaves end false.
     */
    public class HistoryTask {
        public String taskName;
        public String startTime;
        public boolean fresh;
        public boolean start;
        public boolean end;

        public HistoryTask fresh() {
            fresh = true;
            return this;
        }

        public HistoryTask start() {
            start = true;
            return this;
        }

        public HistoryTask end() {
            end = true;
            return this;
        }
    }
}
