/*
 * Shows a window of adapter items around mCurrentItem as child views of a vertical LinearLayout
 * and fades every row except the centre one. Every setter stores its value and calls rebuild,
 * which removes all children and asks the adapter for fresh views. Clicking any row makes it the
 * current item, which rebuilds again. With mCyclic set the indices wrap around the adapter's
 * count; otherwise positions past either end get the adapter's empty item.
 */
package com.calsalia.quality.framwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calsalia.quality.framwork.widget.adapter.WheelViewAdapter;

/**
 * 简单的滚轮：竖排显示当前项上下共 visibleItems 行，点上面/下面的行就往那边移动
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    private boolean mCyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // Clamps a current index that the new adapter cannot show down to its last item. An empty
        // adapter leaves the index unchanged.
        if (adapter != null && adapter.getItemsCount() > 0 && mCurrentItem >= adapter.getItemsCount()) {
            mCurrentItem = adapter.getItemsCount() - 1;
        }
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        rebuild();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        int count = mAdapter.getItemsCount();
        if (mCyclic) {
            // The double modulo keeps negative indices in range: with 10 items, -1 becomes 9 and
            // 12 becomes 2.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        mCurrentItem = index;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemsCount();
        // An even count shows one extra row. A count of 4 gives half = 2 and five rows, offsets -2
        // to 2.
        int half = mVisibleItems / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = mCurrentItem + offset;
            if (mCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            // Views are requested with a null convertView, so every row is built anew on each
            // rebuild.
            View item = (index >= 0 && index < count) ? mAdapter.getItem(index, null, this) : mAdapter.getEmptyItem(null, this);
            if (item == null) {
                continue;
            }
            item.setAlpha(offset == 0 ? 1f : 0.4f);
            // Copied into a final local so each row's click targets its own wrapped index.
            final int target = index;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(target);
                }
            });
            addView(item);
        }
    }
}
