/*
 * Shows a single week, Sunday first, as seven columns, each with a weekday label and a day number,
 * a circle behind the selected date and a dot on dates listed in taskListDate. initWeekDates finds
 * the week containing a given yyyy-MM-dd date and fills the parallel lists mWeekDates (full dates)
 * and mWeekDay (day numbers), indexed by column. onDraw compares each column's full date with
 * selectedDate and taskListDate. A tap picks a column by its x position and reports that date
 * through DayClick.onClickDay, while any larger movement calls onShowCalendar.
 */
package com.calsalia.quality.newquality.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 月历下面的焦点日期
 *
 */
public class WeekDayView extends View {
    private static final String TAG = "WeekDayView";

    private int startDateY;//日期的绘制坐标y
    private int startWeekY;//周的绘制坐标y
    private int startX;//绘制坐标x
    private int upX;
    private int upY;
    private int downX = 0, downY = 0;
    private int ciclrWeekY;//绘制节点的坐标y

    private int normalDayColor = Color.parseColor("#FFFFFF");//日期数字的默认颜色
    private int selectedDayColor = Color.parseColor("#0084FF");//日期数字的选中颜色
    private int selectBgColor = Color.parseColor("#FFFFFF");//日期的背景颜色
    private int taskLabelColor = Color.parseColor("#FF0000");//工作标识的颜色

    private int mWeekSize = 14;             //周的字号

    private String[] weekString = {"日", "一", "二", "三", "四", "五", "六"};

    private int columnWidth;
    private int fontWidth;

    private Paint datePaint;
    private Paint taskLabelPaint;
    private Paint selectBgPaint;
    private DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
    /**
     * Seven yyyy-MM-dd dates from Sunday to Saturday. Each index matches a column and the same
     * index in mWeekDay.
     */
    private List<String> mWeekDates;//日期
    private List<String> mWeekDay;//日
    /**
     * initWeekDates resets this to an empty list, so setTaskListDate has to be called after it.
     */
    private List<String> taskListDate;//任务的日期
    private String selectedDate;//手指点击选中的日期

    public WeekDayView(Context context) {
        this(context, null);
    }

