/*
 * Shows one level of area entries by name in a RecyclerView. At most one row, the one at
 * selectPosition, is drawn in blue, with a check mark when showDuiGou is set. setData replaces the
 * entries and clears the selection, setSelectPosition marks a row and redraws, and a row tap
 * reports its current position to the registered listener. setShowDuiGou does not redraw by
 * itself, so it takes effect at the next bind.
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
import com.employee.ygf.nView.bean.AreaBean;
import com.garteza.baselibrary.interf.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {


    private OnItemClickListener mOnItemClickListener;
    /**
     * The list is final and refilled in place, so getList hands out the live list that the adapter
     * draws from.
     */
    private final List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> mList = new ArrayList<>();
    /**
     * A value of -1 means no row is selected, which never matches an adapter position.
     */
    private int selectPosition=-1;
    private boolean showDuiGou;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }



    public List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> getList() {
        return mList;
    }

    @Override
    public AreaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_companyarea, parent, false);
        return new AreaAdapter.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final AreaAdapter.ViewHolder holder, int position) {
       holder.companyareaName.setText(mList.get(position).getOrgnazationName());
        // Both branches set the text colour and icon visibility because rows are recycled. For
        // example, after selecting row 2, rebinding that view for row 5 must turn it back to
        // #2D3341 and hide the check.
        if (selectPosition ==holder.getAdapterPosition()){

            holder.iv_duigou.setVisibility(showDuiGou?View.VISIBLE:View.GONE);
            holder.companyareaName.setTextColor(Color.parseColor("#3F6FF9"));
        }else {
            holder.iv_duigou.setVisibility(View.GONE);
            holder.companyareaName.setTextColor(Color.parseColor("#2D3341"));
        }
          // The listener is attached on every bind and reads the layout position at click time, so
          // the reported index is correct even after rows shift.
          holder.itemView.setOnClickListener(view -> {
              if (null != mOnItemClickListener) {
                  mOnItemClickListener.onItemClick(view, holder.getLayoutPosition());
              }
          });

}


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A null list is treated as empty. The selection is reset because an old index would point at
     * a different entry in the new list.
     */
    public void setData(List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> newList) {
        List<AreaBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> data = newList;
        if (null == data)
            data = new ArrayList<>();
        selectPosition=-1;
        mList.clear();
        mList.addAll(data);
        this.notifyDataSetChanged();
    }
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        this.notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Visible rows change after the next notify, such as setSelectPosition
     * or setData.
     */
    public void setShowDuiGou(boolean showDuiGou) {
        this.showDuiGou = showDuiGou;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView companyareaName;
        private ImageView iv_duigou;

        public ViewHolder(View itemView) {
            super(itemView);
            companyareaName = itemView.findViewById(R.id.companyarea_name);
            iv_duigou = itemView.findViewById(R.id.iv_duigou);

        }
    }
}
