/*
 * Draws a month as a 7-column, 6-row grid of day numbers, highlights the selected date and puts a
 * dot on dates that have entries. Each onDraw recomputes cell sizes from the view size and refills
 * daysString, which doClickAction later reads to map a tap position back to a day. A tap selects a
 * day and reports it through DateClick.onClickDate, and a horizontal swipe over 300 px calls
 * onLeftClick or onRightClick to move the selected month and report onMonthChange. The selection
 * lives in mSelYear, mSelMonth and mSelDay plus the selectedDate string in yyyy-MM-dd form, which
 * drawing compares against each day.
 */
package com.calsalia.quality.newquality.calendar;

import com.calsalia.punching.calendar.DateUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历主体日子
 *
 */
public class MonthDateView extends View {
    private static final int NUM_COLUMNS = 7;
    /**
     * Six rows fit a month that starts in any of columns 0 to 6. A 31-day month starting in the
     * last column fills cells 6 to 36 and ends in row 5.
     */
    private static final int NUM_ROWS = 6;
    // 列宽
    private int mColumnSize;
    // 行高
    private int mRowSize;
    // 被选中的年月日
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    /**
     * Holds dates in yyyy-MM-dd form, and drawCircle puts a dot on each day whose full date string
     * is in this list. A null or empty list draws no dots.
     */
    private List<String> daysHasThingList;
    private int mDayColor = Color.parseColor("#333333");
    // 当前月
    private int mCurrMonth;
    // 当前年
    private int mCurrYear;
    // 当前日
    private int mCurrDay;
    private int mSelectBGColor = Color.parseColor("#0084FF");
    // 圆点颜色
    private int mCurrentColor = Color.parseColor("#FFFF0000");
    private int mTodayTextColor = Color.parseColor("#ffffff");
    // 绘制当前月字体
    private int mDaySize = 16;
    private int downX = 0, downY = 0;
    private Paint mPaint, mBgPaint;
    private DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
    /**
     * The selected day as yyyy-MM-dd, compared verbatim in onDraw, so it uses the same zero
     * padding that addZero produces.
     */
    private String selectedDate;
    private static final String TAG = "MonthDateView";
    private int mMonthDays;            //当前月天数
    private int weekNumber;            //当月1号是周几
    private int weekRow;
    private String dayString;
    /**
     * Holds the day number for each grid cell and is rebuilt on each draw. Cells outside the month
     * stay 0.
     */
    private int[][] daysString;
    private TextView tv_date;
    private DateClick dateClick;

