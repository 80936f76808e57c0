/*
 * Binds each managed region in the list held by the framework BaseAdapter to a single text row
 * showing its region name, reusing the row and its holder when the list view recycles one.
 */
package com.calsalia.property.business.selectpersonregion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.personalinformation.bean.WorkerDetailInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SelectPersonRegionAdapter extends BaseAdapter<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> {

    public SelectPersonRegionAdapter(Context activity, List<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Shares the community search row layout and its text view id; only the text view is
            // looked up and filled.
            view = mInflater.inflate(R.layout.item_community_search, null);
            holder.community_textview = (TextView) view.findViewById(R.id.item_community_search_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reads mList at bind time, so changes to the list show once the adapter is notified.
        holder.community_textview.setText(mList.get(position).getRegionName());
        return view;
    }
    class ViewHolder {
        private TextView community_textview;
    }
}