    public WeekDayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        datePaint = new Paint();
        datePaint.setAntiAlias(true);
        taskLabelPaint = new Paint();
        taskLabelPaint.setAntiAlias(true);
        selectBgPaint = new Paint();
        selectBgPaint.setAntiAlias(true);
        // Fills the week around today so that the lists are non-empty before the first draw.
        initWeekDates(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int width;

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;

        if (heightSpecMode == MeasureSpec.AT_MOST) {
            // When the height is AT_MOST, it asks for 30 dp converted to pixels. The width below
            // works the same way with 300.
            height = (int) (30 * mDisplayMetrics.density);
        } else {
            height = heightSpecSize;
        }

        if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = (int) (300 * mDisplayMetrics.density);
        } else {
            width = widthSpecSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();                           // 获取view的宽度
        int height = getHeight();                         // 获取view的高度
        datePaint.setStyle(Paint.Style.FILL);
        datePaint.setTextSize(mWeekSize * mDisplayMetrics.scaledDensity);
        // onTouchEvent also reads columnWidth to map a tap to a column.
        columnWidth = width / 7;
        for (int i = 0; i < weekString.length; i++) {
            fontWidth = (int) datePaint.measureText(weekString[i]);
            startX = columnWidth * i + (columnWidth - fontWidth) / 2;//绘制坐标x
            // The label, dot and date rows are placed relative to the height and the font metrics.
            // The date baseline sits below the middle by the size of the ascent.
            startWeekY = (int) (height / 4 + datePaint.descent() * 2);//绘制坐标y(周)
            ciclrWeekY = (int) (height / 4 + datePaint.descent() * 3);//绘制坐标y
            startDateY = (int) (height / 2 - datePaint.ascent());//绘制坐标y（日期）
            //绘制当前选中日期的背景
            if (mWeekDates.get(i).equals(selectedDate)) {
                selectBgPaint.setColor(selectBgColor);
                canvas.drawCircle(startX + fontWidth * 0.56f, height / 2 - selectBgPaint.descent() * 1.2f, fontWidth * 1.6f, selectBgPaint);
                datePaint.setColor(selectedDayColor);
            } else {
                datePaint.setColor(normalDayColor);
            }
            canvas.drawText(weekString[i], startX, startWeekY, datePaint);//绘制周
            canvas.drawText(mWeekDay.get(i), startX, startDateY, datePaint);//绘制日期
            // Each match draws an 8 px dot at the top right of the label, and a duplicate entry
            // draws it again at the same spot.
            for (int k = 0; k < taskListDate.size(); k++) {
                //绘制工作计划（任务标识）
                if (mWeekDates.get(i).equals(taskListDate.get(k))) {
                    taskLabelPaint.setColor(taskLabelColor);
                    //绘制工作节点坐标
                    canvas.drawCircle(startX + fontWidth * 1.3f, ciclrWeekY - fontWidth * 1.2f, 8f, taskLabelPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                // Movement under 10 px on both axes is a tap. The midpoint x divided by
                // columnWidth picks the column, which is clamped to 6 at the right edge.
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    performClick();
                    int x = (upX + downX) / 2;
                    int i = x / columnWidth; //确定点击位置对应的日期
                    if (i > 6) {
                        i = 6;
                    }
                    selectedDate = mWeekDates.get(i);
                    if (dayClick != null) {
                        dayClick.onClickDay(selectedDate);
                    }
                    invalidate();
                } else {
                    // Any movement of 10 px or more on either axis, in any direction, asks the
                    // listener to show the full calendar instead.
                    if (dayClick != null) {
                        dayClick.onShowCalendar();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A null or empty date means today, and a date that cannot be parsed falls back to the current
     * time.
     */
    public void initWeekDates(String date) {
        selectedDate = date;
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = TimeUtils.getDate("yyyy-MM-dd");//默认选中今天的日期
        }
        Date d = null;
        try {
            d = TimeUtils.changeStringToDate("yyyy-MM-dd", this.selectedDate);

        } catch (ParseException e) {
            d = new Date();
        }
        // getDay returns 0 for Sunday up to 6 for Saturday, so subtracting that many days of
        // milliseconds reaches the Sunday, e.g. a Wednesday (3) steps back three days. The largest
        // product, 6 days, is 518,400,000 ms and fits in an int.
        int week = d.getDay();
        long firstDay = d.getTime() - week * 24 * 60 * 60 * 1000;
        mWeekDates = new ArrayList<String>();//周的所有日期
        taskListDate = new ArrayList<>();//暂时赋值空的集合，需手动调用setTaskListDate（）方法重新赋值
        mWeekDay = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            long a = i * 24 * 60 * 60 * 1000;
            // Each day is formatted twice from the same timestamp: "dd" for the number shown and
            // yyyy-MM-dd for comparisons.
            mWeekDay.add(TimeUtils.changeTampToDate("dd", String.valueOf(firstDay + a)));
            mWeekDates.add(TimeUtils.changeTampToDate("yyyy-MM-dd", String.valueOf(firstDay + a)));
        }
    }

    public void refreshUI() {
        invalidate();
    }

    public void setWeekSize(int size) {
        mWeekSize = size;
    }

    public void setNormalDayColor(int normalDayColor) {
        this.normalDayColor = normalDayColor;
    }

    public void setSelectBgColor(int selectBgColor) {
        this.selectBgColor = selectBgColor;
    }

    public void setTaskLabelColor(int taskLabelColor) {
        this.taskLabelColor = taskLabelColor;
    }

    /**
     * Returns the list itself rather than a copy.
     */
    public List<String>  getWeekDates() {
        return mWeekDates;
    }

    /**
     * onDraw uses each index of this array to read mWeekDates and mWeekDay, which have seven
     * entries.
     */
    public void setWeekString(String[] weekString) {
        this.weekString = weekString;
    }

    public void setTaskListDate(List<String> taskListDate) {
        this.taskListDate = taskListDate;
    }

    public interface DayClick {
        public void onClickDay(String day);

        public void onShowCalendar();

    }

    private DayClick dayClick;

    public void setOnDayClick(DayClick callback) {
        this.dayClick = callback;
    }
}
