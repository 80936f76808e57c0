/*
 * Draws expanding, fading circles from the centre of the view. start() sets mIsRunning and runs
 * mCreateCircle, which records a creation time and reposts itself every mSpeed ms until stop().
 * onDraw turns each circle's age, as a fraction of mDuration, into a radius and alpha through the
 * interpolator. It drops finished circles and schedules another frame while any remain, so the
 * drawing loop ends on its own after stop().
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹: circles grow from the centre to the edge and fade out, a new one every duration / 3
 * while started; stop() lets the ones on screen finish.
 */
public class WaveView extends View {

    private long mDuration = 2000;
    /**
     * Spacing in ms between new circles. The default of 500 is not duration / 3; only setDuration
     * sets it that way.
     */
    private int mSpeed = 500;
    private float mInitialRadius;
    private boolean mIsRunning;
    private long mLastCreateTime;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Creation times in ms, oldest first, one per circle on screen.
     */
    private final List<Long> mCircles = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setDuration(long duration) {
        mDuration = duration;
        // For example, 2000 gives 666 ms between circles; the floor of 1 keeps the repost from
        // using a 0 delay when the duration is under 3.
        mSpeed = (int) Math.max(1, duration / 3);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void start() {
        // The guard keeps a second start() from posting a second chain of callbacks.
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
        // Removes only the pending repost; circles already in mCircles keep animating until onDraw
        // drops them.
        removeCallbacks(mCreateCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Too soon after the last circle is a no-op, e.g. stop() then start() within mSpeed ms
        // adds no circle at once; the chain still reposts and adds one later.
        if (now - mLastCreateTime < mSpeed) {
            return;
        }
        mCircles.add(now);
        mLastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int baseAlpha = mPaint.getAlpha() == 0 ? 255 : 255;
        Iterator<Long> iterator = mCircles.iterator();
        long now = System.currentTimeMillis();
        while (iterator.hasNext()) {
            long created = iterator.next();
            // For example, with a duration of 2000, a circle 500 ms old gives 0.25. With the
            // linear interpolator, alpha is 255 × 0.75 = 191 and the radius is a quarter of the
            // way from mInitialRadius to half the smaller side.
            float fraction = (now - created) / (float) mDuration;
            if (fraction >= 1f) {
                // A circle is removed once its age reaches the duration.
                iterator.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(fraction);
            mPaint.setAlpha((int) (baseAlpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mInitialRadius + (maxRadius - mInitialRadius) * value, mPaint);
        }
        if (!mCircles.isEmpty()) {
            // Redraws about every 16 ms (roughly 60 frames a second) while circles remain; with an
            // empty list no further frame is scheduled.
            postInvalidateDelayed(16);
        }
    }
}
