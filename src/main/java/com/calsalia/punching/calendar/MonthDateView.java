/*
 * Draws a six-row, seven-column month grid for the selected year and month. It marks the selected
 * date with a filled circle and days that have punch records with a coloured dot, and turns
 * touches into day selection or month changes. onDraw rebuilds the daysString grid on every pass,
 * and doClickAction reads that grid to map a tap back to a day, so a tap resolves against the last
 * drawn month. The mSel fields choose which month is shown, while selectedDate is the highlighted
 * day; they move separately, so after a swipe the highlight appears only when its month is on
 * screen. Results leave through the DateClick callback.
 */
package com.calsalia.punching.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calsalia.punching.bean.PunchRecodeBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class MonthDateView extends View {

    private static final String TAG = "MonthDateView";
    //行数
    private static final int NUM_ROWS = 6;
    //列数
    private static final int NUM_COLUMNS = 7;
    //一个月有多少天
    private int mMonthDays;
    /**
     * Cell width and height in pixels, recomputed from the view size by initSize at the start of
     * every draw.
     */
    private int mColumnSize, mRowSize;

    // 日期颜色
    private int mDayColor = Color.parseColor("#333333");
    // 日期选中背景颜色
    private int mSelectBGColor = Color.parseColor("#0084FF");

    // 日字体大小
    private int mDaySize = 16;

    //本月第一天星期几
    private int weekNumber;
    private TextView tv_date;
    private Paint mPaint;
    private Paint mBgPaint;
    private Paint mPointPaint;
    // 日期数组
    private int[][] daysString;
    // 日期对应的数字
    private String dayString;

    //获取当前年、月、日
    private int mCurrYear;
    private int mCurrMonth;
    private int mCurrDay;
    //selected年、月、日
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private int weekRow;
    private int mTodayTextColor = Color.parseColor("#ffffff");
    private int mNeedPunchColor = Color.parseColor("#CCCCCC");
    private int mNormalPunchColor = Color.parseColor("#00BD9A");
    private int mAbNormalPunchColor = Color.parseColor("#FF5A32");

    private DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();

    //点击DownX和DownY
    private int downX = 0;
    private int downY = 0;

    /**
     * Highlighted day as a zero-padded "yyyy-MM-dd" string; onDraw compares each cell's formatted
     * date against it, so it must keep that exact form.
     */
    private String selectedDate;

    /**
     * 回调函数定义
     */
    public interface DateClick {
        /**
         * Receives the tapped day as "yyyy-MM-dd", after selectedDate has been updated.
         */
        void onClickDate(String date);

        /**
         * isLeft is true for a rightward swipe, which shows the previous month, and false for a
         * leftward swipe, which shows the next.
         */
        void onMonthChange(boolean isLeft);
    }

    private DateClick dateClick;

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs   Attr
     */
    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar mCalendar = Calendar.getInstance();
        mPaint = new Paint();
        mBgPaint = new Paint();
        mPointPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBgPaint.setAntiAlias(true);
        mPointPaint.setAntiAlias(true);
        //直接得到当前的年、月、日
        mCurrYear = mCalendar.get(Calendar.YEAR);
        mCurrMonth = mCalendar.get(Calendar.MONTH);
        mCurrDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months are 0-based, hence the +1 before padding; month index 0 and day 5 give
        // "-01-05" after the year.
        selectedDate = mCurrYear + "-"
                + addZero(mCurrMonth + 1) + "-" + addZero(mCurrDay);
        setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);
    }

    /**
     * Parses a "yyyy-MM-dd" string into the mSel fields so the shown month follows it; nothing is
     * invalidated here, so the change appears on the next redraw. If parsing fails, the Calendar
     * keeps the current time, so the shown month becomes today's while selectedDate keeps the
     * given string.
     */
    public void setSelectedDate(String date) {
        selectedDate = date;
        Calendar mCalendar = Calendar.getInstance();
        try {
            mCalendar.setTime(TimeUtils.changeStringToDate("yyyy-MM-dd", date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mSelYear = mCalendar.get(Calendar.YEAR);
        mSelMonth = mCalendar.get(Calendar.MONTH);
        mSelDay = mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // getWidth and getHeight are only meaningful after layout; sizing here on each draw also
        // picks up any resize.
        initSize();//初始化行距列距

        //遍历获取当前月份一共有多少天
        this.daysString = new int[NUM_ROWS][NUM_COLUMNS];
        mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
        mMonthDays = DateUtils.getMonthDays(mSelYear, mSelMonth);

        //遍历循环确定日期
        weekNumber = DateUtils.getFirstDayWeek(mSelYear, mSelMonth);
        for (int i = 0; i < mMonthDays; i++) {
            //从每月1日绘制
            int day = i + 1;
            dayString = "" + day;

            //日期所在的行列
            int column = (i + weekNumber - 1) % 7;
            // weekNumber shifts day 1 to column weekNumber - 1: with weekNumber 3, day 1 (i = 0)
            // lands at row 0, column 2, and day 6 (i = 5) wraps to row 1, column 0.
            int row = (i + weekNumber - 1) / 7;
            // The array is freshly zeroed each draw, so cells before day 1 and after the last day
            // stay 0, which doClickAction treats as empty.
            daysString[row][column] = day;//获取日期数组列表

            // Centres the text in its column: column start plus half the space the measured text
            // leaves free.
            int dayStartX = (int) (mColumnSize * column + (mColumnSize - mPaint.measureText(dayString)) / 2);

            // ascent is negative and descent positive, so subtracting half their sum lowers the
            // baseline and centres the glyphs on the row's midline.
            int dayStartY = (int) (mRowSize * row + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2);

            //判断是否为当天
            if (dayString.equals(mCurrDay + "") && mCurrMonth == mSelMonth) {

                mPaint.setColor(mDayColor);
                canvas.drawText(dayString, dayStartX, dayStartY, mPaint);
                mPaint.setStyle(Paint.Style.FILL);

                mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);

            } else {

                mPaint.setColor(mDayColor);
                canvas.drawText(dayString, dayStartX, dayStartY, mPaint);
            }

            // Only the cell matching selectedDate in the shown month gets the circle; it is
            // painted over the number already drawn, so the number is drawn again in
            // mTodayTextColor on top.
            if ((mSelYear + "-"
                    + addZero(mSelMonth + 1) + "-" + addZero(day)).equals(selectedDate)) {
                mBgPaint.setColor(mSelectBGColor);
                mBgPaint.setStrokeWidth(5);
                // Radius is a third of the column width, centred on the cell.
                drawBgCircle(row, column, mColumnSize / 3, mBgPaint, canvas);
                mPaint.setColor(mTodayTextColor);
                canvas.drawText(dayString, dayStartX, dayStartY, mPaint);
            }

            // Adds the punch-status dot, matched against records by the same "yyyy-MM-dd" string.
            drawCircle(row, column, mSelYear + "-"
                    + addZero(mSelMonth + 1) + "-" + addZero(day), canvas, dayStartX, dayStartY);
            // Shows year + 年 + padded month + 月; month index 2 gives "03月".
            if (tv_date != null)
                tv_date.setText(mSelYear + "年" + addZero(mSelMonth + 1) + "月");
        }
    }

    /**
     * Centre of cell (row, column); with mColumnSize 100 and column 2, cx is 250.
     */
    private void drawBgCircle(int row, int column, float radius, Paint paint, Canvas canvas) {
        int cx = mColumnSize * column + (mColumnSize / 2);
        int cy = mRowSize * row + (mRowSize / 2);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    /**
     * Draws a dot for each record in recordBeanList whose date equals the cell's date and that has
     * sub-records; the dot sits at 75% of the cell width and 26% of its height, with radius
     * mDaySize / 2 in raw pixels.
     */
    private void drawCircle(int row, int column, String date, Canvas canvas, int measureText, int dayStartY) {
        if (recordBeanList != null && recordBeanList.size() > 0) {
            for (PunchRecodeBean.DataBean dataBean : recordBeanList) {
                List<PunchRecodeBean.DataBean.CheckSubListMsgsBean> subListMsgs = dataBean.getCheckSubListMsgs();
                if (dataBean.getDate().equals(date)) {
                    if (!CollectionUtils.isEmpty(subListMsgs)) {
                        PunchRecodeBean.DataBean.CheckSubListMsgsBean subListMsgsBean = null;
                        // Each pass overwrites the dot colour until an abnormal sub-record is found,
                        // which then decides the colour of the single dot drawn after the loop.
                        for (int i = 0; i < subListMsgs.size(); i++) {
                            subListMsgsBean = subListMsgs.get(i);
                            PunchRecodeBean.DataBean.CheckSubListMsgsBean.FirstCheckBean firstCheck = subListMsgsBean.getFirstCheck();
                            PunchRecodeBean.DataBean.CheckSubListMsgsBean.LastCheckBean lastCheck = subListMsgsBean.getLastCheck();
                            // A sub-record counts as normal when both checks exist with status 0,
                            // or when both exist and neither has status 1; anything else,
                            // including a missing check, picks the abnormal colour.
                            if (!(firstCheck != null && firstCheck.getStatus() == 0 && lastCheck != null && lastCheck.getStatus() == 0)) {
                                if ((firstCheck != null && firstCheck.getStatus() != 1)
                                        && (lastCheck != null && lastCheck.getStatus() != 1)) {
                                    mPointPaint.setColor(mNormalPunchColor);
                                } else {
                                    mPointPaint.setColor(mAbNormalPunchColor);
                                    break;
                                }
                            } else {
                                mPointPaint.setColor(mNormalPunchColor);
                            }
                        }
                        mPointPaint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(mColumnSize * column + mColumnSize * .75f, mRowSize * row + mRowSize * .26f, mDaySize / 2, mPointPaint);
                    }
                }
            }
        }
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int mUpX = (int) event.getX();
                int mUpY = (int) event.getY();

                // A press moving less than 10 px on both axes is a tap; the midpoint of down and
                // up picks the cell.
                if (Math.abs(mUpX - downX) < 10
                        && Math.abs(mUpY - downY) < 10) {
                    //Y对应行
                    int row = Math.min((mUpY + downY) / 2 / mRowSize, NUM_ROWS - 1);
                    //X对应列
                    int column = Math.min((mUpX + downX) / 2 / mColumnSize, NUM_COLUMNS - 1);
                    addZero(daysString[row][column]);

                    // performClick runs the standard View click handling and accessibility event
                    // for the tap.
                    performClick();
                    doClickAction((mUpX + downX) / 2, (mUpY + downY) / 2);
                }

                //左右滑动事件
                //向右滑动
                if (mUpX - downX > 0
                        && Math.abs(mUpX - downX) > 300) {
                    // Horizontal travel over 300 px is a swipe: rightward shows the previous
                    // month, leftward the next. A tap cannot also be a swipe, since its travel is
                    // under 10 px.
                    onLeftClick();
                    if (dateClick != null) dateClick.onMonthChange(true);
                } else if (mUpX - downX < 0
                        && Math.abs(mUpX - downX) > 300) {
                    onRightClick();
                    if (dateClick != null) dateClick.onMonthChange(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning true keeps this view receiving the MOVE and UP events of a gesture that began
        // on it.
        return true;
    }

    /**
     * 初始化行距列距
     */
    private void initSize() {
        // Integer division: a 1000 px wide view gives 142 px columns, leaving 6 px at the right
        // edge.
        mColumnSize = this.getWidth() / NUM_COLUMNS;
        mRowSize = this.getHeight() / NUM_ROWS;
    }

    /**
     * 设置选中年月日
     */
    private void setSelectYearMonth(int year, int month, int day) {
        this.mSelYear = year;
        this.mSelMonth = month;
        this.mSelDay = day;
    }

    /**
     * 执行点击事件
     */
    private void doClickAction(int clickX, int clickY) {

        //点击的日期在第几行
        int row = clickY / mRowSize;
        //点击的日期在第几列
        int column = clickX / mColumnSize;
        // Clamps taps in the leftover pixels past the last full row or column back into the grid.
        if (row > 5) {
            row = 5;
        }
        if (column > 6) {
            column = 6;
        }

        // Empty cells hold 0, which addZero turns into "00", so taps on them are ignored.
        String day = addZero(daysString[row][column]);
        if (!"00".equals(day)) {
            try {
                // Builds "yyyyMMdd" from the shown month and tapped day and reformats it; if that
                // throws, the same date is joined by hand with dashes.
                selectedDate = com.selvevio.plugin.common.library.utils.DateUtils.ConvertDateFormat(mSelYear + addZero(mSelMonth + 1) + day, "yyyyMMdd", "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
                selectedDate = mSelYear + "-" + addZero(mSelMonth + 1) + "-" + day;
            }
            LogUtil.d(TAG, "-------selectedDays--------" + selectedDate);
            // Sets mSelDay to the tapped day, so later month swipes start from it.
            setSelectYearMonth(mSelYear, mSelMonth, daysString[row][column]);
            invalidate();
            if (dateClick != null)
                dateClick.onClickDate(selectedDate);
        }
    }

    /**
     * 向左滑动
     */
    public void onLeftClick() {
        // Steps back one month, keeping the day where possible. January goes to December of the
        // previous year with the day unchanged, which always fits because December has 31 days.
        int tempYear = mSelYear;
        int tempMonth = mSelMonth;
        int tempDay = mSelDay;
        // 如果是一月，切到上一年十二月
        if (mSelMonth == 0) {
            tempYear = mSelYear - 1;
            tempMonth = 11;
            // 如果选中日是月末，取上月月末
        } else if (DateUtils.getMonthDays(mSelYear, mSelMonth) == tempDay) {
            // When the selected day is the last of its month, it becomes the last of the new
            // month: day 30 of month index 3 becomes 31 in month index 2.
            tempMonth = mSelMonth - 1;
            tempDay = DateUtils.getMonthDays(tempYear, tempMonth);
            // 其他日期
        } else {
            tempMonth = mSelMonth - 1;
            // Otherwise the day is capped by the new month's length: day 30 in month index 2 moves
            // to month index 1 as min(30, 28 or 29).
            tempDay = Math.min(tempDay, DateUtils.getMonthDays(tempYear, tempMonth));
        }
        setSelectYearMonth(tempYear, tempMonth, tempDay);
        invalidate();
    }

    /**
     * 向右滑动
     */
    public void onRightClick() {
        // Mirrors onLeftClick going forward; December rolls to January of the next year, and
        // January's 31 days fit any December day.
        int tempYear = mSelYear;
        int tempMonth = mSelMonth;
        int tempDay = mSelDay;
        // 如果是十二月，切到下一年一月
        if (mSelMonth == 11) {
            tempYear = mSelYear + 1;
            tempMonth = 0;
            // 如果选中日是月末，取下月月末
        } else if (DateUtils.getMonthDays(mSelYear, mSelMonth) == tempDay) {
            tempMonth = mSelMonth + 1;
            // Day 31 of month index 0 is a month end, so month index 1 gets its own last day.
            tempDay = DateUtils.getMonthDays(tempYear, tempMonth);
            // 其他日期
        } else {
            tempMonth = mSelMonth + 1;
            tempDay = Math.min(tempDay, DateUtils.getMonthDays(tempYear, tempMonth));
        }
        setSelectYearMonth(tempYear, tempMonth, tempDay);
        invalidate();
    }

    /**
     * 获取选中年
     *
     * @return Int
     */
    public int getSelectedYear() {
        return mSelYear;
    }

    /**
     * 获取选中月
     *
     * @return Int
     */
    public int getSelectedMonth() {
        return mSelMonth;
    }

    /**
     * 获取选中日
     *
     * @return Int
     */
    public int getSelectedDay() {
        return mSelDay;
    }

    /**
     * 设置日子字体颜色
     */
    public void setDayColor(int mDayColor) {
        this.mDayColor = mDayColor;
    }

    /**
     * 设置选中背景色
     */
    public void setSelectBGColor(int mSelectBGColor) {
        this.mSelectBGColor = mSelectBGColor;
    }


    /**
     * 设置日期文字大小
     */
    public void setDaySize(int mDaySize) {
        this.mDaySize = mDaySize;
    }

    /**
     * 绑定显示年月的TextView
     */
    public void setYearMonthTextView(TextView tv_date) {
        this.tv_date = tv_date;
    }

    /**
     * 有打卡记录的日期
     */
    private List<PunchRecodeBean.DataBean> recordBeanList;

    /**
     * These records drive the dots in drawCircle; nothing is invalidated here, so the dots change
     * on the next redraw.
     */
    public void setDaysHasThingList(List<PunchRecodeBean.DataBean> recordBeanList) {
        this.recordBeanList = recordBeanList;
    }

    public void setDateClick(DateClick callBack) {
        this.dateClick = callBack;
    }

    /**
     * Moves the shown month and mSel fields to today but leaves selectedDate unchanged.
     */
    public void setTodayToView() {
        setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);
        invalidate();
    }

    /**
     * add0 转型
     */
    public static String addZero(int data) {
        // Pads only one-character results: 7 gives "07", 0 gives "00", and 12 stays "12".
        if (String.valueOf(data).length() == 1) {
            return "0" + data;
        }
        return String.valueOf(data);
    }
}
