/*
 * A named item with an int score and state. It is Parcelable, and its parcel holds name, score and
 * state in that order.
 */
package com.employee.ygf.nView.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyDegreeBean  implements Parcelable {
    public String name;
    public int score;
    public int state;//1完成的 2正在进行中的 3未开始的

    /**
     * Starts in state 1, unlike ReplyContentBean, which starts at 2.
     */
    public ReplyDegreeBean(String name, int score) {
        this.name=name;
        this.score=score;
        this.state=1;
    }

    /**
     * Reads the two ints in write order. Swapping them would exchange the values: score 5 with
     * state 1 would come back as score 1 with state 5.
     */
    protected ReplyDegreeBean(Parcel in) {
        name = in.readString();
        score = in.readInt();
        state = in.readInt();
    }

    public static final Creator<ReplyDegreeBean> CREATOR = new Creator<ReplyDegreeBean>() {
        @Override
        public ReplyDegreeBean createFromParcel(Parcel in) {
            return new ReplyDegreeBean(in);
        }

        @Override
        public ReplyDegreeBean[] newArray(int size) {
            return new ReplyDegreeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(name);
        dest.writeInt(score);
        dest.writeInt(state);
    }


}
