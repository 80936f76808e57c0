/*
 * Shows a list of HistorySearchKeywordBean.KeywordBean entries as AdapterView rows, one TextView
 * per row filled from getName(). The constructor keeps the caller's list by reference, so later
 * changes to it appear only after notifyDataSetChanged is called.
 */
package com.calsalia.property.business.joblist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.joblist.bean.HistorySearchKeywordBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter{
    private Context mContext;
    private List<HistorySearchKeywordBean.KeywordBean> lstHistory;

    public SearchHistoryAdapter(Context context, List<HistorySearchKeywordBean.KeywordBean> lstHistory) {
        this.mContext = context;
        this.lstHistory = lstHistory;
    }

    public int getCount() {
        return lstHistory == null ? 0 : lstHistory.size();
    }

    public Object getItem(int position) {
        return lstHistory == null ? 0 : lstHistory.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing parent with false takes the parent's layout params without attaching the
            // row, because the AdapterView attaches it. The holder is stored as the tag so
            // recycled rows skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_history_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // There is no null check here. getCount reports 0 for a null list, so no rows are
        // requested in that case.
        viewHolder.tvContent.setText(lstHistory.get(position).getName());

        return convertView;
    }

    private class ViewHolder {
        TextView tvContent;
    }
}
