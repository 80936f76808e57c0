/*
 * Lists metering equipment categories in a ListView and gives the rows one shared card look. The
 * first row has rounded top corners, the last row has rounded bottom corners and a trailing space,
 * and the middle rows have plain sides. A single row is rounded on all corners. A divider line
 * appears above every row except the first, and each row shows the category name of its list
 * entry.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMeterEquipmentBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @description 计量设备分类
 */
public class FmMeterClassifyAdapter extends BaseAdapter<FmMeterEquipmentBean.EquipmentCategoryListBean> {

    public FmMeterClassifyAdapter(Context context, List<FmMeterEquipmentBean.EquipmentCategoryListBean> mList) {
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


        // Position 0 is tested before the last position, so a one-item list takes this branch and
        // gets the fully rounded background instead of the bottom one.
        if (position == 0) {
            viewHolder.mVLine.setVisibility(View.GONE);
            viewHolder.mBottomSpace.setVisibility(View.GONE);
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

        // The entry is read without a null check, unlike the facility adapter, so each entry must
        // be non-null.
        String name = mList.get(position).getEquipmentCategoryName();
        viewHolder.mTextCommunityName.setText(name);
        return convertView;
    }

    /**
     * Keeps the label, card container, bottom space and divider, found once in initView.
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
