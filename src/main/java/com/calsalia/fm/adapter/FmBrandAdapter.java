/*
 * Shows brand names as rows of one rounded card, picking each row's background, divider and bottom
 * spacer from its position so the first row gets the top corners and the last the bottom corners.
 * It reuses the community-search row layout with its arrow always hidden.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmBrandAdapter extends BaseAdapter<FmEquipFacilityBean.EquipmentCategoryListBean.FmBrandVoListBean> {

    public FmBrandAdapter(Context context,List<FmEquipFacilityBean.EquipmentCategoryListBean.FmBrandVoListBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.fm_item_community_search, null);
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // With 3 items, row 0 gets top corners and no divider, row 1 the left-right background
        // with a divider, and row 2 bottom corners, a divider and the bottom spacer; a single item
        // stops at this first branch and gets all four corners. Every branch sets all three
        // properties so a recycled row keeps none from its last position.
        if(position == 0){
            viewHolder.mVLine.setVisibility(View.GONE);
            viewHolder.mBottomSpace.setVisibility(View.GONE);
            if(mList.size() == 1){
                viewHolder.mRlContent.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            }else{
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
        // Hidden on every bind because the shared row layout includes an arrow.
        viewHolder.mRightArrow.setVisibility(View.GONE);
        String name = mList.get(position).getFmBrandName();

        viewHolder.mTextCommunityName.setText(name);
        return view ;
    }
    class ViewHolder{
        private TextView mTextCommunityName;
        private RelativeLayout mRlContent;
        private Space mBottomSpace;
        private View mVLine;
        private ImageView mRightArrow;
        public void initView(View view){
            mTextCommunityName = (TextView)view.findViewById(R.id.item_community_search_textview);
            mRlContent= (RelativeLayout)view.findViewById(R.id.item_community_search_rlcontent);
            mBottomSpace = (Space)view.findViewById(R.id.item_community_search_bottomspace);
            mVLine = view.findViewById(R.id.v_item_community_vline);
            mRightArrow = (ImageView)view.findViewById(R.id.item_community_search_imageview);
        }
    }


}
