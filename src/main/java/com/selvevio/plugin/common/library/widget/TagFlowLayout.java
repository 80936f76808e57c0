/*
 * Turns each of the adapter's items into a child view and tracks which positions are selected in
 * mSelectedView. Any adapter change or new adapter rebuilds every child and resets the selection
 * to the adapter's preselected positions, so taps made before are dropped. A tap runs doSelect,
 * which changes the selection within the limit and reports a copy to the OnSelectListener. Only
 * after that is the OnTagClickListener called, so it sees the new state. A new maximum applies
 * from the next tap and does not trim tags that are already selected.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 标签流式布局: the adapter's tags in a FlowLayout. A tap selects or unselects the tag (at most
 * maxSelectCount at once; 1 switches the choice, 0 turns selecting off, -1 is no limit), then
 * reaches the OnSelectListener and the OnTagClickListener. The layout is clickable until told
 * otherwise; while it is not, its tags ignore taps.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mTagAdapter;
    /**
     * Only positive values are checked against the selection size, so any negative value acts as
     * no limit.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    {
        // Runs right after the FlowLayout constructor in each constructor, so it overwrites any
        // clickable value set from XML attributes.
        setClickable(true);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the layout's selection through it.
        return new HashSet<>(mSelectedView);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registering here makes every later notifyDataChanged on this adapter rebuild this
        // layout.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        mSelectedView.addAll(mTagAdapter.getPreCheckedList());
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // Adds exactly one child per position, in order, so child index equals tag position;
        // doSelect relies on this when it looks up the earlier tag with getChildAt.
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
            // Set after addView, from the selection seeded just before the rebuild.
            tagView.setSelected(mSelectedView.contains(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so a later setClickable(false) takes effect without a
                    // rebuild.
                    if (!isClickable()) {
                        return;
                    }
                    doSelect(v, position);
                    if (mOnTagClickListener != null) {
                        // The boolean this listener returns is ignored.
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(View child, int position) {
        // With a maximum of 0, a tap changes nothing and the OnSelectListener is not called.
        if (mSelectedMax == 0) {
            return;
        }
        if (child.isSelected()) {
            child.setSelected(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            Iterator<Integer> iterator = mSelectedView.iterator();
            int pre = iterator.next();
            View preView = getChildAt(pre);
            if (preView != null) {
                preView.setSelected(false);
            }
            child.setSelected(true);
            mSelectedView.remove(pre);
            mSelectedView.add(position);
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        } else {
            child.setSelected(true);
            mSelectedView.add(position);
        }
        // Reached only when the selection changed; the listener gets a copy.
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    @Override
    public void onChanged() {
        // Adapter data changes discard the user's picks and start again from the adapter's preset.
        mSelectedView.clear();
        mSelectedView.addAll(mTagAdapter.getPreCheckedList());
        changeAdapter();
    }
}
