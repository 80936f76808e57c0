/*
 * Renders the top level of the facility-category tree, showing each category name with an expand
 * arrow. Tapping a row asks the fragment for that category's children by id. With children, the
 * row's nested RecyclerView gets an FmFacilityClassMiddleAdapter at level 2, which nests further
 * levels itself. Without children, it gets an FmFacilityClassEndAdapter with the fragment's
 * facility list for that id. Each tap toggles the nested list between hidden and shown, rebuilding
 * its adapter whenever it opens.
 */
package com.calsalia.fm.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.fragment.FmDeviceClassFragment;

import java.util.List;

public class FmFacilityClassNewAdapter extends RecyclerView.Adapter<FmFacilityClassNewAdapter.ViewHolder>{
    private FmDeviceClassFragment mFragment;
    private List<FmEquipFacilityBean.FacilityCategoryListBean> mList;

    public FmFacilityClassNewAdapter(FmDeviceClassFragment fragment, List<FmEquipFacilityBean.FacilityCategoryListBean> list) {
            this.mFragment = fragment;
        mList = list;
    }

    @Override
    public FmFacilityClassNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fm_device_class_item, parent, false);
        return new FmFacilityClassNewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FmFacilityClassNewAdapter.ViewHolder holder, int position) {
        FmEquipFacilityBean.FacilityCategoryListBean facilityCategoryListBean = mList.get(position);
        String factilityCategoryName = facilityCategoryListBean.getFactilityCategoryName();

        holder.mTvTitle.setText(factilityCategoryName);

        // Recycled holders start collapsed with the arrow unrotated, so a row never shows the open
        // state of a category it displayed earlier.
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.mIvArrow.setRotation(0);
        holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children are looked up through the fragment on each tap. In both branches a
                // visible nested list is hidden and the arrow reset to 0. A hidden one is shown,
                // the arrow turned 180 degrees, and a new adapter built for it.
                if (null != facilityCategoryListBean) {
                    List<FmEquipFacilityBean.FacilityCategoryListBean> list = mFragment.filterFacilityData(facilityCategoryListBean.getFactilityCategoryId());
                    if (list.isEmpty()) {//无子分类，显示设备列表
                        if (holder.mRecyclerView.getVisibility() == View.VISIBLE) {
                            holder.mIvArrow.setRotation(0);
                            holder.mRecyclerView.setVisibility(View.GONE);
                        } else {
                            holder.mIvArrow.setRotation(180);
                            holder.mRecyclerView.setVisibility(View.VISIBLE);
                            showLastClass(holder,mFragment.filterFacilityLastData(facilityCategoryListBean.getFactilityCategoryId()));
                        }
                    } else {//有子分类，显示下一级分类
                        if (holder.mRecyclerView.getVisibility() == View.VISIBLE) {// 当前可见，则不可见
                            holder.mIvArrow.setRotation(0);
                            holder.mRecyclerView.setVisibility(View.GONE);
                        } else {
                            holder.mIvArrow.setRotation(180);
                            holder.mRecyclerView.setVisibility(View.VISIBLE);
                            showMiddleClass(holder, list);
                        }
                    }
                }
            }
        });
    }

    /**
     * Top-level rows start the middle levels at 2, and FmFacilityClassMiddleAdapter then passes 3
     * for anything deeper. The layout manager refuses vertical scrolling so the nested list leaves
     * scrolling to the outer list.
     */
    private void showMiddleClass(ViewHolder holder, List<FmEquipFacilityBean.FacilityCategoryListBean> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.mRecyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.mRecyclerView.setLayoutManager(linearLayoutManager);
        FmFacilityClassMiddleAdapter adapter = new FmFacilityClassMiddleAdapter(mFragment, list,2);
        holder.mRecyclerView.setAdapter(adapter);
    }

    /**
     * Used when a category has no children: the nested list shows the fragment's facility entries
     * for that category, again without scrolling of its own.
     */
    private void showLastClass(ViewHolder holder, List<FacilityListBean> list) {
        LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(holder.mRecyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.mRecyclerView.setLayoutManager(linearLayoutManager);
        FmFacilityClassEndAdapter adapter = new FmFacilityClassEndAdapter(list);
        holder.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Caches the arrow, the title, the tappable title bar and the nested RecyclerView; this layout
     * has no level icon.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvArrow;
        private final TextView mTvTitle;
        private final RelativeLayout mRlTitle;
        private final RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mRlTitle = itemView.findViewById(R.id.rl_title_one);
            mRecyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
