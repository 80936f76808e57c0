/*
 * Shows the top level of an equipment category tree as expandable rows, each with a nested list
 * under its title. Tapping a title asks the owning fragment for that category's child categories.
 * If there are some, the nested list is filled by a FmDeviceClassMiddleAdapter at level 2; if
 * there are none, it is filled with the category's equipment through a FmDeviceClassEndAdapter.
 * The nested list's visibility is the only record of whether a row is expanded, and the arrow's
 * rotation follows it.
 */
package com.calsalia.fm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.fragment.FmDeviceClassFragment;

import java.util.List;

public class FmDeviceClassAdapter extends RecyclerView.Adapter<FmDeviceClassAdapter.ViewHolder> {

    /**
     * Source of the child categories and equipment lists looked up on each tap; it is also passed
     * on to the nested adapters this class creates.
     */
    private FmDeviceClassFragment mFragment;
    private List<FmEquipFacilityBean.EquipmentCategoryListBean> mList;

    public FmDeviceClassAdapter(FmDeviceClassFragment fragment, List<FmEquipFacilityBean.EquipmentCategoryListBean> list) {
        this.mFragment = fragment;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fm_device_class_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final FmEquipFacilityBean.EquipmentCategoryListBean bean = mList.get(position);
        String name = bean.getEquipmentCategoryName();
        holder.mTvTitle.setText(name);
        // Binding always starts a row collapsed, since a recycled holder may still show the nested
        // list of another category. A row scrolled out and back in therefore loses its expanded
        // state.
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.mIvArrow.setRotation(0);
        holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // The lookup runs on every tap, including taps that collapse the row, and its
                    // result decides the branch: an empty list is taken as meaning no child
                    // categories.
                    List<FmEquipFacilityBean.EquipmentCategoryListBean> list = mFragment.filterDeviceData(bean.getEquipmentCategoryId());
                    if (list.isEmpty()) {
                        //没有二级分类
                        if (holder.mRecyclerView.getVisibility() == View.VISIBLE) {
                            //打开
                            holder.mIvArrow.setRotation(0);
                            holder.mRecyclerView.setVisibility(View.GONE);
                        } else {
                            //关闭
                            holder.mIvArrow.setRotation(180);
                            // Expanding rebuilds the nested list's contents from a fresh lookup
                            // each time, so it reflects the fragment's data at the moment of the
                            // tap.
                            holder.mRecyclerView.setVisibility(View.VISIBLE);
                            List<FmEquipFacilityBean.EquipmentListBean> lastList = mFragment.filterDeviceLastData(bean.getEquipmentCategoryId());
                            showLastClass(holder, lastList);
                        }
                    } else {
                        //有二级分类
                        if (holder.mRecyclerView.getVisibility() == View.VISIBLE) {
                            //打开
                            holder.mIvArrow.setRotation(0);
                            holder.mRecyclerView.setVisibility(View.GONE);
                        } else {
                            //关闭
                            holder.mIvArrow.setRotation(180);
                            holder.mRecyclerView.setVisibility(View.VISIBLE);
                            //第二级
                            showMiddleClass(holder, list);
                        }
                    }
                }
            }
        });
    }

    //二级分类
    private void showMiddleClass(ViewHolder holder, List<FmEquipFacilityBean.EquipmentCategoryListBean> list) {
        // The nested list is laid out in full inside the row with vertical scrolling turned off,
        // so the outer list handles all scrolling. A new layout manager and adapter replace the
        // old ones on each expansion.
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.mRecyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() { //禁止滑动
                return false;
            }
        });
        FmDeviceClassMiddleAdapter adapter = new FmDeviceClassMiddleAdapter(mFragment, list, 2);
        holder.mRecyclerView.setAdapter(adapter);
    }

    //设备列表
    private void showLastClass(ViewHolder holder, List<FmEquipFacilityBean.EquipmentListBean> list) {
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.mRecyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() { //禁止滑动
                return false;
            }
        });
        FmDeviceClassEndAdapter adapter = new FmDeviceClassEndAdapter(list);
        holder.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvArrow;
        private final TextView mTvTitle;
        private final RelativeLayout mRlTitle;
        private final RecyclerView mRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mRlTitle = itemView.findViewById(R.id.rl_title_one);
            mRecyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
