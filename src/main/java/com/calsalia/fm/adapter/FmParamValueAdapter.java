/*
 * Lists plain string values in a ListView, one row per string, with the same card styling as the
 * meter classification adapters. The first row has a rounded top, the last has a rounded bottom
 * and a trailing space, and the rows in between have flat sides. When the list holds one value,
 * its row is rounded on all corners.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmParamValueAdapter extends BaseAdapter<String> {

    public FmParamValueAdapter(Context context, List<String> mList) {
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


        // The first row hides the divider so the card starts without a line above it.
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

        // The string itself is the label text; there is no separate name field to read.
        String name = mList.get(position);
        viewHolder.mTextCommunityName.setText(name);
        return convertView;
    }

    /**
     * Holds the label, card container, bottom space and divider, found once in initView.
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
