/*
 * Binds a list of equipment categories into list-view rows that show only the category name,
 * styled as one card whose first and last rows carry the rounded ends. getView recycles rows
 * through a holder stored in the view's tag. It chooses the divider, bottom space and background
 * by position. The list and inflater come from BaseAdapter.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmDeviceClassifyAdapter extends BaseAdapter<FmEquipFacilityBean.EquipmentCategoryListBean> {

    public FmDeviceClassifyAdapter(Context context, List<FmEquipFacilityBean.EquipmentCategoryListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A layout is inflated only when there is no row to reuse; otherwise the holder saved on
        // the recycled view is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.fm_item_community_search, null);
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Each branch resets all three visual properties, because a recycled row keeps the last
        // position's settings. For a list of two, position 0 is top-rounded with no divider, and
        // position 1 is bottom-rounded with the divider and bottom space shown. A single item on
        // its own is fully rounded.
        if (position == 0) {
            holder.mVLine.setVisibility(View.GONE);
            holder.mBottomSpace.setVisibility(View.GONE);
            if (mList.size() == 1)
                holder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            else
                holder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
        } else if (position == (mList.size() - 1)) {
            holder.mVLine.setVisibility(View.VISIBLE);
            holder.mBottomSpace.setVisibility(View.VISIBLE);
            holder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            holder.mVLine.setVisibility(View.VISIBLE);
            holder.mBottomSpace.setVisibility(View.GONE);
            holder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }
        String name = mList.get(position).getEquipmentCategoryName();
        holder.mTextCommunityName.setText(name);
        return view;
    }

    /**
     * Caches the row's child views so that they are looked up only once per inflated row.
     */
    class ViewHolder {

        private TextView mTextCommunityName;
        private RelativeLayout mRlContent;
        private Space mBottomSpace;
        private View mVLine;

        public void initView(View view) {
            mTextCommunityName = (TextView) view.findViewById(R.id.item_community_search_textview);
            mRlContent = (RelativeLayout) view.findViewById(R.id.item_community_search_rlcontent);
            mBottomSpace = (Space) view.findViewById(R.id.item_community_search_bottomspace);
            mVLine = (View) view.findViewById(R.id.v_item_community_vline);
        }
    }
}
