/*
 * Binds a list of region entries to rows of the item_community_search layout and shows each
 * entry's community name. getView reuses recycled rows and keeps their child views in a ViewHolder
 * stored as the row tag.
 */
package com.calsalia.property.business.selectcommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @description 楼盘适配器
 */
public class SelectCommunityAdapter extends BaseAdapter<CommunityInfo.DataBean.RegionlistBean>{

	public SelectCommunityAdapter(Context context,
			List<CommunityInfo.DataBean.RegionlistBean> lst) {
		super(context, lst);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so a new row is inflated and its
		// holder attached with setTag. Otherwise the holder saved earlier is read back, and
		// findViewById runs only once per row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_community_search,
					null);
			holder.community_textview = (TextView) convertView.findViewById(R.id.item_community_search_textview);
			holder.community_imageview = (ImageView) convertView.findViewById(R.id.item_community_search_imageview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.community_textview.setText(mList.get(position).getCommunityname());
		return convertView;
	}

	class ViewHolder {
		private ImageView community_imageview;
		private TextView community_textview;
	}

}
