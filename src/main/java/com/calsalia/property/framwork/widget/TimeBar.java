/*
 * Builds a horizontal time bar that sets a planned duration against elapsed or actual time, from
 * four epoch-millisecond values given to the constructor. getTimeBar inflates the layout, then
 * calls initTime. initTime derives the split ratio, the overtime flag and the two duration labels,
 * and writes the caption texts. initTimeBar then applies these as layout weights, colours and dot
 * images. The order matters: initTime writes into the caption views looked up just before it, and
 * the text and line setup read the fields initTime sets. An end time of 0 selects the case that
 * measures against the given current time.
 */
package com.calsalia.property.framwork.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.ScreenUtil;

import java.math.BigDecimal;
import java.util.Date;

public class TimeBar {
    private static final String DEFAULT_TIMEUNIT_DAY = "天";
    private static final String DEFAULT_TIMEUNIT_HOUR = "小时";
    private static final String DEFAULT_TIMEUNIT_MIN = "分钟";
    private static final String DEFAULT_OVERTIME_TEXT = "超时";
    private static final String DEFAULT_ENDTIME_TEXT = "标准";

    private Context mContext;
    /**
     * Share of the bar for the first segment, normally the shorter duration over the longer one.
     * It stays 0 if initTime returns early.
     */
    private float mRatio = 0;
    /**
     * True when elapsed or actual time exceeds the plan; it selects the overtime colours and dots
     * in initTimeBarLine.
     */
    private boolean mIsOverTime = false;
    private LayoutInflater mInflater;

    TextView textLeft;
    TextView textCenter;
    TextView textRight;
    TextView tv_start_time;
    TextView tv_center_descript;
    TextView tv_end_descript;
    private ImageView dot2_timeBar;
    private ImageView dot1_timeBar;
    private ImageView dot3_timeBar;
    private String mLeftTime;
    private String mRightTime;
    private boolean mIsDayUnit = false;

    private long mNowTime;
    private long mPlanStartTime;
    private long mPlanEndTime;
    private long mEndTime;

    /**
     * Returns endTime - beginTime in milliseconds, which is negative when end is earlier; wrapping
     * in Date does not change the values.
     */
    public static long getStandardTime(long beginTime, long endTime) {
        Date begin = new Date(beginTime);
        Date end = new Date(endTime);
        return end.getTime() - begin.getTime();

    }

