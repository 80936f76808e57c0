/*
 * Lists metering facilities in a ListView with the same row layout and card styling as
 * FmMeterClassifyAdapter. The first row has a rounded top, the last has a rounded bottom plus a
 * trailing space, and the rows in between have plain sides. When there is only one row, it is
 * rounded on all corners. Each row shows the facility name of its FacilityListBean.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @description 计量设备分类
 */
public class FmMeterFacilityClassifyAdapter extends BaseAdapter<FacilityListBean> {

    public FmMeterFacilityClassifyAdapter(Context context, List<FacilityListBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Every branch sets the divider, the bottom space and the background, so a recycled row
        // does not keep the styling of its earlier position.
        if (position == 0) {
            viewHolder.mVLine.setVisibility(View.GONE);
            viewHolder.mBottomSpace.setVisibility(View.GONE);
            // With one item, the single row is both first and last, so it is rounded on all
            // corners.
            if (mList.size() == 1) {
                viewHolder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                viewHolder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            viewHolder.mVLine.setVisibility(View.VISIBLE);
            viewHolder.mBottomSpace.setVisibility(View.VISIBLE);
            viewHolder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            viewHolder.mVLine.setVisibility(View.VISIBLE);
            viewHolder.mBottomSpace.setVisibility(View.GONE);
            viewHolder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        FacilityListBean facilityListBean = mList.get(position);
        // A null entry leaves the name unset, so the recycled row keeps its previous text.
        if (facilityListBean != null) {
            String name = facilityListBean.getFacilityName();
            viewHolder.mTextCommunityName.setText(name);
        }

        return convertView;
    }

    /**
     * Holds the row's label, card container, bottom space and divider, found once in initView.
     */
    class ViewHolder{
        private TextView mTextCommunityName;

        private RelativeLayout mRlContent;
        private Space mBottomSpace;
        private View mVLine;

        public void initView(View itemView) {

            mTextCommunityName = (TextView) itemView.findViewById(R.id.item_community_search_textview);
            mRlContent = (RelativeLayout) itemView.findViewById(R.id.item_community_search_rlcontent);
            mBottomSpace = (Space) itemView.findViewById(R.id.item_community_search_bottomspace);
            mVLine = itemView.findViewById(R.id.v_item_community_vline);
        }

    }
}
