/*
 * Lists lead-type entries by name and shows a check image only on rows whose name equals the
 * string passed to setSelectTime. The choice is held as a name inside the adapter rather than on
 * the beans, so every row with that name is checked. A new value reaches only rows bound after it
 * is set.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityRemindTimeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class QualityRemindTimeAdapter extends BaseAdapter<QualityRemindTimeBean.DataBean.LeadTypesBean> {
    /**
     * Null until setSelectTime is called; since name.equals(null) is false, no row shows the check
     * until then.
     */
    private String mSelectTime;

    public QualityRemindTimeAdapter(Context context, List<QualityRemindTimeBean.DataBean.LeadTypesBean> list) {
        super(context, list);
    }

    public void setSelectTime(String mSelectTime) {
        this.mSelectTime = mSelectTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.qm_remind_item, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.misSelect_item = (ImageView) convertView.findViewById(R.id.isSelect_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QualityRemindTimeBean.DataBean.LeadTypesBean leadTypesBean = mList.get(position);
        // A null entry skips all binding, so a recycled view keeps the text and check of the row
        // it showed before.
        if (leadTypesBean != null) {
            holder.tvTime.setText(leadTypesBean.getName());
            String name = leadTypesBean.getName();
            // A non-null entry must have a non-null name, because equals is called on it.
            if (name.equals(mSelectTime)) {
                //显示可选的
                holder.misSelect_item.setVisibility(View.VISIBLE);
            } else {
                holder.misSelect_item.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    class ViewHolder {
        private TextView tvTime;
        private ImageView misSelect_item;
    }

}
