/*
 * Lists floor regions by name and shows each bean's select flag only through the text view's
 * selected state. Row views are reused through a tag-held ViewHolder.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FloorAdapter extends BaseAdapter<QmRegionTreeChildBean> {

    public FloorAdapter(Context mContext, List<QmRegionTreeChildBean> mList) {
        super(mContext, mList);
    }

    class ViewHolder {
        TextView mTextview;
        ImageView mImageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attach false gives the row layout params from the
            // list without adding it twice.
            convertView = mInflater.inflate(R.layout.item_screen_room_listview, parent, false);
            holder.mTextview = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.mImageView = convertView.findViewById(R.id.item_screen_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextview.setText(mList.get(position).getName());
        // Both branches hide the image, so a selected row and an unselected one differ only in the
        // text view's selected state, which the layout turns into its look.
        if (mList.get(position).isSelect()) {
            holder.mTextview.setSelected(true);
            holder.mImageView.setVisibility(View.GONE);
        } else {
            holder.mTextview.setSelected(false);
            holder.mImageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
