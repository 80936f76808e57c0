/*
 * Renders one nested level of a collapsible facility-category tree, each row showing a category
 * name, an icon and an arrow. Tapping a row asks the fragment for that category's child
 * categories. If there are children, the row's own nested RecyclerView is filled with a new
 * instance of this adapter at level 3; if not, it gets an FmFacilityClassEndAdapter holding the
 * fragment's facility list for that id. The tree therefore grows by nesting this adapter inside
 * itself, with the fragment as the data source for every level.
 */
package com.calsalia.fm.adapter;

import android.graphics.Color;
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

public class FmFacilityClassMiddleAdapter extends RecyclerView.Adapter<FmFacilityClassMiddleAdapter.ViewHolder>{
    private FmDeviceClassFragment mFragment;
    private List<FmEquipFacilityBean.FacilityCategoryListBean> mList;
    /**
     * Nesting depth, used only for styling: FmFacilityClassNewAdapter passes 2, and
     * showMiddleClass passes 3 for every deeper level.
     */
    private int level;

    public FmFacilityClassMiddleAdapter(FmDeviceClassFragment fragment, List<FmEquipFacilityBean.FacilityCategoryListBean> list, int level) {
            this.mFragment = fragment;
        mList = list;
        this.level = level;
    }

    @Override
    public FmFacilityClassMiddleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fm_device_class_middle_item, parent, false);
        return new FmFacilityClassMiddleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FmFacilityClassMiddleAdapter.ViewHolder holder, int position) {
        FmEquipFacilityBean.FacilityCategoryListBean facilityCategoryListBean = mList.get(position);
        String factilityCategoryName = facilityCategoryListBean.getFactilityCategoryName();

        holder.mTvTitle.setText(factilityCategoryName);
        // Level 2 rows get the fm_device_two icon and one text color; any other level gets
        // fm_device_three and a second color.
        if (level == 2) {
            holder.mIvLogo.setImageResource(R.drawable.fm_device_two);
            holder.mTvTitle.setTextColor(Color.parseColor("#FF353535"));
        } else {
            holder.mIvLogo.setImageResource(R.drawable.fm_device_three);
            holder.mTvTitle.setTextColor(Color.parseColor("#FF686868"));
        }

        // Holders are recycled, so each bind collapses the nested list and resets the arrow;
        // otherwise a row could show the expansion left by the category that last used this
        // holder.
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.mIvArrow.setRotation(0);
        holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child lookup runs on each tap, not at bind time. Both branches toggle the
                // same way: a visible nested list is hidden with the arrow back at 0 degrees,
                // while a hidden one is shown with the arrow turned 180 degrees and given a newly
                // built adapter.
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
     * Fills the nested list with child categories through a fresh adapter at level 3 that shares
     * the same fragment. Vertical scrolling is disabled on the layout manager so the inner list
     * does not scroll on its own, leaving scrolling to the enclosing list.
     */
    private void showMiddleClass(ViewHolder holder, List<FmEquipFacilityBean.FacilityCategoryListBean> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.mRecyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.mRecyclerView.setLayoutManager(linearLayoutManager);
        FmFacilityClassMiddleAdapter adapter = new FmFacilityClassMiddleAdapter(mFragment, list,3);
        holder.mRecyclerView.setAdapter(adapter);
    }

    /**
     * Same non-scrolling setup as showMiddleClass, but the nested list shows the end-level
     * facility entries instead of further categories.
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
        // A null list counts as empty, giving zero rows rather than an exception.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Caches the icon, arrow, title, the tappable title bar and the nested RecyclerView that holds
     * the next level.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvLogo;
        private final ImageView mIvArrow;
        private final TextView mTvTitle;
        private final RelativeLayout mRlTitle;
        private final RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLogo = itemView.findViewById(R.id.iv_one);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mRlTitle = itemView.findViewById(R.id.rl_title_one);
            mRecyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
