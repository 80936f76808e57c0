/*
 * Binds a list of room entries to rows of the shared item_community_search layout, with each row
 * showing its entry's room sign as text. Rows are reused through a ViewHolder stored as the view
 * tag, so the findViewById lookups run only when a new row is inflated.
 */
package com.calsalia.property.business.selectroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SelectRoomAdp extends BaseAdapter<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> {

    public SelectRoomAdp(Context context,List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> entityList) {
        super(context, entityList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root layout parameters in the XML are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.item_community_search, null);
            viewHolder.community_textview = (TextView) convertView.findViewById(R.id.item_community_search_textview);
            viewHolder.community_imageview = (ImageView) convertView.findViewById(R.id.item_community_search_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, including reused rows, so a recycled row never keeps the
        // previous entry's room sign.
        viewHolder.community_textview.setText(mList.get(position).getRoomSign());
        return convertView;
    }

    /**
     * Cached in the row's tag so that reused rows skip the view lookups.
     */
    class ViewHolder {
        private TextView community_textview;
        private ImageView community_imageview;
    }
}