    /**
     * Starts with today both as the current date and as the selection. Months are 0-based as
     * Calendar.MONTH returns them, hence the +1 when formatting.
     */
    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar c = Calendar.getInstance();
        mPaint = new Paint();
        mBgPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBgPaint.setAntiAlias(true);
        mCurrYear = c.get(Calendar.YEAR);
        mCurrMonth = c.get(Calendar.MONTH);// 获取当前月份
        mCurrDay = c.get(Calendar.DAY_OF_MONTH);
        String month = addZero(mCurrMonth + 1);
        String date = addZero(mCurrDay);
        selectedDate = mCurrYear + "-" + month + "-" + date;
        setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);//初始化中将当前日期设置为选中日期
    }

    /**
     * Sets both the selection and the current-day fields from a yyyy-MM-dd string. If parsing
     * fails, c still holds the present time, so both fall back to today while selectedDate keeps
     * the raw string. It does not redraw by itself.
     */
    public void setSelectedDate(String date) {
        this.selectedDate = date;
        Calendar c = Calendar.getInstance();
        Date d = null;
        try {
            d = TimeUtils.changeStringToDate("yyyy-MM-dd", date);
            c.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mCurrYear = c.get(Calendar.YEAR);
        mCurrMonth = c.get(Calendar.MONTH);// 获取当前月份
        mCurrDay = c.get(Calendar.DAY_OF_MONTH);

        mSelYear = c.get(Calendar.YEAR);
        mSelMonth = c.get(Calendar.MONTH);// 获取当前月份
        mSelDay = c.get(Calendar.DAY_OF_MONTH);
    }

    public String getSelectedDate() {
        return this.selectedDate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell sizes come from the laid-out width and height, so they are fresh on each draw.
        // Integer division drops the remainder, e.g. a 1000 px width gives 142 px columns.
        initSize();
        // Each draw makes a new zeroed grid, so days from a previously shown month never remain
        // for tap lookup.
        daysString = new int[NUM_ROWS][NUM_COLUMNS];
        mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
        mMonthDays = DateUtils.getMonthDays(mSelYear, mSelMonth);            //当前月天数
        weekNumber = DateUtils.getFirstDayWeek(mSelYear, mSelMonth);        //当月1号是周几
        for (int i = 0; i < mMonthDays; i++) {
            dayString = (i + 1) + "";
            // A weekNumber of 1 puts day 1 in column 0. Example: weekNumber 3 and day 10 (i = 9)
            // give index 11, so column 4, row 1.
            int column = (i + weekNumber - 1) % 7;
            int row = (i + weekNumber - 1) / 7;
            daysString[row][column] = (i + 1);
            // Centres the number horizontally in its column, and startY centres it vertically
            // because ascent is negative.
            int startX = (int) (column * mColumnSize + (mColumnSize - mPaint.measureText(dayString)) / 2);
            int startY = (int) (row * mRowSize + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2);
            if (dayString.equals(mCurrDay + "") && mCurrMonth == mSelMonth) {
                mPaint.setColor(mDayColor);
                canvas.drawText(dayString, startX, startY, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
            } else {
                mPaint.setColor(mDayColor);
                canvas.drawText(dayString, startX, startY, mPaint);
            }
            // Builds the same padded format as selectedDate, e.g. month index 2 and day 5 give
            // <year>-03-05.
            String showStr = mSelYear + "-" + addZero(mSelMonth + 1) + "-" + addZero((i + 1));
            if (showStr.equals(selectedDate)) {
                mBgPaint.setColor(mSelectBGColor);
                mBgPaint.setStrokeWidth(5);
                // The selection circle is drawn over the number already drawn, so the number is
                // drawn again on top in mTodayTextColor.
                drawBgCircle(row, column, mColumnSize / 3, mBgPaint, canvas);
                mPaint.setColor(mTodayTextColor);
                canvas.drawText(dayString, startX, startY, mPaint);
            }
            drawCircle(row, column, showStr, canvas, startX, startY);
            if (tv_date != null) {
                tv_date.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
            }
        }
    }

    //绘制日期选中的标识
    private void drawBgCircle(int row, int column, float radius, Paint mPaint, Canvas canvas) {
        int i = column * mColumnSize + mColumnSize / 2;
        int j = row * mRowSize + mRowSize / 2;
        canvas.drawCircle(i, j, radius, mPaint);
    }

    /**
     * 绘制日期是否有任务的标识
     */
    private void drawCircle(int row, int column, String dayString, Canvas canvas, int startX, int startY) {
        if (daysHasThingList != null && daysHasThingList.size() > 0) {
            if (daysHasThingList.contains(dayString)) {
                mBgPaint.setColor(mCurrentColor);
                mBgPaint.setStyle(Paint.Style.FILL);
                // The dot sits three quarters across and about a quarter down the cell. Its radius
                // mDaySize / 2 is in raw pixels, 8 for the default 16.
                float i = column * mColumnSize + mColumnSize * 0.75f;
                float j = row * mRowSize + mRowSize * 0.26f;
                canvas.drawCircle(i, j, mDaySize / 2, mBgPaint);
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the UP event that follows a DOWN is delivered here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // Movement under 10 px on both axes counts as a tap, taken at the midpoint of the
                // down and up positions.
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    performClick();
                    doClickAction((upX + downX) / 2, (upY + downY) / 2);// 在这里捕获点击位置
                }
                // A horizontal move over 300 px is a swipe: rightward goes to the previous month
                // and reports true, leftward goes to the next month and reports false. Moves
                // between 10 and 300 px do nothing.
                if (((upX - downX) > 0) && Math.abs(upX - downX) > 300) {
                    onLeftClick();// 向右滑，显示上一月
                    if (dateClick != null) {
                        dateClick.onMonthChange(true);//改变月份时通知
                    }
                } else if (((upX - downX) < 0) && Math.abs(upX - downX) > 300) {
                    onRightClick();// 向左滑，显示下一月
                    if (dateClick != null) {
                        dateClick.onMonthChange(false);//改变月份时通知
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    // 初始化尺寸
    private void initSize() {
        // 算出每个的尺寸
        mColumnSize = getWidth() / NUM_COLUMNS;
        mRowSize = getHeight() / NUM_ROWS;
    }

    private void setSelectYearMonth(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
    }

    // 处理点击位置对应的日期
    private void doClickAction(int x, int y) {
        // Clamping keeps taps on the right or bottom edge inside the grid, where the integer
        // division can reach 7 or 6.
        int row = y / mRowSize;
        int column = x / mColumnSize;
        if (row > 5) {
            row = 5;
        }
        if (column > 6) {
            column = 6;
        }
        // Empty cells hold 0, which addZero turns into "00", so taps on them are ignored.
        String dayString = addZero(daysString[row][column]);
        if (!"00".equals(dayString)) {
            selectedDate = mSelYear + "-" + addZero((mSelMonth + 1)) + "-" + dayString;
            LogUtil.d(TAG, "-------selectedDays--------" + selectedDate);
            setSelectYearMonth(mSelYear, mSelMonth, daysString[row][column]);
            invalidate();
            if (dateClick != null) {
                dateClick.onClickDate(selectedDate);
            }
        }
    }

    /**
     * Moves the selection one month back. From January it goes to December of the previous year
     * and keeps the day. Otherwise a selection on the last day of a month maps to the last day of
     * the previous month, and any other day is capped to that month's length, e.g. the 30th of a
     * 31-day month going into a 28-day month becomes the 28th.
     */
    public void onLeftClick() {
        int sY = mSelYear;
        int sM = mSelMonth;
        int sD = mSelDay;
        if (sM == 0) {
            sY--;
            sM = 11;
        } else {
            int days = DateUtils.getMonthDays(sY, sM);
            if (days == sD) {
                sM = sM - 1;
                sD = DateUtils.getMonthDays(sY, sM);
            } else {
                sM = sM - 1;
                sD = Math.min(sD, DateUtils.getMonthDays(sY, sM));
            }
        }
        setSelectYearMonth(sY, sM, sD);
        invalidate();
    }

    /**
     * Mirrors onLeftClick. December goes to January of the next year and keeps the day. A last day
     * maps to the last day of the next month, e.g. the 30th of a 30-day month becomes the 31st
     * when the next month has 31 days, and other days are capped to the next month's length.
     */
    public void onRightClick() {
        int sY = mSelYear;
        int sM = mSelMonth;
        int sD = mSelDay;
        if (sM == 11) {
            sY++;
            sM = 0;
        } else {
            int days = DateUtils.getMonthDays(sY, sM);
            if (days == sD) {
                sM = sM + 1;
                sD = DateUtils.getMonthDays(sY, sM);
            } else {
                sM = sM + 1;
                sD = Math.min(sD, DateUtils.getMonthDays(sY, sM));
            }
        }
        setSelectYearMonth(sY, sM, sD);
        invalidate();
    }

    public int getSelectedYear() {
        return mSelYear;
    }

    public int getSelectedMonth() {
        return mSelMonth;
    }

    public int getSelectedDay() {
        return mSelDay;
    }

    // 设置日字的颜色
    public void setDayColor(int color) {
        mDayColor = color;
    }

    public void setSelectBGColor(int color) {
        mSelectBGColor = color;
    }

    // 设置日字的大小
    public void setDaySize(int size) {
        mDaySize = size;
    }

    public void setYearMonthTextView(TextView tv_date) {
        this.tv_date = tv_date;
    }

    public void setDaysHasThingList(List<String> daysHasThingList) {
        this.daysHasThingList = daysHasThingList;
    }

    public void setDateClick(DateClick callback) {
        this.dateClick = callback;
    }

    /**
     * Pads single-digit values with a leading zero: 7 gives "07", 12 stays "12" and 0 gives "00".
     */
    public static String addZero(int data) {
        String date = String.valueOf(data);
        if (String.valueOf(data).length() == 1) {
            date = "0" + date;
        }
        return date;
    }

    /**
     * Restores the selection fields to the stored current date, which setSelectedDate may have
     * replaced, and then redraws.
     */
    public void setTodayToView() {
        setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);
        invalidate();
    }

    /**
     * onMonthChange receives true for a move to the previous month and false for a move to the
     * next.
     */
    public interface DateClick {
        public void onClickDate(String date);

        public void onMonthChange(boolean change);
    }
}
