/*
 * Lists facility categories one name per row, styling each row by its position so that together
 * the rows form a single card with rounded ends. Views are reused through a ViewHolder kept in
 * each row's tag.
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

public class FmFacilityClassifyAdapter extends BaseAdapter<FmEquipFacilityBean.FacilityCategoryListBean> {

    public FmFacilityClassifyAdapter(Context context, List<FmEquipFacilityBean.FacilityCategoryListBean> fmOrdOrderAllCounts) {
        super(context, fmOrdOrderAllCounts);
    }

    @Override
     public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for a new row; a reused convertView gets back the
        // holder stored in its tag here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Worked example with three rows: position 0 gets the top-rounded background and no
        // divider. Position 1 gets the side-only background with a divider. Position 2 gets the
        // bottom-rounded background, a divider and the bottom space. A single row takes the first
        // branch and is rounded on all corners. Every branch sets both visibilities, because a
        // recycled view may still carry the previous row's settings.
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

        // The row text is the category name of the bean at this position.
        FmEquipFacilityBean.FacilityCategoryListBean facilityCategoryListBean = mList.get(position);
        String factilityCategoryName = facilityCategoryListBean.getFactilityCategoryName();

        holder.mTextCommunityName.setText(factilityCategoryName);

        return convertView;
     }

    /**
     * Holds the name text, the background container, the bottom space and the divider line from
     * fm_item_community_search.
     */
    class ViewHolder{
        private TextView mTextCommunityName;
        private RelativeLayout mRlContent;
        private Space mBottomSpace;
         private View mVLine;
         public void initView(View view) {
             mTextCommunityName =  (TextView) view.findViewById(R.id.item_community_search_textview);
            mRlContent = (RelativeLayout) view.findViewById(R.id.item_community_search_rlcontent);
             mBottomSpace =  (Space) view.findViewById(R.id.item_community_search_bottomspace);
             mVLine = view.findViewById(R.id.v_item_community_vline);
         }

    }
}
