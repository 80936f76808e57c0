/*
 * Wraps a list of saved search keys, each a string paired with a long save time, so the whole list
 * can pass through a Parcel. The outer bean writes the list as a typed list and reads it back
 * through SearchKeyBean.CREATOR. Each SearchKeyBean writes its key and then its time, and reads
 * them back in that order.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchKeyListBean implements Parcelable {
    private ArrayList<SearchKeyListBean.SearchKeyBean> searchKeyBeans;

    public SearchKeyListBean() {
    }

    /**
     * A null list written by writeToParcel comes back as null, and null entries in the list stay
     * null.
     */
    protected SearchKeyListBean(Parcel in) {
        searchKeyBeans = in.createTypedArrayList(SearchKeyListBean.SearchKeyBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each entry is written through its own writeToParcel, behind a size prefix and per-entry
        // presence markers.
        dest.writeTypedList(searchKeyBeans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchKeyListBean> CREATOR = new Creator<SearchKeyListBean>() {
        @Override
        public SearchKeyListBean createFromParcel(Parcel in) {
            return new SearchKeyListBean(in);
        }

        @Override
        public SearchKeyListBean[] newArray(int size) {
            return new SearchKeyListBean[size];
        }
    };

    public ArrayList<SearchKeyListBean.SearchKeyBean> getSearchKeyBeans() {
        return searchKeyBeans;
    }

    public void setSearchKeyBeans(ArrayList<SearchKeyListBean.SearchKeyBean> searchKeyBeans) {
        this.searchKeyBeans = searchKeyBeans;
    }

    public static class SearchKeyBean implements Parcelable {
        /**
         * These fields are package-private, so other classes in this package can read and write
         * key and saveTime directly without the accessors.
         */
        String key;
        long saveTime;

        public SearchKeyBean() {
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public long getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }

        /**
         * Reads key and then saveTime, the same order writeToParcel writes them; reversing either
         * side would misread the stream.
         */
        protected SearchKeyBean(Parcel in) {
            key = in.readString();
            saveTime = in.readLong();
        }

        public static final Creator<SearchKeyBean> CREATOR = new Creator<SearchKeyBean>() {
            @Override
            public SearchKeyBean createFromParcel(Parcel in) {
                return new SearchKeyBean(in);
            }

            @Override
            public SearchKeyBean[] newArray(int size) {
                return new SearchKeyBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeLong(saveTime);
        }
    }
}
