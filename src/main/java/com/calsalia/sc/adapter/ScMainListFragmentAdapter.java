/*
 * Fills each row of a ListView with one task's summary: type name, code, region, route, handler,
 * planned start and end times, a status label and a grab button. Rows are recycled through a
 * ViewHolder stored as the view's tag, so each bind sets every view it may have changed. For
 * statuses 1 to 3, the label comes from setTaskStateName, which compares the server time from
 * ScTimeUtils with the planned window. Status 4 always reads as finished. Tapping the grab button
 * hands the task and region ids back to the owning ScMainListActivity through grabOrder.
 */
package com.calsalia.sc.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.activity.ScMainListActivity;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.utils.ScTimeUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ScMainListFragmentAdapter extends BaseAdapter {

    /**
     * The activity serves both as the Context for inflation and resources and as the receiver of
     * grab clicks.
     */
    private ScMainListActivity mContext;
    private List<ScTaskListBean.DataBean.ResultListBean> mList;
    private int flag;

    /**
     * A null list is swapped for an empty one, so getCount can call size without a check.
     */
    public ScMainListFragmentAdapter(ScMainListActivity context, List<ScTaskListBean.DataBean.ResultListBean> list, int flag) {
        this.mContext = context;
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
        this.flag = flag;
    }

    /**
     * Replaces the whole list by reference and redraws every visible row.
     */
    public void notifyList(List<ScTaskListBean.DataBean.ResultListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its holder is stored as the
        // tag, so later binds reuse the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.sc_item_main_list_fragment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ScTaskListBean.DataBean.ResultListBean itemBean = mList.get(position);

        holder.mTextTitle.setText(itemBean.getTaskTypeName());

        holder.mTextCode.setText(itemBean.getTaskCode());

        holder.mTextLocation.setText(itemBean.getRegionName());

        holder.mTextRoute.setText(itemBean.getRouteName());

        holder.mTextPPL.setText(itemBean.getHandlerUserName());

        // Planned times are longs. Each is passed as its decimal string to
        // TimeUtils.changeTampToDate together with a date-time pattern.
        holder.mTextPlanStartTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(itemBean.getPlanStartTime())));

        holder.mTextPlanEndTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(itemBean.getPlanEndTime())));
        // 当前时间小于计划结束时间 并且是 待接单状态   才会显示 抢单按钮

        if (ScTimeUtils.getInstance().getServerTime() < itemBean.getPlanEndTime() && itemBean.getTaskStatus() == 1) {
            // Example: a task with status 1 whose planned end is still after the server time shows
            // the button and divider. The listener is set again on every bind, so a recycled row's
            // button acts on the current item. Otherwise the button goes GONE and frees its space,
            // while the divider stays INVISIBLE and keeps its space.
            holder.mTextGrab.setVisibility(View.VISIBLE);

            holder.vLine.setVisibility(View.VISIBLE);

            holder.mTextGrab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.grabOrder(itemBean.getTaskId(), itemBean.getRegionId());
                }
            });
        } else {
            holder.mTextGrab.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.INVISIBLE);
        }

        // Statuses 1 and 2 behave the same: the label comes from the time window and both
        // actual-time rows are hidden. Status 3 shows only the actual start, taken from the handle
        // time. Status 4 shows both the handle time and the finish time. Other values change
        // neither the label nor the time rows.
        switch (itemBean.getTaskStatus()) {
            case 1://待接单
                setTaskStateName(itemBean.getPlanStartTime(), itemBean.getPlanEndTime(), holder.mTextState);

                holder.mLayoutStartTime.setVisibility(View.GONE);

                holder.mLayoutEndTime.setVisibility(View.GONE);

                break;
            case 2:
                setTaskStateName(itemBean.getPlanStartTime(), itemBean.getPlanEndTime(), holder.mTextState);

                holder.mLayoutStartTime.setVisibility(View.GONE);

                holder.mLayoutEndTime.setVisibility(View.GONE);

                break;
            case 3://进行中
                setTaskStateName(itemBean.getPlanStartTime(), itemBean.getPlanEndTime(), holder.mTextState);

                holder.mLayoutEndTime.setVisibility(View.GONE);

                holder.mLayoutStartTime.setVisibility(View.VISIBLE);

                holder.mTextStartTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(itemBean.getHandleTime())));

                break;
            case 4://已完成
                // The finished label does not depend on the server time.
                holder.mTextState.setText(StringUtils.getString(R.string.sc_common_has_finished));
                holder.mTextState.setTextColor(mContext.getResources().getColor(R.color.sc_4F9EfA));

                holder.mLayoutStartTime.setVisibility(View.VISIBLE);

                holder.mLayoutEndTime.setVisibility(View.VISIBLE);

                holder.mTextStartTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(itemBean.getHandleTime())));

                holder.mTextEndTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(itemBean.getFinishTime())));
                break;
            default:
                break;
        }

        return convertView;
    }

    private void setTaskStateName(long planStartTime, long planEndTime, TextView textView) {
        // The server time is read once, so all three comparisons use the same instant. Example
        // with start 1000 and end 2000: a server time of 999 gives not started, 1500 gives
        // started, and 2000 gives out of date, each in its own color.
        long serverTime = ScTimeUtils.getInstance().getServerTime();
        //当前时间 <计划时间开始 --> 未开始
        if (serverTime < planStartTime) {
            textView.setText(StringUtils.getString(R.string.sc_common_not_start));
            textView.setTextColor(mContext.getResources().getColor(R.color.sc_999999));
            //计划开始时间 <= 当前时间 < 计划结束时间 --> 已开始
        } else if (serverTime >= planStartTime && serverTime < planEndTime) {
            textView.setText(StringUtils.getString(R.string.sc_common_has_started));
            textView.setTextColor(mContext.getResources().getColor(R.color.sc_47BAC1));
            //当前时间 >= 计划结束时间 --> 已超时
        } else if (serverTime >= planEndTime) {
            textView.setText(StringUtils.getString(R.string.sc_common_has_out_of_date));
            textView.setTextColor(mContext.getResources().getColor(R.color.sc_FF5A32));
        }
    }

    /**
     * Holds the row's views, found once when the row is inflated.
     */
    class ViewHolder {
        private LinearLayout mLayoutEndTime;
        private LinearLayout mLayoutStartTime;
        private TextView mTextCode;
        private TextView mTextLocation;
        private TextView mTextRoute;
        private TextView mTextPPL;
        private TextView mTextPlanStartTime;
        private TextView mTextPlanEndTime;
        private TextView mTextStartTime;
        private TextView mTextEndTime;
        private TextView mTextTitle;
        private TextView mTextState;
        private TextView mTextGrab;
        private View vLine;

        public ViewHolder(View convertView) {
            mLayoutEndTime = (LinearLayout) convertView.findViewById(R.id.sc_item_mainlist_ll_endTime);
            mLayoutStartTime = (LinearLayout) convertView.findViewById(R.id.sc_item_mainlist_ll_startTime);
            mTextCode = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_code);
            mTextLocation = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_location);
            mTextRoute = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_route);
            mTextPPL = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_ppl);
            mTextPlanStartTime = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_planStartTime);
            mTextPlanEndTime = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_planEndTime);
            mTextStartTime = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_startTime);
            mTextEndTime = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_endTime);
            mTextTitle = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_title);
            mTextState = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_state);
            mTextGrab = (TextView) convertView.findViewById(R.id.sc_item_mainlist_tv_grab);
            vLine = (View) convertView.findViewById(R.id.sc_item_mainlist_v_line);
        }
    }
}
