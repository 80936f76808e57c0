/*
 * Shows a list of room entries in a RecyclerView, one row per entry with its name, and marks at
 * most one row as selected. Callers load rows with setData, which also clears the selection, and
 * mark a row with setSelectPosition; both redraw every row. A row click only passes the clicked
 * position to the listener set through setOnItemClickListener; the adapter does not change the
 * selection itself, so the listener has to call setSelectPosition.
 */
package com.employee.ygf.nView.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nView.bean.RoomBean;
import com.garteza.baselibrary.interf.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Owned by the adapter and returned live by getList, so edits made through getList show only
     * after the next notify call.
     */
    private final List<RoomBean.ChildrenBeanX.ChildrenBean> mList = new ArrayList<>();

    /**
     * -1 means no row is marked; any value outside 0 to size-1 also leaves every row unmarked.
     */
    private int selectPosition = -1;

    public List<RoomBean.ChildrenBeanX.ChildrenBean> getList() {
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_companyarea, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.companyareaName.setText(mList.get(position).name);
        // The selected row gets a visible check image and the highlight text color; every other
        // row hides the image and uses the normal color, so a recycled row never keeps an old
        // mark.
        if (selectPosition == holder.getAdapterPosition()){
            holder.iv_duigou.setVisibility(View.VISIBLE);
            holder.companyareaName.setTextColor(Color.parseColor("#3F6FF9"));
        }else {
            holder.iv_duigou.setVisibility(View.GONE);
            holder.companyareaName.setTextColor(Color.parseColor("#2D3341"));
        }
        // The position is read when the click happens, not at bind time, so it is still correct if
        // rows moved after binding.
        holder.itemView.setOnClickListener(view -> {
            //点击子项的回调
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A null list is treated as empty. The selection is reset so that an index from the old data
     * does not mark a row in the new data.
     */
    public void setData(List<RoomBean.ChildrenBeanX.ChildrenBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        selectPosition = -1;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView companyareaName;
        private final ImageView iv_duigou;

        public ViewHolder(View view) {
            super(view);
            companyareaName = view.findViewById(R.id.companyarea_name);
            iv_duigou = view.findViewById(R.id.iv_duigou);
        }
    }

    /**
     * No range check is done here. notifyDataSetChanged rebinds every row, which also clears the
     * mark on the row that was selected before.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
