/*
 * Lists regions by community name and marks selected ones through the text view's selected state,
 * so a state-based selector in the item layout can restyle them. Rows reuse views through a tagged
 * holder.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FloorAdapter extends BaseAdapter<CommunityInfo.DataBean.RegionlistBean> {


    public FloorAdapter(Context context, List<CommunityInfo.DataBean.RegionlistBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_screen_room_listview, parent, false);
            holder.mTextview = (TextView) view.findViewById(R.id.item_screen_textView);
            holder.mImageView = (ImageView) view.findViewById(R.id.item_screen_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.mTextview.setText(mList.get(position).getCommunityname());
        // Both branches hide the image, so selection shows only through the text view's selected
        // state. That state is set both ways because recycled rows keep the state of the item they
        // showed before.
        if (mList.get(position).isSelected()) {
            holder.mTextview.setSelected(true);
            holder.mImageView.setVisibility(View.GONE);
        } else {
            holder.mTextview.setSelected(false);
            holder.mImageView.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView mTextview;
        ImageView mImageView;
    }
}
