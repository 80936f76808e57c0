/*
 * Shows each QualityRecordTimeBean's time text as a single row, colored qm_c11 when its select
 * flag is set and qm_c3 otherwise. QualityRecordTimePopup fills it with the 0.5-step list and
 * flips those flags.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityRecordTimeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class QualityRecordTimeAdapter extends BaseAdapter<QualityRecordTimeBean> {

    public QualityRecordTimeAdapter(Context context, List<QualityRecordTimeBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.qm_item_pop_listview, null);
            holder.mTextNum = (TextView) convertView.findViewById(R.id.item_pop_listview_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextNum.setText(mList.get(position).getTime());
        // The color is set on both branches since recycled rows keep the color of their previous
        // item, so with one selected bean exactly one visible row is highlighted.
        if (mList.get(position).isSelect()) {
            holder.mTextNum.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
        } else {
            holder.mTextNum.setTextColor(mContext.getResources().getColor(R.color.qm_c3));
        }
        return convertView;
    }


    class ViewHolder {
        TextView mTextNum;
    }
}
