/*
 * Fills a FlowLayout with one child view per adapter item and rebuilds all children whenever the
 * adapter reports a data change through a DataSetObserver. Each child gets its own click listener
 * that reports the child's index to the current TagItemClickListener. That listener may be set
 * before or after the adapter.
 */
package com.taldabex.paylevyfee.wiget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.selvevio.plugin.common.library.widget.FlowLayout;

/**
 * Tags from a BaseAdapter laid out in rows; a tap reports the tag's position, and the tags are
 * drawn again whenever the adapter's data changes.
 */
public class TagCloudLayout extends FlowLayout {

    private BaseAdapter mAdapter;
    private TagItemClickListener mListener;
    /**
     * Registered with the current adapter, so each notifyDataSetChanged on it triggers a full
     * redraw of the tags.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            drawLayout();
        }
    };

    public TagCloudLayout(Context context) {
        super(context);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregisters from the previous adapter first, so later changes to that adapter no longer
        // redraw this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must not be null, since the observer is registered on it straight away.
        mAdapter.registerDataSetObserver(mObserver);
        drawLayout();
    }

    public void setItemClickListener(TagItemClickListener listener) {
        mListener = listener;
    }

    private void drawLayout() {
        // Each redraw drops every old child and asks the adapter for new views with no view to
        // recycle, so after a change to three items the layout holds exactly three children.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.getView(i, null, this);
            // Fixed copy of the loop index, so each child's click reports its own position rather
            // than the final loop value.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the tags are drawn
                    // still receives clicks; with none set, a tap does nothing.
                    if (mListener != null) {
                        mListener.itemClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    public interface TagItemClickListener {
        void itemClick(int position);
    }
}
