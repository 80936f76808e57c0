/*
 * Binds leave orders to the rows of a list, one row for each QualityLeaveOrderItem taken from the
 * base adapter's list. A row is inflated only when no recycled one is offered, and a ViewHolder
 * kept in its tag saves the child lookups for later binds. Each bind copies the applicant, order
 * code, regions, start and end times, day count and submit time into text views. It then picks the
 * status text and color from the order's numeric status.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityLeaveOrderItem;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class QualityLeaveRecordAdapter extends BaseAdapter<QualityLeaveOrderItem> {
    public QualityLeaveRecordAdapter(Context context, List<QualityLeaveOrderItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        ViewHolder vh;
        // A null rowView means there is no recycled row, so a new one is inflated and its holder
        // is stored in the tag; a recycled row brings back the holder that was cached on it.
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.qm_leave_record_item, null);
            vh = new ViewHolder();
            vh.initView(rowView);
            rowView.setTag(vh);
        } else {
            vh = (ViewHolder) rowView.getTag();
        }
        // A null entry skips every setter, so a recycled row keeps showing the order it last held.
        final QualityLeaveOrderItem maintainEntity = getList().get(position);
        if (maintainEntity != null) {
            vh.tvLeavePerson.setText(maintainEntity.getCreateUserName());
            vh.tvOrderCode.setText(maintainEntity.getOrderCode());

            // Region names arrive comma-separated and each goes on its own line, e.g. "A,B,C"
            // shows as three lines. Empty or null names clear the text.
            if (!TextUtils.isEmpty(maintainEntity.getRegionNames())){
                vh.tvRegionArea.setText(maintainEntity.getRegionNames().replaceAll(",","\n"));
            } else {
                vh.tvRegionArea.setText("");
            }
            vh.tvStartTime.setText(maintainEntity.getOrderStartTime());
            vh.tvEndTime.setText(maintainEntity.getOrderEndTime());
            // The day count is formatted into a localized template, so the template's placeholder
            // must suit the type that getDayNum returns.
            vh.tvLeaveDays.setText(String.format(Util.getString(R.string.qm_leave_days_num),maintainEntity.getDayNum()));
            vh.tvSubmitTime.setText(maintainEntity.getCreateTime());
            // Status 0 is pending, 1 agreed, 2 rejected and 3 revoked, and 2 and 3 share the qm_c3
            // color. Any other value sets neither text nor color, so a recycled row keeps its
            // previous status.
            if(maintainEntity.getStatus()==0){
                vh.tvOrderStatus.setTextColor(Util.getColor(R.color.qm_c11));
                vh.tvOrderStatus.setText(Util.getString(R.string.qm_leave_approval_pending));
            }else if(maintainEntity.getStatus()==1){
                vh.tvOrderStatus.setTextColor(Util.getColor(R.color.qm_leave_approval));
                vh.tvOrderStatus.setText(Util.getString(R.string.qm_leave_agree));
            }else if(maintainEntity.getStatus()==2){
                vh.tvOrderStatus.setTextColor(Util.getColor(R.color.qm_c3));
                vh.tvOrderStatus.setText(Util.getString(R.string.qm_leave_approval_reject));
            }else if(maintainEntity.getStatus()==3){
                vh.tvOrderStatus.setTextColor(Util.getColor(R.color.qm_c3));
                vh.tvOrderStatus.setText(Util.getString(R.string.qm_leave_approval_revoke));
            }

        }
        return rowView;
    }

    /**
     * Holds the child views of one inflated row; initView must run once before getView reads any
     * field, and some of the views found are never written during a bind.
     */
    class ViewHolder {
        LinearLayout llContainer;
        ImageView ivLeaveRecord;
        TextView tvLeavePerson;
        TextView tvOrderCode;
        RelativeLayout llItemRepairEquipname;
        TextView tvEndTime;
        TextView tvLeaveDays;
        TextView tvSubmitTime;
        TextView tvStartTime;
        TextView tvRegionArea;
        TextView tvOrderStatus;

        public void initView(View rowView) {
            llContainer = (LinearLayout) rowView.findViewById(R.id.ll_container);
            ivLeaveRecord = (ImageView) rowView.findViewById(R.id.iv_leave_record);
            tvLeavePerson = (TextView) rowView.findViewById(R.id.tv_leave_person);
            tvOrderStatus = (TextView) rowView.findViewById(R.id.tv_order_status);
            tvOrderCode = (TextView) rowView.findViewById(R.id.tv_order_code);
            tvRegionArea = (TextView) rowView.findViewById(R.id.tv_region_area);
            tvStartTime = (TextView) rowView.findViewById(R.id.tv_start_time);
            llItemRepairEquipname = (RelativeLayout) rowView.findViewById(R.id.ll_item_repair_equipname);
            tvEndTime = (TextView) rowView.findViewById(R.id.tv_end_time);
            tvLeaveDays = (TextView) rowView.findViewById(R.id.tv_leave_days);
            tvSubmitTime = (TextView) rowView.findViewById(R.id.tv_submit_time);

        }
    }


}
