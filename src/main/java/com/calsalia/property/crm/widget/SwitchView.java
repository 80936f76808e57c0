/*
 * Toggle drawn as a rounded track with a round knob: a click flips mOpened and redraws, and onDraw
 * picks the track color and knob position from that flag. setOpened sets the state directly
 * without going through performClick, so it redraws but does not run the click listener. setColor
 * changes only the on-state colors.
 */
package com.calsalia.property.crm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：每次点击切换开/关，点击监听中通过 isOpened() 读取切换后的状态
 */
public class SwitchView extends View {

    private boolean mOpened = false;
    private int mColorPrimary = Color.parseColor("#4ebb7f");
    private int mColorPrimaryDark = Color.parseColor("#3a9b66");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both colors are used only in the on state; the off state always draws fixed colors.
     */
    public void setColor(int colorPrimary, int colorPrimaryDark) {
        this.mColorPrimary = colorPrimary;
        this.mColorPrimaryDark = colorPrimaryDark;
        invalidate();
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        this.mOpened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The order matters: super.performClick is where the listener runs, so flipping after it
        // would hand the listener the old state.
        mOpened = !mOpened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Half the height serves as both corner radius, giving semicircular ends, and knob radius:
        // for a 100x40 view r is 20, the knob centre sits at x=20 when off and x=80 when on, and
        // it is drawn with radius 17.
        float r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpened ? mColorPrimary : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(mOpened ? mColorPrimaryDark : Color.WHITE);
        float cx = mOpened ? w - r : r;
        // Subtracting 3 leaves a 3-pixel gap between the knob and the track edge.
        canvas.drawCircle(cx, r, r - 3, mPaint);
    }
}
