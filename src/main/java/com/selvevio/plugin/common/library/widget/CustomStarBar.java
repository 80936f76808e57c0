/*
 * Draws five stars in a row and keeps a mark between 0 and 5 that touches and setStarMark update.
 * The x position of a touch divided by one star's width gives the mark. setStarMark clamps it
 * (rounding up when integer marks are on), redraws and notifies the listener. onDraw fills each
 * star whose index is below the mark rounded up, so a partial mark lights the whole star.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分: five stars; tap or drag to set the mark (whole stars when integer marks are on).
 */
public class CustomStarBar extends View {

    public interface OnStarChangeListener {
        void onStarChange(float currentMark);
    }

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStarMark;
    private boolean mIntegerMark;
    private OnStarChangeListener mListener;

    public CustomStarBar(Context context) {
        this(context, null);
    }

    public CustomStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntegerMark(boolean integerMark) {
        mIntegerMark = integerMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mListener = listener;
    }

    public float getStarMark() {
        return mStarMark;
    }

    public void setStarMark(float mark) {
        // Examples: 2.3 becomes 3 with integer marks and stays 2.3 without; 7 clamps to 5 and -1
        // to 0. The listener is called on every call, even when the mark is unchanged.
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mIntegerMark ? (float) Math.ceil(mark) : mark));
        invalidate();
        if (mListener != null) {
            mListener.onStarChange(mStarMark);
        }
    }

    private float starSize() {
        // A star is a square no larger than the height or a fifth of the width, so a 150x28 view
        // gives 28.
        return Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        // Requests six star-widths of width (five stars plus one spare) and one of height, at 28
        // dp per star.
        setMeasuredDimension(resolveSize(size * STAR_COUNT + size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only DOWN and MOVE set the mark; returning true for every event keeps the rest of
            // the gesture coming to this view.
            setStarMark(event.getX() / starSize());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < STAR_COUNT; i++) {
            mPaint.setColor(i < Math.ceil(mStarMark) ? Color.parseColor("#FFFFB400") : Color.parseColor("#FFDDDDDD"));
            canvas.drawPath(star(i * size + size / 2, size / 2, size * 0.45f), mPaint);
        }
    }

    private Path star(float cx, float cy, float r) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            // Ten points, 36 degrees apart, alternate between the outer radius and 45% of it,
            // starting straight up at minus 90 degrees.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.45f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
