/*
 * Shows task-close request records, one per row. Each row shows the requester, order code, region
 * names, task code and title, close reason, submit time and a coloured approval status label. Rows
 * reuse a ViewHolder whose initView looks up every field once, when the row is first inflated.
 * Colours and strings for the status label come from Util resource lookups.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityLeaveOrderItem;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class QualityTaskCloseAdapter extends BaseAdapter<QualityLeaveOrderItem> {
    public QualityTaskCloseAdapter(Context context, List<QualityLeaveOrderItem> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_leave_task_close_item, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item skips binding entirely, leaving a recycled row's old text in place.
        QualityLeaveOrderItem item = getList().get(position);
        if (item != null) {
            holder.tvLeavePerson.setText(item.getCreateUserName());
            holder.tvOrderCode.setText(item.getOrderCode());
            // Comma-separated region names are shown one per line: "A,B" becomes "A" and "B" on
            // two lines. replaceAll reads "," as a regex, but that regex matches only a literal
            // comma. An empty or null value is set to "" so that a recycled row drops the previous
            // regions.
            if (!TextUtils.isEmpty(item.getRegionNames())) {
                holder.tvRegionArea.setText(item.getRegionNames().replaceAll(",", "\n"));
            } else {
                holder.tvRegionArea.setText("");
            }

            holder.tvTaskCloseOrderCode.setText(item.getTaskCode());
            holder.tvTaskName.setText(item.getTaskTitle());
            holder.tvTaskCloseReason.setText(item.getCloseTagName());
            holder.tvSubmitTime.setText(item.getCreateTime());

            // Statuses 0 to 3 map to the pending, agree, reject and revoke strings, and 2 and 3
            // share the qm_c3 colour. Any other status sets neither text nor colour, so the label
            // keeps whatever the recycled view last showed.
            if (item.getStatus() == 0) {
                holder.tvOrderStatus.setTextColor(Util.getColor(R.color.qm_c11));
                holder.tvOrderStatus.setText(Util.getString(R.string.qm_leave_approval_pending));
            } else if (item.getStatus() == 1) {
                holder.tvOrderStatus.setTextColor(Util.getColor(R.color.qm_leave_approval));
                holder.tvOrderStatus.setText(Util.getString(R.string.qm_leave_agree));
            } else if (item.getStatus() == 2) {
                holder.tvOrderStatus.setTextColor(Util.getColor(R.color.qm_c3));
                holder.tvOrderStatus.setText(Util.getString(R.string.qm_leave_approval_reject));
            } else if (item.getStatus() == 3) {
                holder.tvOrderStatus.setTextColor(Util.getColor(R.color.qm_c3));
                holder.tvOrderStatus.setText(Util.getString(R.string.qm_leave_approval_revoke));
            }


        }
        return convertView;
    }

    /**
     * Caches the row's text views so that getView avoids repeated findViewById calls.
     */
    class ViewHolder {

        TextView tvLeavePerson;

        TextView tvOrderCode;
        TextView tvOrderStatus;
        TextView tvRegionArea;

        TextView tvTaskCloseOrderCode;
        TextView tvTaskName;
        TextView tvTaskCloseReason;
        TextView tvSubmitTime;


        /**
         * Must run once, on the freshly inflated row, before the holder is stored in its tag.
         */
        public void initView(View view) {
            tvLeavePerson = view.findViewById(R.id.tv_leave_person);
            tvOrderStatus = view.findViewById(R.id.tv_order_status);
            tvOrderCode = view.findViewById(R.id.tv_order_code);
            tvRegionArea = view.findViewById(R.id.tv_region_area);

            tvTaskCloseOrderCode = view.findViewById(R.id.tv_task_close_order_code);
            tvTaskName = view.findViewById(R.id.tv_task_name);
            tvTaskCloseReason = view.findViewById(R.id.tv_task_close_reason);
            tvSubmitTime = view.findViewById(R.id.tv_submit_time);
        }
    }
}
