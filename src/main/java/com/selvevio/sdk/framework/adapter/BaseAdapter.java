/*
 * List adapter base that keeps a Context, a LayoutInflater made from it and a data list.
 * Subclasses write getView and use the helpers to replace, append to or clear the list, each of
 * which asks the ListView to refresh.
 */
package com.selvevio.sdk.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有 Context、LayoutInflater 与数据列表，子类实现 getView
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;

    public BaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The list is held as given, not copied; a null list is allowed and counts as empty.
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // A null list gives null; otherwise an out-of-range position throws from the list.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新
     */
    public void addMoreData(List<T> list) {
        // Creates a list when none is held, so appending works even after setList(null).
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void clearAll() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }
}
