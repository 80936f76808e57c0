/*
 * Lists group names using the shared search-row layout, toggling a top space and a divider by
 * position so the first row gets extra space above and the last row loses its divider. Views are
 * reused through a ViewHolder stored in the row's tag.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmGroupBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmGroupAdapter extends BaseAdapter<FmGroupBean.GrouplistBean> {

    public FmGroupAdapter(Context context, List<FmGroupBean.GrouplistBean> fmOrdOrderAllCounts) {
        super(context, fmOrdOrderAllCounts);
    }

    @Override
     public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and looked up once; reused ones take the holder stored in their
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_community_search, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With four rows, position 0 shows the top space and divider, positions 1 and 2 hide the
        // space but keep the divider, and position 3 hides both. A single row is position 0, so it
        // keeps its divider. Both views are set in every branch so recycled rows do not keep stale
        // visibility.
        if (position == 0) {
            holder.mTopSpace.setVisibility(View.VISIBLE);
            holder.mVLine.setVisibility(View.VISIBLE);
        } else if (position == mList.size() - 1) {
             holder.mTopSpace.setVisibility(View.GONE);
             holder.mVLine.setVisibility(View.GONE);
        } else {
             holder.mTopSpace.setVisibility(View.GONE);
             holder.mVLine.setVisibility(View.VISIBLE);
        }

       // The row text is the group name of the bean at this position.
       FmGroupBean.GrouplistBean grouplistBean = mList.get(position);
        String groupName = grouplistBean.getGroupName();
        holder.mTextCommunityName.setText(groupName);

        return convertView;
     }

    /**
     * Holds the views found in the row layout, including the top space that only the first row
     * shows.
     */
    class ViewHolder{
        private TextView mTextCommunityName;
        private RelativeLayout mRlContent;
        private Space mBottomSpace;
         private View mVLine;
         private Space mTopSpace;

         public void initView(View view) {
             mTextCommunityName =  (TextView) view.findViewById(R.id.item_community_search_textview);
            mRlContent = (RelativeLayout) view.findViewById(R.id.item_community_search_rlcontent);
             mBottomSpace =  (Space) view.findViewById(R.id.item_community_search_bottomspace);
             mVLine = view.findViewById(R.id.v_item_community_vline);
             mTopSpace =  (Space) view.findViewById(R.id.item_community_search_topspace);
         }

    }
}
