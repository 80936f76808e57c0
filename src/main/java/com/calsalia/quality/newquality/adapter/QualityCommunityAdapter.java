/*
 * Lists community search results, one text row per entry showing its region name, reusing row
 * views through a tag-held ViewHolder.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityCommunityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class QualityCommunityAdapter extends BaseAdapter<QualityCommunityBean.DataBean.ListBean> {

    public QualityCommunityAdapter(Context mContext, List<QualityCommunityBean.DataBean.ListBean> mList) {
        super(mContext, mList);
    }

    /**
     * Caches the row's text view so a reused row skips findViewById.
     */
    class ViewHolder {
        private TextView community_textview;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.qm_item_community_search, null);
            holder.community_textview = (TextView) convertView.findViewById(R.id.item_community_search_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the region name is drawn; other fields of the entry are not shown in the row.
        holder.community_textview.setText(mList.get(position).getRegionName());
        return convertView;
    }
}
