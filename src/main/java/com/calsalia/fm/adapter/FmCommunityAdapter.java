/*
 * Lists region names in the community-search row layout, with the arrow hidden and the top spacer
 * and divider set from each row's position.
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
import com.calsalia.fm.bean.fmbean.NewFmCommunityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmCommunityAdapter extends BaseAdapter<NewFmCommunityBean.RegionlistBean> {

    public FmCommunityAdapter(Context context,List<NewFmCommunityBean.RegionlistBean> mList) {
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
        viewHolder.mIvArrow.setVisibility(View.GONE);
        // With 3 items, row 0 shows the top spacer and divider, row 1 only the divider, and row 2
        // neither; a single item takes this first branch, so it keeps its divider. Both views are
        // set in every branch so recycled rows carry nothing over.
        if(position == 0){
            viewHolder.mTopSpace.setVisibility(View.VISIBLE);
            viewHolder.mVLine.setVisibility(View.VISIBLE);
        } else if (position == mList.size() - 1) {
            viewHolder.mTopSpace.setVisibility(View.GONE);
            viewHolder.mVLine.setVisibility(View.GONE);
        } else {
            viewHolder.mTopSpace.setVisibility(View.GONE);
            viewHolder.mVLine.setVisibility(View.VISIBLE);
        }

        // Reads from the inherited mList, the same list the position checks above measure.
        String name = mList.get(position).getRegionName();

        viewHolder.mTextCommunityName.setText(name);
        return view ;
    }
    class ViewHolder{
        private TextView mTextCommunityName;
        private RelativeLayout mRlContent;
        private Space mTopSpace;
        private Space mBottomSpace;
        private View mVLine;
        private ImageView mIvArrow;
        public void initView(View view){
            mTextCommunityName = (TextView)view.findViewById(R.id.item_community_search_textview);
            mRlContent= (RelativeLayout)view.findViewById(R.id.item_community_search_rlcontent);
            mBottomSpace = (Space)view.findViewById(R.id.item_community_search_bottomspace);
            mVLine = view.findViewById(R.id.v_item_community_vline);
            mTopSpace = (Space)view.findViewById(R.id.item_community_search_topspace);
            mIvArrow = (ImageView)view.findViewById(R.id.item_community_search_imageview);
        }
    }


}
