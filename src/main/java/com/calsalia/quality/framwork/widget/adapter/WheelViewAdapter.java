/*
 * Contract a wheel-style picker uses to get its item views: an item count, a view for an index or
 * for an empty slot, each given a convertView it may reuse, plus registration of data-change
 * observers.
 */
package com.calsalia.quality.framwork.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    /**
     * 获取wheel item数量
     */
    int getItemsCount();

    /**
     * 获取给定位置的wheel item视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空的wheel item视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册用以监控自身变化的，用于观测数据源什么情况的DataSetObserver
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销DataSetObserver
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
