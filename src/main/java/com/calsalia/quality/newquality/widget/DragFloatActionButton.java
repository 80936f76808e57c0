/*
 * Makes an ImageView that follows the finger while dragged and otherwise acts as a normal
 * clickable view. onTouchEvent keeps the last raw touch point and a dragging flag across events.
 * DOWN records the point, and MOVE shifts the view once movement passes the touch slop. UP
 * swallows the click if a drag happened.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可拖动的悬浮按钮：按住移动时跟手（不出父布局），没有移动时当作点击
 */
public class DragFloatActionButton extends ImageView {

    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, so the delta stays correct while the view
                // itself moves; for example, a finger going from 100 to 130 gives a dx of 30.
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (mDragging || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                    View parent = (View) getParent();
                    // Clamps the position to the parent's bounds; with a parent width of 1080 and
                    // a view width of 120, x stays within 0..960.
                    float x = Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth()));
                    float y = Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight()));
                    setX(x);
                    setY(y);
                    // Resets the reference point so the next MOVE adds only the newest movement,
                    // not the whole distance from DOWN.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // After a drag, returning true without calling super stops the click from firing;
                // without a drag, super handles UP as a normal click.
                if (mDragging) {
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
