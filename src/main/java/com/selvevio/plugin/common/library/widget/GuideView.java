/*
 * Full-screen overlay that dims the window, cuts a rounded hole over a target view and places an
 * optional guide view next to that hole. It is set up only through Builder, which writes the
 * fields directly before build returns the instance. show attaches the overlay and the guide view
 * to the activity's decor view, and hide detaches both. The hole and the guide position both come
 * from targetRect, which converts the target's window location into this view's coordinates at
 * each draw and layout.
 */
package com.selvevio.plugin.common.library.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导: darkens the screen except for the target view and shows a guide view above or below
 * it; a tap calls the OnClickCallback.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private int radius;
    private Direction direction = Direction.BOTTOM;
    private int targetViewBgColor;
    private int offsetX;
    private int offsetY;
    private OnClickCallback onClickCallback;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        // The software layer lets the CLEAR paint erase only this view's own dim fill inside the
        // hole, so what lies underneath shows through.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        bgPaint.setColor(Color.parseColor("#CC000000"));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A tap anywhere on the overlay goes to the callback; the overlay does not hide itself, so
        // hiding is left to the callback.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
            }
        });
    }

    /**
     * Both locations are window coordinates, so subtracting this view's own location gives the
     * target's rectangle in this view's space; a target at y 300 with the overlay at y 75 gives
     * top 225.
     */
    private RectF targetRect() {
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        return new RectF(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dim fill is drawn first, then the hole is cleared with the same radius, then an
        // optional tint is drawn inside the hole.
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        if (targetView != null) {
            RectF rect = targetRect();
            canvas.drawRoundRect(rect, radius, radius, clearPaint);
            if (targetViewBgColor != 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // targetViewBgColor is a colour resource id, with 0 meaning none; its colour is
                // drawn at alpha 60 out of 255.
                paint.setColor(ContextCompat.getColor(getContext(), targetViewBgColor));
                paint.setAlpha(60);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places the guide view at the top left first; the code below then moves it next to
        // the target.
        super.onLayout(changed, left, top, right, bottom);
        if (customGuideView == null || targetView == null) {
            return;
        }
        RectF rect = targetRect();
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        // x starts at the target's left plus offsetX for every direction; the direction only
        // chooses above (the three TOP values) or below (all the others).
        float x = rect.left + offsetX;
        float y;
        switch (direction) {
            case TOP:
            case LEFT_TOP:
            case RIGHT_TOP:
                // When above, the guide view's bottom meets the target's top: a target top of 400
                // with a height of 120 gives y 280.
                y = rect.top - h + offsetY;
                break;
            default:
                y = rect.bottom + offsetY;
                break;
        }
        // Clamping keeps the guide view on screen; if it is wider than the overlay, min gives a
        // negative value and max pulls it back to 0.
        x = Math.max(0, Math.min(getWidth() - w, x));
        y = Math.max(0, Math.min(getHeight() - h, y));
        customGuideView.layout((int) x, (int) y, (int) x + w, (int) y + h);
    }

    public void show() {
        // Does nothing when the overlay is already attached or when the context is not an
        // Activity, because the decor view comes from the activity's window.
        if (getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        if (customGuideView != null) {
            // The guide view is added only here, so a view set on the Builder appears when show
            // runs and is removed again by hide.
            addView(customGuideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Removing the children detaches the guide view, so a later show can add it again without
        // it still having a parent.
        removeAllViews();
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setRadius(int radius) {
            // The radius is given in dp and stored in pixels; 8 at density 3 becomes 24.
            guideView.radius = (int) (radius * guideView.getResources().getDisplayMetrics().density);
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        /**
         * A colour resource laid lightly over the target.
         */
        public Builder setTargetViewBgColor(int colorRes) {
            guideView.targetViewBgColor = colorRes;
            return this;
        }

        /**
         * Offsets are in pixels and are added unscaled to the guide view's position.
         */
        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
