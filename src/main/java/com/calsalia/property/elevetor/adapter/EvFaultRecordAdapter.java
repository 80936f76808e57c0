/*
 * Lists maintenance orders as fault records grouped under date headers. The header appears on the
 * first row of each calendar day, and the other rows show a divider instead. Each row also shows a
 * Chinese status label mapped from orderStatus, the order code, secondary part, failure phenomenon
 * and report time. createTime is formatted through TimeUtils at day precision to find the header
 * rows and at minute precision for the report time.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.MaintainOrderListEntity;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class EvFaultRecordAdapter extends BaseAdapter<MaintainOrderListEntity.DataEntity.OrderListEntity> {
    public EvFaultRecordAdapter(Context context, List<MaintainOrderListEntity.DataEntity.OrderListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_ev_fault_record, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // A position past the end of the list returns the row as it is, possibly recycled and not
        // refilled, instead of throwing.
        if (mList.isEmpty() || mList.size() <= position) return convertView;
        MaintainOrderListEntity.DataEntity.OrderListEntity itemInfo = mList.get(position);
        // createTime is passed to TimeUtils as a string and formatted twice: the day string drives
        // the header check and the minute string fills the report time.
        String timeStamp = String.valueOf(itemInfo.createTime);
        String date = TimeUtils.changeTampToDate("yyyy-MM-dd",timeStamp);
        String time = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm",timeStamp);
        // For example, if positions 0 and 1 fall on one day and position 2 on another, the lookup
        // returns 0 for rows 0 and 1 and 2 for row 2. Rows 0 and 2 then get headers and row 1 gets
        // a divider. Entries from one day that are not next to each other still get a header only
        // at the first of them.
        if (position == getFirstPositionOfTime(date)) {
            holder.mTextTime.setVisibility(View.VISIBLE);
            holder.mViewDivider.setVisibility(View.GONE);
            holder.mTextTime.setText(date);
        }else {
            holder.mTextTime.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
        // Every status uses colour c3; only the label text changes.
        int stateColor = R.color.c3;
        String stateStr = "";
        // Only statuses 1, 2, 3, 4, 6 and 7 have labels, so any other value, including 5, leaves
        // the label empty.
        switch (itemInfo.orderStatus){
            case 1:
                stateStr = "待分派";break;
            case 2:
                stateStr = "已接单";break;
            case 3:
                stateStr = "处理中";break;
            case 4:
                stateStr = "已完成";break;
            case 6:
                stateStr = "待完结";break;
            case 7:
                stateStr = "已完结";break;
        }
        holder.mTextJobState.setText(stateStr);
        holder.mTextJobState.setTextColor(mContext.getResources().getColor(stateColor));
        holder.mTextJobCode.setText("编号："+itemInfo.orderCode);
        holder.mTextFaultParts.setText("子部件："+itemInfo.secondaryPartName);
        holder.mTextFaultPhenomena.setText("故障现象："+itemInfo.failureCauseName);
        holder.mTextReportTime.setText("报事时间："+time);
        return convertView;
    }

    class ViewHolder{
        private TextView mTextTime;
        private TextView mTextJobState;
        private TextView mTextJobCode;
        private TextView mTextFaultParts;
        private TextView mTextFaultPhenomena;
        private TextView mTextReportTime;
        private View mViewDivider;
        private void initView(View rootView){
            mViewDivider = rootView.findViewById(R.id.divider_item);
            mTextTime = (TextView)rootView.findViewById(R.id.time_item);
            mTextJobState = (TextView)rootView.findViewById(R.id.jobstate_item);
            mTextJobCode = (TextView)rootView.findViewById(R.id.jobcode_item);
            mTextFaultParts = (TextView)rootView.findViewById(R.id.faultParts_item);
            mTextFaultPhenomena = (TextView)rootView.findViewById(R.id.faultPhenomena_item);
            mTextReportTime = (TextView)rootView.findViewById(R.id.reportTime_item);
        }
    }
    /**
     * Scans from the start, formats each createTime as a day string and returns the index of the
     * first entry that matches date, or -1 if none does. Each row bind therefore costs time linear
     * in the list size.
     */
    private int getFirstPositionOfTime(String date){
        for (int i=0; i < mList.size(); i++){
            String date_i = TimeUtils.changeTampToDate("yyyy-MM-dd",String.valueOf(mList.get(i).createTime));
            if (date.equals(date_i)){
                return i;
            }
        }
        return -1;
    }

}
