/*
 * Generic ListView adapter base that keeps the items in mList and leaves only getView to
 * subclasses. The mutators change mList in place or replace it and then call notifyDataSetChanged
 * so the attached view redraws. mList stays null until setList or addMoreData supplies one, and
 * getCount reports 0 meanwhile.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class FmBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected ListView mListView;
    protected LayoutInflater mInflater;

    public FmBaseAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null while no list is set; an out-of-range position still throws from List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * A null argument is ignored and the old list kept; otherwise the caller's list reference
     * itself is stored, so later changes made through this adapter show up in that list.
     */
    public void setList(List<T> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Appends to the current list, or adopts the passed list itself when none is set yet.
     */
    public void addMoreData(List<T> list) {
        if (list != null) {
            if (mList != null) {
                mList.addAll(list);
            } else {
                mList = list;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Needs a list set first, since it adds straight to mList.
     */
    public void addOneData(T t) {
        mList.add(t);
        notifyDataSetChanged();
    }
    public void removeOneData(T t) {
        if(mList != null){
            mList.remove(t);
        }

        notifyDataSetChanged();
    }


    /**
     * Copies the array into a new ArrayList, so later changes never touch the array.
     */
    public void setList(T[] ts) {
        if (ts != null) {
            List<T> list = new ArrayList<T>(ts.length);
            for (T t : ts) {
                list.add(t);
            }
            setList(list);
        }
    }



    public void removeItem(int position) {
        if (mList != null) {
            mList.remove(position);
        }
        notifyDataSetChanged();
    }

    public void addItem(int position, T t) {
        if (mList != null) {
            mList.add(position, t);
        }
        notifyDataSetChanged();
    }


    /**
     * Only notifies when something was actually removed.
     */
    public void clearAll() {
        if (mList != null && mList.size() != 0) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Only stored for subclasses to read back; this class never uses it.
     */
    public void setListView(ListView listView) {
        this.mListView = listView;
    }
}
