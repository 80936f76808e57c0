/*
 * Shows one level of child categories below a top-level category, with the same tap-to-expand
 * behaviour as the top level. Each row's nested list is filled with further child categories or,
 * when the fragment reports none, with the category's equipment. The level number chosen by the
 * creator changes only the icon and the title colour. A level-2 adapter expands into level-3
 * adapters, and level-3 adapters again create level 3, so every depth from three down shares the
 * same styling.
 */
package com.calsalia.fm.adapter;

import android.graphics.Color;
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

public class FmDeviceClassMiddleAdapter extends RecyclerView.Adapter<FmDeviceClassMiddleAdapter.ViewHolder> {
    private FmDeviceClassFragment mFragment;
    private List<FmEquipFacilityBean.EquipmentCategoryListBean> mList;
    /**
     * Set to 2 by the top-level adapter and to 3 by this class itself; any value other than 2 gets
     * the level-3 look.
     */
    private int level;

    public FmDeviceClassMiddleAdapter(FmDeviceClassFragment fmDeviceClassFragment, List<FmEquipFacilityBean.EquipmentCategoryListBean> list, int level) {
        this.mFragment = fmDeviceClassFragment;
        this.mList = list;
        this.level = level;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fm_device_class_middle_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final FmEquipFacilityBean.EquipmentCategoryListBean bean = mList.get(position);
        String name = bean.getEquipmentCategoryName();
        holder.mTvTitle.setText(name);
        // The icon and text colour are set in both branches so that a recycled holder never keeps
        // the look of another level; level 2 uses the darker grey title.
        if (level == 2) {
            holder.mIvLogo.setImageResource(R.drawable.fm_device_two);
            holder.mTvTitle.setTextColor(Color.parseColor("#FF353535"));
        } else {
            holder.mIvLogo.setImageResource(R.drawable.fm_device_three);
            holder.mTvTitle.setTextColor(Color.parseColor("#FF686868"));
        }
        // Rows always bind collapsed, with the arrow back at rest, because holders are reused
        // across categories and the expanded state is kept only in the nested list's visibility.
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.mIvArrow.setRotation(0);
        holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // The fragment is asked for child categories on every tap. An empty result
                    // means the row expands into an equipment list instead of another category
                    // level.
                    List<FmEquipFacilityBean.EquipmentCategoryListBean> list = mFragment.filterDeviceData(bean.getEquipmentCategoryId());
                    if (list.isEmpty()) {
                        //没有下级分类
                        if (holder.mRecyclerView.getVisibility() == View.VISIBLE) {
                            //打开
                            holder.mIvArrow.setRotation(0);
                            holder.mRecyclerView.setVisibility(View.GONE);
                        } else {
                            //关闭
                            holder.mIvArrow.setRotation(180);
                            holder.mRecyclerView.setVisibility(View.VISIBLE);
                            // Expanding always builds the nested content anew from the fragment's
                            // current data, replacing any adapter left from an earlier expansion.
                            List<FmEquipFacilityBean.EquipmentListBean> lastList = mFragment.filterDeviceLastData(bean.getEquipmentCategoryId());
                            showLastClass(holder, lastList);
                        }
                    } else {
                        //有下级分类
                        if (holder.mRecyclerView.getVisibility() == View.VISIBLE) {
                            //打开
                            holder.mIvArrow.setRotation(0);
                            holder.mRecyclerView.setVisibility(View.GONE);
                        } else {
                            //关闭
                            holder.mIvArrow.setRotation(180);
                            holder.mRecyclerView.setVisibility(View.VISIBLE);
                            //下一级
                            showMiddleClass(holder, list);
                        }
                    }
                }
            }
        });
    }

    //三级分类
    private void showMiddleClass(ViewHolder holder, List<FmEquipFacilityBean.EquipmentCategoryListBean> list) {
        // Vertical scrolling is switched off so that the nested list lays out all its rows inside
        // the parent row and leaves scrolling to the outermost list.
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.mRecyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() { //禁止滑动
                return false;
            }
        });
        // Deeper levels are always built at level 3, which is why the styling stops changing below
        // the third level.
        FmDeviceClassMiddleAdapter adapter = new FmDeviceClassMiddleAdapter(mFragment, list, 3);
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
        // Equipment rows are handed to the same leaf adapter the top level uses, so a tap at any
        // depth posts the same device event.
        FmDeviceClassEndAdapter adapter = new FmDeviceClassEndAdapter(list);
        holder.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvLogo;
        private final ImageView mIvArrow;
        private final TextView mTvTitle;
        private final RelativeLayout mRlTitle;
        private final RecyclerView mRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvLogo = itemView.findViewById(R.id.iv_one);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mRlTitle = itemView.findViewById(R.id.rl_title_one);
            mRecyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
