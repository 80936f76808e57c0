/*
 * List adapter that shows each QualityStandardBean's name and code, plus a status label taken from
 * string resources. It follows the ViewHolder pattern: a row is inflated and its three TextViews
 * are looked up once. The holder is then stored in the view's tag and reused whenever the list
 * recycles that row.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 临时任务的标准列表：名称、编码和状态（0 未完成 1 已完成 2 不适用 3 已关闭）
 */
public class QualityTaskStandardAdapter extends BaseAdapter<QualityStandardBean> {

    public QualityTaskStandardAdapter(Context mContext, List<QualityStandardBean> mList) {
        super(mContext, mList);
    }

    /**
     * Caches the row's TextViews so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView mTvTaskName;
        TextView mTvTaskCode;
        TextView mTvTaskStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with false uses the parent for layout params without attaching the
            // row; the list attaches it itself.
            convertView = mInflater.inflate(R.layout.qm_item_new_quality_point_group_listview, parent, false);
            holder.mTvTaskName = (TextView) convertView.findViewById(R.id.tv_task_name);
            holder.mTvTaskCode = (TextView) convertView.findViewById(R.id.tv_task_code);
            holder.mTvTaskStatus = (TextView) convertView.findViewById(R.id.tv_task_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mList and mInflater come from BaseAdapter. The bean is read fresh on each bind, so a
        // recycled row always shows the current position's data.
        QualityStandardBean bean = mList.get(position);
        holder.mTvTaskName.setText(bean.getName());
        holder.mTvTaskCode.setText(bean.getCode());
        // Each status value picks its own string resource; for example, status 2 shows the
        // not-applicable text.
        if (bean.getStatus() == 0) {
            holder.mTvTaskStatus.setText(StringUtils.getString(R.string.qm_task_list_title_undone));
        } else if (bean.getStatus() == 1) {
            holder.mTvTaskStatus.setText(StringUtils.getString(R.string.qm_task_list_title_finish));
        } else if (bean.getStatus() == 2) {
            holder.mTvTaskStatus.setText(StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply));
        } else if (bean.getStatus() == 3) {
            holder.mTvTaskStatus.setText(StringUtils.getString(R.string.qm_new_task_detail_standard_status_close));
        }
        return convertView;
    }
}
