/*
 * Supplies WheelView rows for the consecutive integers from mMinValue to mMaxValue. The row at
 * index i shows mMinValue + i followed by the optional label. Rows are TextViews, and one passed
 * in as convertView is reused instead of creating a new one.
 */
package com.calsalia.quality.framwork.widget.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮：minValue 到 maxValue 的整数，每项后面加上 label
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private Context mContext;
    private int mMinValue;
    private int mMaxValue;
    private String mLabel;
    private List<DataSetObserver> mObservers = new ArrayList<>();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.mContext = context;
        this.mMinValue = minValue;
        this.mMaxValue = maxValue;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1 to 12 gives 12 items. If maxValue is below minValue, the
        // count is zero or negative.
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 12, 0, 12);
        // With minValue 2000 and label "y", index 5 shows "2005y". A null label adds nothing.
        textView.setText((mMinValue + index) + (mLabel == null ? "" : mLabel));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // Padded like a numbered row but with no text, for positions past either end of a
        // non-cyclic wheel.
        textView.setPadding(0, 12, 0, 12);
        textView.setText("");
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Duplicates are allowed; remove drops one occurrence at a time.
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }
}
