/*
 * A plain Android BaseAdapter that shows the key of each SearchKeyBean as a row of text and hides
 * the row's arrow image. A null list counts as zero rows. The list reference is stored as passed,
 * so the caller's later changes appear once the list is refreshed.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.SearchKeyListBean;

import java.util.List;

/**
 * 历史记录和搜索结果 Adapter
 *
 */

public class QualitySearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchKeyListBean.SearchKeyBean> lstHistory;

    public QualitySearchHistoryAdapter(Context context, List<SearchKeyListBean.SearchKeyBean> history) {
        mContext = context;
        lstHistory = history;
    }

    @Override
    public int getCount() {
        return lstHistory == null ? 0 : lstHistory.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list getCount is 0, so list views do not ask for items; in that case this
        // branch returns a boxed 0.
        return lstHistory == null ? 0 : lstHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false gives the row the list's layout
            // params without adding it, since the list adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qm_item_community_search, // item_community_search
                    parent, false);
            holder.tvContent = (TextView) convertView.findViewById(R.id.item_community_search_textview); // item_community_search_textview
            holder.ivRightArrow = (ImageView) convertView.findViewById(R.id.item_community_search_imageview); // item_community_search_imageview
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, so no row shows the arrow.
        holder.ivRightArrow.setVisibility(View.GONE);
        holder.tvContent.setText(lstHistory.get(position).getKey());
        return convertView;
    }

    private class ViewHolder {
        TextView tvContent; // 名称
        ImageView ivRightArrow; // 右侧箭头
    }
}
