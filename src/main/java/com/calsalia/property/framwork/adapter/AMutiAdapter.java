/*
 * Spreads a flat data list over rows of getColumnCount() cells each. getCount() reports rows, and
 * getView() builds a new row as a horizontal LinearLayout of equal-weight cells inflated from
 * getContainerLayoutRes(). It keeps each cell view and its getViewHolder() object in a
 * ParentHolder tag so recycled rows skip inflation. Each cell is bound by setData() with its flat
 * data index, or hidden when getItem() finds nothing there. Cell clicks reach OnItemClick()
 * through onClick() with that index.
 */
package com.calsalia.property.framwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 功能：用于"一行多列"配置的GridView/ListView界面Adapter基类
 */
public abstract class AMutiAdapter extends BaseAdapter implements View.OnClickListener {

    protected abstract Context getContext();

    protected abstract int getContainerLayoutRes();
    /**
     * 列数
     */
    public abstract int getColumnCount();

    /**
     * 列表项视图holder
     */
    protected abstract Object getViewHolder();

    /**
     * Called only for cells that have an item; hidden cells are not cleared, so they keep an
     * earlier row's content while invisible.
     */
    protected abstract void setData(int position, Object viewholder, Object object);

    /**
     * Item 点击事件
     * @param view
     * @param position 数据位置，无位置时为-1
     */
    protected void OnItemClick(View view, int position) {

    }

    public abstract ArrayList<?> getDataSourceList();

    @Override
    public Object getItem(int position) {
        // Takes a flat data index, not a row index: getView() asks here for position * columns +
        // column.
        return getDataSourceList() != null && position < getDataSourceList().size() ?
                getDataSourceList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Without this guard the division by zero gives Infinity, and Math.ceil cast to int would
        // report Integer.MAX_VALUE rows.
        if( getColumnCount() == 0) {
            return 0;
        }
        // Rounds up so a partial last row still counts: 7 items in 3 columns give ceil(2.33) = 3
        // rows.
        return (int) Math.ceil(getDataSourceList().size() / (double) getColumnCount());
    }

    /**
     * The arrays are sized from getColumnCount() when a row is built, so the column count must
     * stay fixed while rows are recycled, or the loops in getView() index past them.
     */
    protected class ParentHolder {
        public ParentHolder() {
            childHolders = new Object[getColumnCount()];
            childView = new View[getColumnCount()];
        }
        public Object[] childHolders;   // 每一列的ViewHolder
        public View[] childView;        // 每一列的View
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LinearLayout layout = null;
        if( view == null ) {
            layout = new LinearLayout(getContext());
            layout.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);

            ParentHolder parentHolder = new ParentHolder();
            View itemView;
            for( int i = 0; i < getColumnCount(); i++) {
                itemView = LayoutInflater.from(getContext()).inflate(getContainerLayoutRes(), null);
                // Every cell gets the same width spec and weight 1, so the row width is split
                // equally among the columns.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                itemView.setLayoutParams(lp);
                layout.addView(itemView);

                Object itemHolder = getViewHolder();
                parentHolder.childHolders[i] = itemHolder;
                parentHolder.childView[i] = itemView;
            }
            layout.setTag(parentHolder);
            view = layout;
        }

        for (int i = 0; i < getColumnCount(); i++) {
            Object viewHolder = ((ParentHolder)view.getTag()).childHolders[i];
            // Example: row 2 with 3 columns maps cell 1 to data index 7.
            int dataPosition = position * getColumnCount() + i;
            View itemView = ((ParentHolder)view.getTag()).childView[i];
            if (getItem(dataPosition) != null) {
                setData(dataPosition, viewHolder, getItem(dataPosition));
                itemView.setTag(dataPosition);
                itemView.setOnClickListener(this);
                itemView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's share of the width, so cells
                // in a short last row stay aligned with the columns above.
                itemView.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The tag is the data index set when the cell was bound; a view without a tag reports -1.
        int position = view.getTag() == null ? -1 : (Integer) view.getTag();
        OnItemClick(view, position);
    }
}
