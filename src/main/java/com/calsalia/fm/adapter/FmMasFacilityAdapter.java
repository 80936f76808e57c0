/*
 * Binds facility entries into the same fm_item_community_search row layout as the equipment list,
 * reusing holders through the view's tag. Each row shows only the facility name, with the
 * background, divider line and bottom space chosen by the row's position in the list.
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

public class FmMasFacilityAdapter extends BaseAdapter<FacilityListBean> {

    public FmMasFacilityAdapter(Context context, List<FacilityListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: with two items, position 0 gets the top-rounded background with no line, and
        // position 1 is the last row, with bottom corners, the line and the bottom space. A single
        // item gets all four corners rounded.
        if (position == 0) {
            holder.mVLine.setVisibility(View.GONE);
            holder.mBottomSpace.setVisibility(View.GONE);
            if (mList.size() == 1) {
                holder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                holder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            holder.mVLine.setVisibility(View.VISIBLE);
            holder.mBottomSpace.setVisibility(View.VISIBLE);
            holder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            holder.mVLine.setVisibility(View.VISIBLE);
            holder.mBottomSpace.setVisibility(View.GONE);
            holder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }
        // A null name passed to setText shows an empty row text.
        String name = mList.get(position).getFacilityName();
        holder.mTextName.setText(name);
        return convertView;
    }
    /**
     * Holds the row's views, filled once by initView when the row is inflated.
     */
    class ViewHolder {
        private TextView mTextName;
        private View mVLine;
        private RelativeLayout mRlContent;
        private Space mBottomSpace;

        public void initView(View view) {
            mTextName = view.findViewById(R.id.item_community_search_textview);
            mRlContent = view.findViewById(R.id.item_community_search_rlcontent);
            mBottomSpace = view.findViewById(R.id.item_community_search_bottomspace);
            mVLine = view.findViewById(R.id.v_item_community_vline);
        }
    }

}
