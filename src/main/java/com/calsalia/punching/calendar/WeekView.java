/*
 * Draws one row of weekday labels, each centred in a column one seventh of the view's width.
 * onMeasure uses defaults of 30 dp height and 300 dp width when the parent gives an AT_MOST bound,
 * and otherwise takes the offered size. Labels containing 日 or 六 get the weekend colour, and all
 * others get the weekday colour.
 */
package com.calsalia.punching.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class WeekView extends View {

    // 平日颜色
    private int mWeedayColor = Color.parseColor("#333333");
    // 周末颜色
    private int mWeekendColor = Color.parseColor("#333333");
    // Paint
    private Paint paint;
    // 线的宽度
    private int mStrokeWidth = 4;
    // 周字体大小
    private int mWeekSize = 14;
    //DisplayMetrics
    private DisplayMetrics mDisplayMetrics;
    //week
    private String[] weekString = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDisplayMetrics = this.getResources().getDisplayMetrics();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defWidth = 0;
        int defHeight = 0;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hegihtSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST (as with wrap_content) would otherwise take the whole bound; density converts dp
        // to pixels, so at density 2 the default height is 60 px.
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            defHeight = (int) (30 * mDisplayMetrics.density);
        } else {
            defHeight = hegihtSpecSize;
        }
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            defWidth = (int) (300 * mDisplayMetrics.density);
        } else {
            defWidth = widthSpecSize;
        }
        this.setMeasuredDimension(defWidth, defHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(mWeekSize * mDisplayMetrics.scaledDensity);

        // 每列的宽度
        int weekWidth = width / 7;

        // Labels are placed by array index in width / 7 steps, so the order of weekString sets the
        // column order.
        for (int i = 0; i < weekString.length; ++i) {
            String mWeek = weekString[i];
            // 周几
            int weekStartX = i * weekWidth + (weekWidth - (int) paint
                    .measureText(mWeek)) / 2;
            //高度(注：星期的高度 绘制和日期的不一样)
            int weekStartY = (int) ((height / 2) - (paint.ascent() + paint.descent()) / 2);
            // 周末颜色
            if (mWeek.indexOf("日") > -1 || mWeek.indexOf("六") > -1) {

                // Weekend detection looks at the label text, so labels from setWeekString without
                // these characters all get the weekday colour.
                paint.setColor(mWeekendColor);
            } else {
                // 平时颜色
                paint.setColor(mWeedayColor);
            }
            canvas.drawText(mWeek, weekStartX, weekStartY, paint);
        }
    }

    /**
     * 非周末颜色
     */
    public void setWeedayColor(int mWeedayColor) {
        this.mWeedayColor = mWeedayColor;
    }

    /**
     * 周末颜色
     */
    public void setWeekendColor(int mWeekendColor) {
        this.mWeekendColor = mWeekendColor;
    }

    /**
     * 分割线宽度
     */
    public void setStrokeWidth(int mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
    }

    /**
     * 周字体
     */
    public void setWeekSize(int mWeekSize) {
        this.mWeekSize = mWeekSize;
    }

    /**
     * Replaces the labels; like the colour and size setters, it does not invalidate, so the change
     * shows on the next draw.
     */
    public void setWeekString(String[] weekString) {
        this.weekString = weekString;
    }

}
