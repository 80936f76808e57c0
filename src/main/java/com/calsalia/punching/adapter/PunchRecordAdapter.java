/*
 * Fills each row of a punch-record list with one check item: its name, the expected start and end
 * times, and the recorded first and last punches, each with a status dot and an abnormal label.
 * getView inflates a row once and caches its views in a ViewHolder through the view tag. Later
 * calls reuse that holder and rewrite every field the item controls. Time strings are expected as
 * a date part and a time part separated by a space, and they are shortened to the time part when
 * the work period stays on one date.
 */
package com.calsalia.punching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.punching.R;
import com.calsalia.punching.bean.PunchRecodeBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class PunchRecordAdapter extends BaseAdapter<PunchRecodeBean.DataBean.CheckSubListMsgsBean> {

    public PunchRecordAdapter(Context context, List<PunchRecodeBean.DataBean.CheckSubListMsgsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // Recycled rows keep their earlier contents, so each branch below sets text or visibility
        // explicitly and stale values from another item are not shown. A null item is the
        // exception: the row is returned unchanged.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_record_listview, null);
            mHolder.initView(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        PunchRecodeBean.DataBean.CheckSubListMsgsBean item = mList.get(position);
        if (item != null) {
            if (TextUtils.isEmpty(item.getCheckName())) {
                mHolder.tvCheckName.setVisibility(View.GONE);
            } else {
                mHolder.tvCheckName.setVisibility(View.VISIBLE);
                mHolder.tvCheckName.setText(item.getCheckName());
            }
            boolean timeSpan = false;//跨时处理标识
            // Both bounds must be present to show the expected-time tips; otherwise both tips are
            // cleared.
            if (!TextUtils.isEmpty(item.getWorkStart()) && !TextUtils.isEmpty(item.getWorkEnd())) {
                String[] timeStart = item.getWorkStart().split(" ");
                String[] timeEnd = item.getWorkEnd().split(" ");
                // Compares only the date parts. For example, "D1 22:00" to "D2 06:00" spans two
                // dates, so the full strings are shown and timeSpan makes the punch times below
                // keep their dates too. "D1 09:00" to "D1 18:00" shows "09:00" and "18:00"
                // instead.
                if (!timeStart[0].equals(timeEnd[0])) {
                    timeSpan = true;
                    mHolder.tvRecordTimeTipFirst.setText(String.format(Util.getString(R.string.punch_record_time_should_first), item.getWorkStart()));
                    mHolder.tvRecordTimeTipSecond.setText(String.format(Util.getString(R.string.punch_record_time_should_last), item.getWorkEnd()));
                } else {
                    mHolder.tvRecordTimeTipFirst.setText(String.format(Util.getString(R.string.punch_record_time_should_first), timeStart[1]));
                    mHolder.tvRecordTimeTipSecond.setText(String.format(Util.getString(R.string.punch_record_time_should_last), timeEnd[1]));
                }
            } else {
                mHolder.tvRecordTimeTipFirst.setText("");
                mHolder.tvRecordTimeTipSecond.setText("");
            }
            // With no first-check record the dot is red but the abnormal label stays hidden, so a
            // missing punch looks different from a punch with a non-zero status.
            PunchRecodeBean.DataBean.CheckSubListMsgsBean.FirstCheckBean firstCheck = item.getFirstCheck();
            if (firstCheck != null) {
                // Any status other than 0 shows the abnormal label and a red dot.
                if (firstCheck.getStatus() == 0) { // 正常
                    mHolder.tvRecordTimeAbnormalFirst.setVisibility(View.GONE);
                    mHolder.ivTipPointFirst.setImageResource(R.drawable.ic_green_point);
                } else {
                    mHolder.tvRecordTimeAbnormalFirst.setVisibility(View.VISIBLE);
                    mHolder.ivTipPointFirst.setImageResource(R.drawable.ic_red_point);
                }
                if (!TextUtils.isEmpty(firstCheck.getTime())){
                    if (timeSpan) {
                        mHolder.tvRecordTimeFirst.setText(firstCheck.getTime());
                    } else {
                        // The time part is taken from index 1, so this value must contain a space
                        // whenever the period falls on one date.
                        mHolder.tvRecordTimeFirst.setText(firstCheck.getTime().split(" ")[1]);
                    }
                } else {
                    mHolder.tvRecordTimeFirst.setText("");
                }
            } else {
                mHolder.ivTipPointFirst.setImageResource(R.drawable.ic_red_point);
                mHolder.tvRecordTimeFirst.setText("");
                mHolder.tvRecordTimeAbnormalFirst.setVisibility(View.GONE);
            }
            // Mirrors the first-check handling for the closing punch, using the same timeSpan
            // decision.
            PunchRecodeBean.DataBean.CheckSubListMsgsBean.LastCheckBean lastCheck = item.getLastCheck();
            if (lastCheck != null) {
                if (lastCheck.getStatus() == 0) { // 正常
                    mHolder.tvRecordTimeAbnormalSecond.setVisibility(View.GONE);
                    mHolder.ivTipPointSecond.setImageResource(R.drawable.ic_green_point);
                } else {
                    mHolder.tvRecordTimeAbnormalSecond.setVisibility(View.VISIBLE);
                    mHolder.ivTipPointSecond.setImageResource(R.drawable.ic_red_point);
                }
                if (!TextUtils.isEmpty(lastCheck.getTime())){
                    if (timeSpan) {
                        mHolder.tvRecordTimeSecond.setText(lastCheck.getTime());
                    } else {
                        mHolder.tvRecordTimeSecond.setText(lastCheck.getTime().split(" ")[1]);
                    }
                } else {
                    mHolder.tvRecordTimeSecond.setText("");
                }
            } else {
                mHolder.ivTipPointSecond.setImageResource(R.drawable.ic_red_point);
                mHolder.tvRecordTimeSecond.setText("");
                mHolder.tvRecordTimeAbnormalSecond.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views so that findViewById runs only when a row is first inflated, not
     * on every bind.
     */
    class ViewHolder {
        LinearLayout llRecordLayout;
        TextView tvCheckName;
        ImageView ivTipPointFirst;
        LinearLayout llRecordFirst;
        TextView tvRecordTimeTipFirst;
        TextView tvRecordTimeFirst;
        TextView tvRecordTimeAbnormalFirst;
        ImageView ivTipPointSecond;
        TextView tvRecordTimeTipSecond;
        TextView tvRecordTimeSecond;
        TextView tvRecordTimeAbnormalSecond;

        /**
         * Called once per newly inflated row, before the holder is stored as the row's tag.
         */
        public void initView(View convertView) {
            llRecordLayout = convertView.findViewById(R.id.ll_record_layout);
            tvCheckName = convertView.findViewById(R.id.tv_check_name);
            ivTipPointFirst = convertView.findViewById(R.id.iv_tip_point_first);
            llRecordFirst = convertView.findViewById(R.id.ll_record_first);
            tvRecordTimeTipFirst = convertView.findViewById(R.id.tv_record_time_tip_first);
            tvRecordTimeFirst = convertView.findViewById(R.id.tv_record_time_first);
            tvRecordTimeAbnormalFirst = convertView.findViewById(R.id.tv_record_time_abnormal_first);
            ivTipPointSecond = convertView.findViewById(R.id.iv_tip_point_second);
            tvRecordTimeTipSecond = convertView.findViewById(R.id.tv_record_time_tip_second);
            tvRecordTimeSecond = convertView.findViewById(R.id.tv_record_time_second);
            tvRecordTimeAbnormalSecond = convertView.findViewById(R.id.tv_record_time_abnormal_second);
        }
    }
}
