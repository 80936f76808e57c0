/*
 * Holds a tag layout's data list and a set of preselected positions. TagFlowLayout registers
 * itself through setOnDataChangedListener, reads getPreCheckedList when the adapter is set and on
 * every change, and calls getView once per position to rebuild its children. Each setter calls
 * notifyDataChanged, which does nothing until a layout is attached.
 */
package com.selvevio.plugin.common.library.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签数据: the tags of a TagFlowLayout; getView makes the view of one tag.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private HashSet<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter() {
        mTagDatas = new ArrayList<>();
    }

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty list; any other list is held as given, so the caller's
        // later edits to it show on the next rebuild.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into a new ArrayList, so the adapter can grow and does not follow
        // later writes to the array.
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Replaces the tags and redraws them.
     */
    public void setTagDatas(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataChanged();
    }

    /**
     * Positions shown selected the next time the layout draws the tags.
     */
    public void setSelectedList(int... poses) {
        // Duplicate positions collapse in the set, e.g. setSelectedList(0, 2, 2) preselects {0,
        // 2}.
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        // Replaces the earlier preset rather than adding to it; a null set clears every
        // preselection.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set; TagFlowLayout copies it into its own selection instead of holding it.
     */
    HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
