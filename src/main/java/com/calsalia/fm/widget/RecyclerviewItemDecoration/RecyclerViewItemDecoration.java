/*
 * Draws separator lines between RecyclerView items. Builder sets fields on one instance and
 * returns it from create. getItemOffsets reserves mThickness pixels between items, and before the
 * first and after the last item according to the two flags. onDraw paints each line into that
 * reserved space through drawLine. Both methods choose between the horizontal and vertical layout
 * through getMode.
 */
package com.calsalia.fm.widget.RecyclerviewItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：颜色、粗细、实线或虚线（dashWidth/dashGap），两端留白，可选是否画首行上方、末行下方的线
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private int mColor = Color.LTGRAY;
    private int mThickness = 1;
    private int mDashWidth;
    private int mDashGap;
    private int mPaddingStart;
    private int mPaddingEnd;
    private boolean mFirstLineVisible;
    private boolean mLastLineVisible;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The constructor is private, so instances come only from Builder.
     */
    private RecyclerViewItemDecoration() {
    }

    /**
     * GridLayoutManager is checked first because it extends LinearLayoutManager. Both callers
     * treat grid and MODE_UNKNOWN the same as vertical.
     */
    private int getMode(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return RVItemDecorationConst.MODE_GRID;
        } else if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL
                    ? RVItemDecorationConst.MODE_HORIZONTAL : RVItemDecorationConst.MODE_VERTICAL;
        }
        return RVItemDecorationConst.MODE_UNKNOWN;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        boolean first = position == 0;
        boolean last = position == count - 1;
        int before = first && mFirstLineVisible ? mThickness : 0;
        // Example with thickness 2, three items and both flags off: items 0 and 1 get a bottom
        // offset of 2 and item 2 gets 0. Turning lastLineVisible on gives item 2 a bottom offset
        // of 2 as well.
        int after = !last || mLastLineVisible ? mThickness : 0;
        // Horizontal lists place the offsets on the left and right. Every other mode places them
        // on the top and bottom.
        if (getMode(parent) == RVItemDecorationConst.MODE_HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The Paint is configured from the fields on each draw, so it reflects whatever Builder
        // set without a separate setup step.
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mThickness);
        mPaint.setStyle(Paint.Style.STROKE);
        // Dashes are drawn only when dashWidth is above zero. For example, 6 and 4 draw 6 px on
        // and 4 px off. With dashWidth 0 the line is solid and dashGap has no effect.
        mPaint.setPathEffect(mDashWidth > 0 ? new DashPathEffect(new float[]{mDashWidth, mDashGap}, 0) : null);
        boolean horizontal = getMode(parent) == RVItemDecorationConst.MODE_HORIZONTAL;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only attached children are visited, so lines are drawn only for items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips views that have no adapter position, such as ones being removed.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position == 0 && mFirstLineVisible) {
                drawLine(c, child, horizontal, true);
            }
            // Uses the same first and last rule as getItemOffsets, so each line lands in space
            // that method reserved.
            if (position < count - 1 || mLastLineVisible) {
                drawLine(c, child, horizontal, false);
            }
        }
    }

    private void drawLine(Canvas c, View child, boolean horizontal, boolean before) {
        Path path = new Path();
        // Offsetting by half the thickness centres the stroke in the reserved gap. For example,
        // thickness 4 and a child bottom at 100 draw at y 102, covering 100 to 104.
        float half = mThickness / 2f;
        // In horizontal mode, paddingStart trims the top end of the line and paddingEnd the bottom
        // end. In vertical mode they trim the left and right ends.
        if (horizontal) {
            float x = before ? child.getLeft() - half : child.getRight() + half;
            path.moveTo(x, child.getTop() + mPaddingStart);
            path.lineTo(x, child.getBottom() - mPaddingEnd);
        } else {
            float y = before ? child.getTop() - half : child.getBottom() + half;
            path.moveTo(child.getLeft() + mPaddingStart, y);
            path.lineTo(child.getRight() - mPaddingEnd, y);
        }
        c.drawPath(path, mPaint);
    }

    public static class Builder {
        private final RecyclerViewItemDecoration mDecoration = new RecyclerViewItemDecoration();

        public Builder(Context context) {
        }

        /**
         * @param color 如 "#cccccc"
         */
        public Builder color(String color) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // bad value fails here, at build time.
            mDecoration.mColor = Color.parseColor(color);
            return this;
        }

        public Builder thickness(int thickness) {
            // Clamped to at least 1, so a zero or negative value still gives a one-pixel line. For
            // example, 0 becomes 1.
            mDecoration.mThickness = Math.max(1, thickness);
            return this;
        }

        public Builder dashWidth(int dashWidth) {
            mDecoration.mDashWidth = dashWidth;
            return this;
        }

        public Builder dashGap(int dashGap) {
            mDecoration.mDashGap = dashGap;
            return this;
        }

        public Builder paddingStart(int paddingStart) {
            mDecoration.mPaddingStart = paddingStart;
            return this;
        }

        public Builder paddingEnd(int paddingEnd) {
            mDecoration.mPaddingEnd = paddingEnd;
            return this;
        }

        public Builder firstLineVisible(boolean visible) {
            mDecoration.mFirstLineVisible = visible;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            mDecoration.mLastLineVisible = visible;
            return this;
        }

        /**
         * Returns the same instance on every call, so decorations from one Builder share state,
         * and later setter calls change decorations already created.
         */
        public RecyclerViewItemDecoration create() {
            return mDecoration;
        }
    }
}
