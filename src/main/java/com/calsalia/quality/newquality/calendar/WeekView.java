/*
 * Draws a single row of seven weekday labels, each centred in one seventh of the width. Labels
 * containing 日 or 六 use the weekend colour and the rest use the weekday colour. Size and colours
 * are plain fields read on each draw, so the setters take effect on the next redraw.
 */
package com.calsalia.quality.newquality.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class WeekView extends View {
    private int mWeedayColor = Color.parseColor("#333333");
    // 非工作日颜色
    private int mWeekendColor = Color.parseColor("#333333");
    private int mStrokeWidth = 4;
    private int mWeekSize = 14;
    private String[] weekString = {"日", "一", "二", "三", "四", "五", "六"};
    private DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
    private Paint paint = new Paint();

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int width;

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;

        // When the height is AT_MOST, it asks for 30 × density pixels, and the width for 300 ×
        // density. Otherwise the given size is used.
        if (heightSpecMode == MeasureSpec.AT_MOST) {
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
        int width = getWidth();
        int height = getHeight();

        paint.setStyle(Paint.Style.FILL);
        // The text size is in sp, scaled by scaledDensity, so it follows the user's font size
        // setting.
        paint.setTextSize(mWeekSize * mDisplayMetrics.scaledDensity);

        int columnWidth = width / 7;
        for (int i = 0; i < weekString.length; i++) {
            String text = weekString[i];
            // An integer column width leaves the remainder of width / 7 unused at the right edge,
            // e.g. 1000 px gives 142 px columns.
            int startX = columnWidth * i + (columnWidth - (int) paint.measureText(text)) / 2;
            // Centres the baseline vertically: ascent is negative, so subtracting half of ascent
            // plus descent moves the text down to the middle.
            int startY = (int) (height / 2 - (paint.ascent() + paint.descent()) / 2);
            // With the default labels this picks the Sunday and Saturday columns. Custom labels
            // from setWeekString are matched by the same characters.
            if ((text.indexOf("日") > -1) || (text.indexOf("六") > -1)) {
                paint.setColor(mWeekendColor);
            } else {
                paint.setColor(mWeedayColor);
            }
            canvas.drawText(text, startX, startY, paint);
        }
    }

    // 设置工作日字体颜色
    public void setWeedayColor(int color) {
        mWeedayColor = color;
    }

    // 设置非工作日字体颜色
    public void setWeekendColor(int color) {
        mWeekendColor = color;
    }

    // 设置表格线宽度
    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
    }

    public void setWeekSize(int size) {
        mWeekSize = size;
    }

    public void setWeekString(String[] weekString) {
        this.weekString = weekString;
    }
}