    public TimeBar(Context context, long nowTime, long planStartTime,
                   long planEndTime, long endTime) {
        mContext = context;

        mNowTime = nowTime;
        mPlanStartTime = planStartTime;
        mPlanEndTime = planEndTime;
        mEndTime = endTime;

        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Each call inflates a fresh view and rebinds the view fields to it.
     */
    public View getTimeBar() {
        //父布局
        View v = mInflater.inflate(R.layout.layout_timebar, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout layout_timebarText = (LinearLayout) v.findViewById(R.id.ll_time_bottom_text);
        layout_timebarText.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Looked up before initTime because initTime sets their texts and colour.
        tv_center_descript = (TextView) layout_timebarText.findViewById(R.id.tv_center_descript);
        tv_end_descript = (TextView) layout_timebarText.findViewById(R.id.tv_end_descript);

        initTime();
        initTimeBar(v);
        return v;
    }

    private void initTimeBar(View parent) {
        LinearLayout layout_timebarText = (LinearLayout) parent.findViewById(R.id.container_text_timebar);
        layout_timebarText.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Text is set up before the line because initTimeBarLine recolours textLeft.
        initTimeBarText(layout_timebarText);

        LinearLayout layout_timebarLine = (LinearLayout) parent.findViewById(R.id.container_line_timebar);
        layout_timebarLine.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initTimeBarLine(layout_timebarLine);

    }

    private void initTimeBarText(LinearLayout parent) {
        tv_start_time = (TextView) parent.findViewById(R.id.tv_start_time);
        textLeft = (TextView) parent.findViewById(R.id.LeftTime_timeBar);
        textCenter = (TextView) parent.findViewById(R.id.centerTime_timeBar);
        textRight = (TextView) parent.findViewById(R.id.RightTime_timeBar);
        // 文字权重单独调整，不改变线条比例
        float ratio;
        // Example adjustments: 0.92 becomes 0.72, 0.87 becomes 0.72, 0.75 becomes 0.65, and 0.03
        // becomes 0.23. A value such as 0.5 or 1.0 is used as is. The bar segments still use the
        // unadjusted mRatio.
        if (mRatio >= 0.85 && mRatio < 1.0) {
            if (mRatio >= 0.85 && mRatio < 0.9) {
                ratio = (float) (mRatio - 0.15);
            } else if (mRatio >= 0.9 && mRatio < 0.95) {
                ratio = (float) (mRatio - 0.2);
            } else {
                ratio = (float) (mRatio - 0.25);
            }
        } else if (mRatio >= 0.7 && mRatio < 0.8) {
            ratio = (float) (mRatio - 0.1);
        } else if (mRatio >= 0.8 && mRatio < 0.85) {
            ratio = (float) (mRatio - 0.05);
        } else if (mRatio >= 0.0 && mRatio < 0.05) {
            ratio = (float) (mRatio + 0.2);
        } else if (mRatio >= 0.05 && mRatio < 0.1) {
            ratio = (float) (mRatio + 0.15);
        } else if (mRatio >= 0.1 && mRatio < 0.15) {
            ratio = (float) (mRatio + 0.1);
        } else {
            ratio = mRatio;
        }


        textLeft.setVisibility(View.VISIBLE);
        textCenter.setVisibility(View.GONE);
        // The left label shows the first duration and the centre label is hidden.
        tv_start_time.setText("0");
        textLeft.setText(mLeftTime);
        textRight.setText(mRightTime);
        LogUtil.d("mratio-----" + ratio);
        // The left label and centre caption both get ratio, and the right label and end caption
        // both get 1 - ratio, so both text rows split at the same point.
        textLeft.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, ratio));
        textRight.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1 - ratio));
        tv_center_descript.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, ratio));
        tv_end_descript.setLayoutParams(new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1 - ratio));


    }

    private void initTimeBarLine(LinearLayout parent) {
        dot1_timeBar = (ImageView) parent.findViewById(R.id.dot1_timeBar);
        dot2_timeBar = (ImageView) parent.findViewById(R.id.dot2_timeBar);
        dot3_timeBar = (ImageView) parent.findViewById(R.id.dot3_timeBar);
        View line1_timeBar = (View) parent.findViewById(R.id.line1_timeBar);
        // A zero ratio gives the first segment zero width, so it is raised to 0.05. The text
        // weights were already computed from 0.
        if (mRatio == 0) {
            mRatio = (float) (mRatio + 0.05);
        }
        line1_timeBar.setLayoutParams(new LinearLayout.LayoutParams(
                0, (int) (2.0f * ScreenUtil.getDensity(mContext)), mRatio));
        View line2_timeBar = (View) parent.findViewById(R.id.line2_timeBar);
        line2_timeBar.setLayoutParams(new LinearLayout.LayoutParams(
                0, (int) (2.0f * ScreenUtil.getDensity(mContext)), 1 - mRatio));
        // There are three visual states: overtime; exactly full at ratio 1.0, where the third dot
        // is hidden; and the remaining in-progress or finished-early case.
        if (mIsOverTime) {
            line2_timeBar.setBackgroundResource(R.color.c1);

            line1_timeBar.setBackgroundResource(R.color.c7);
            textLeft.setTextColor(mContext.getResources().getColor(R.color.c4));
            dot1_timeBar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_due_time_hui));
            dot2_timeBar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_due_time_red));
            dot3_timeBar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_due_time_red));
            dot3_timeBar.setVisibility(View.VISIBLE);
        } else {
            // Reached e.g. from the on-time case of initTime, where planned and actual durations
            // are equal; the dot images are not changed in this state.
            if (mRatio == 1.0) {
                textLeft.setTextColor(mContext.getResources().getColor(R.color.crm_time_bar_color));
                line1_timeBar.setBackgroundResource(R.color.crm_time_bar_color);
                line2_timeBar.setBackgroundResource(R.color.c7);
                dot3_timeBar.setVisibility(View.GONE);
            } else {
                line1_timeBar.setBackgroundResource(R.color.crm_time_bar_color);

                line2_timeBar.setBackgroundResource(R.color.c7);

                textLeft.setTextColor(mContext.getResources().getColor(R.color.c4));
                dot1_timeBar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_crm_time_bar_green_dot));
                dot2_timeBar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_crm_time_bar_green_dot));
                dot3_timeBar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_due_time_hui));

                dot3_timeBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses among five cases: running within plan, running over plan, finished early, finished
     * late, or on time. Each case sets the ratio, the overtime flag and the labels, with the
     * shorter duration on the left, and the two running cases also set the unit flag.
     */
    private void initTime() {
        long standardTime = getStandardTime(mPlanStartTime, mPlanEndTime);
        long workTime = getStandardTime(mPlanStartTime, mNowTime);
        long realworktime = getStandardTime(mPlanStartTime, mEndTime);

        // Running: time since the planned start is compared with the planned duration; a negative
        // value, such as a current time before the planned start, returns with nothing set.
        if (mEndTime == 0) {
            if (workTime < 0 || standardTime < 0) {
                return;
            }
            long overTime = workTime - standardTime;

            // E.g. planned 10h and elapsed 12.5h give overTime 2.5h, ratio 10 / 12.5 = 0.8, labels
            // 10.0 and 12.5 in hours, and 150 minutes shown as 2.5 in the hour unit.
            if (overTime > 0) {//超时了,设置超时的时间
                //超时
                float timeRatio = Float.compare(((workTime) / 1000.0f) / 60.0f / 60.0f, 24f);
                if (timeRatio > 0) {
                    mIsDayUnit = true;
                } else {
                    mIsDayUnit = false;
                }
                mIsOverTime = true;
                mRatio = (standardTime) / (float) (workTime);
                initLeftAndRightTime(standardTime, workTime);
                tv_center_descript.setText("计划结束");
                tv_end_descript.setTextColor(mContext.getResources().getColor(R.color.c1));

                float min = overTime / 1000.0f / 60.0f;
                float hour = min / 60.0f;

                // Overtime unit: days above 24 hours, hours from 60 minutes, otherwise minutes,
                // each rounded half-up to one decimal.
                if (Float.compare(hour, 24.0f) > 0) {
                    tv_end_descript.setText(DEFAULT_OVERTIME_TEXT
                            + new BigDecimal(hour / 24.0f).setScale(1,
                            BigDecimal.ROUND_HALF_UP).floatValue()
                            + DEFAULT_TIMEUNIT_DAY);
                } else if (Float.compare(min, 60.0f) >= 0) {
                    tv_end_descript.setText(DEFAULT_OVERTIME_TEXT
                            + new BigDecimal(hour).setScale(1,
                            BigDecimal.ROUND_HALF_UP).floatValue()
                            + DEFAULT_TIMEUNIT_HOUR);
                } else {
                    tv_end_descript.setText(DEFAULT_OVERTIME_TEXT
                            + new BigDecimal(min).setScale(1,
                            BigDecimal.ROUND_HALF_UP).floatValue()
                            + DEFAULT_TIMEUNIT_MIN);
                }

            } else {
                // E.g. planned 10h and elapsed 4h give ratio 0.4 and labels 4.0 and 10.0 in hours.
                float timeRatio = Float.compare(((standardTime) / 1000.0f) / 60.0f / 60.0f, 24f);
                if (timeRatio > 0) {
                    mIsDayUnit = true;
                } else {
                    mIsDayUnit = false;
                }
                mIsOverTime = false;
                mRatio = (float) (workTime) / (float) (standardTime);
                initLeftAndRightTime(workTime, standardTime);
                tv_center_descript.setText("当前");
                tv_end_descript.setText("计划结束");
            }
        } else {
            // Finished: any negative duration returns with nothing set.
            if (workTime < 0 || standardTime < 0 || realworktime < 0) {
                return;
            }
            // Finished before the planned end uses actual over planned; e.g. 6h of 8h gives 0.75.
            if (mEndTime < mPlanEndTime) {
                //提前完成
                tv_center_descript.setText("实际完成");
                tv_end_descript.setText("计划结束");
                mRatio = (float) (realworktime) / (float) (standardTime);
                initLeftAndRightTime(realworktime, standardTime);
                mIsOverTime = false;
            } else if (mEndTime > mPlanEndTime) {
                //超时
                tv_center_descript.setText("计划结束");
                // Finished late uses planned over actual, with the same overtime formatting as the
                // running case, except that the hour test here is strict, so exactly 60 minutes
                // shows in minutes.
                mRatio = (float) standardTime / (float) realworktime;
                tv_end_descript.setTextColor(mContext.getResources().getColor(R.color.c1));
                initLeftAndRightTime(standardTime, realworktime);

                long overTime = realworktime - standardTime;
                float min = overTime / 1000.0f / 60.0f;
                float hour = min / 60.0f;
                if (Float.compare(hour, 24.0f) > 0) {
                    tv_end_descript.setText(DEFAULT_OVERTIME_TEXT
                            + new BigDecimal(hour / 24.0f).setScale(1,
                            BigDecimal.ROUND_HALF_UP).floatValue()
                            + DEFAULT_TIMEUNIT_DAY);
                } else if (Float.compare(min, 60.0f) > 0) {
                    tv_end_descript.setText(DEFAULT_OVERTIME_TEXT
                            + new BigDecimal(hour).setScale(1,
                            BigDecimal.ROUND_HALF_UP).floatValue()
                            + DEFAULT_TIMEUNIT_HOUR);
                } else {
                    tv_end_descript.setText(DEFAULT_OVERTIME_TEXT
                            + new BigDecimal(min).setScale(1,
                            BigDecimal.ROUND_HALF_UP).floatValue()
                            + DEFAULT_TIMEUNIT_MIN);
                }
                mIsOverTime = true;
            } else {//按时完成
                mIsOverTime = false;
                // On time means actual equals planned, so a non-zero plan gives ratio 1; the end
                // caption text is not changed here.
                mRatio = (float) (standardTime) / (float) (realworktime);
                tv_center_descript.setText("实际完成");
                initLeftAndRightTime(standardTime, realworktime);
            }

        }
    }

    /**
     * Formats each duration in hours, or in days once it exceeds 24 hours, rounded half-up to one
     * decimal; e.g. 36h gives 1.5 with the day unit and 5.25h gives 5.3 with the hour unit.
     */
    private void initLeftAndRightTime(long time1, long time2) {
        float timeRatio = Float.compare(((time1) / 1000.0f) / 60.0f / 60.0f, 24f);
        if (timeRatio > 0) {
            mLeftTime = new BigDecimal(((time1) / 1000.0f) / 60.0f / 60.0f / 24f).setScale(1,
                    BigDecimal.ROUND_HALF_UP).floatValue()
                    + DEFAULT_TIMEUNIT_DAY;
        } else {
            mLeftTime = new BigDecimal(((time1) / 1000.0f) / 60.0f / 60.0f).setScale(1,
                    BigDecimal.ROUND_HALF_UP).floatValue()
                    + DEFAULT_TIMEUNIT_HOUR;
        }
        timeRatio = Float.compare(((time2) / 1000.0f) / 60.0f / 60.0f, 24f);
        if (timeRatio > 0) {
            mRightTime = new BigDecimal(((time2) / 1000.0f) / 60.0f / 60.0f / 24f).setScale(1,
                    BigDecimal.ROUND_HALF_UP).floatValue()
                    + DEFAULT_TIMEUNIT_DAY;
        } else {
            mRightTime = new BigDecimal(((time2) / 1000.0f) / 60.0f / 60.0f).setScale(1,
                    BigDecimal.ROUND_HALF_UP).floatValue()
                    + DEFAULT_TIMEUNIT_HOUR;
        }
    }

}
