/*
 * Spaces the cells of a RecyclerView that uses a GridLayoutManager and can also colour the gaps;
 * with any other layout manager it does nothing. Instances come from create and are set up through
 * chained setters. getItemOffsets calls init to cache the span count and refresh the item count.
 * onDraw then paints strips into those gaps using the same position tests, so it relies on values
 * that init has already set.
 */
package com.employee.ygf.nView.widget.recycleview.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read from the layout manager on the first init call that finds it zero; if it is still 0
     * afterwards it becomes 1.
     */
    private int spanCount = 0;//一行显示几列
    /**
     * Refreshed from the adapter on every getItemOffsets call, so changes in item count are picked
     * up.
     */
    private int totalCount = 0;//总数量
    private int spacing = 1;//间隔px
    private boolean includeEdge = true;//是否包括边缘
    private int spacingColor = 0;//边缘间距颜色，默认0表示的是透明色
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Private, so instances come only through create, e.g.
     * create(8).isIncludeEdge(false).setColor(color).
     */
    private GridSpacingItemDecoration() {

    }

    public static GridSpacingItemDecoration create(int spacing) {
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration();
        gridSpacingItemDecoration.spacing = spacing;
        return gridSpacingItemDecoration;
    }

    public GridSpacingItemDecoration isIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
        return this;
    }

    public GridSpacingItemDecoration setColor(int spacingColor) {
        this.spacingColor = spacingColor;
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (isGridLayoutManager(parent)) {
            if (includeEdge)
            {
                int childCount = parent.getChildCount();
                for(int i = 0; i < childCount; i++){
                    View child = parent.getChildAt(i);
                    int pos = parent.getChildAdapterPosition(child);
                    // The left and right strips reach spacing above and below the child so that
                    // the corners where strips meet are filled.
                    Rect rectLeft = new Rect(child.getLeft() - spacing, child.getTop() - spacing, child.getLeft(), child.getBottom() + spacing);
                    Rect rectRight = new Rect(child.getRight(), child.getTop() - spacing, child.getRight() + spacing, child.getBottom() + spacing);
                    Rect rectTop = new Rect(child.getLeft() - spacing, child.getTop() - spacing, child.getRight(), child.getTop());
                    Rect rectBottom = new Rect(child.getLeft() - spacing, child.getBottom(), child.getRight() + spacing, child.getBottom() + spacing);
                    mPaint.setColor(spacingColor);
                    c.drawRect(rectTop, mPaint);
                    c.drawRect(rectLeft, mPaint);
                    // The final item also gets a right strip when its row ends before the last
                    // column, e.g. position 6 of 7 items in 3 columns.
                    if (isLastColumn(pos) || isLastPosition(pos)) {
                        c.drawRect(rectRight, mPaint);
                    }
                    // The second test catches items with no item below them: with 7 items and 3
                    // columns, positions 4 and 5 pass it (4+3>=7) even though only position 6 is
                    // in the last row.
                    if (isLastRow(pos) || pos + spanCount >= totalCount) {
                        c.drawRect(rectBottom, mPaint);
                    }
                }
            }
            else {
                int childCount = parent.getChildCount();
                for(int i = 0; i < childCount; i++){
                    View child = parent.getChildAt(i);
                    // Strips are drawn to the right of and below every child, including the last
                    // column and row, whose offsets are zero.
                    Rect rectRight = new Rect(child.getRight(), child.getTop() - spacing, child.getRight() + spacing, child.getBottom());
                    Rect rectBottom = new Rect(child.getLeft() - spacing, child.getBottom(), child.getRight() + spacing, child.getBottom() + spacing);
                    mPaint.setColor(spacingColor);
                    c.drawRect(rectBottom, mPaint);
                    c.drawRect(rectRight, mPaint);

                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isGridLayoutManager(parent)) {
            // init must run before the position tests, which use spanCount as a modulus.
            init(parent);
            int pos = parent.getChildAdapterPosition(view);
            if (includeEdge) {//包括边缘
                // Every item takes spacing on its left and top, and only the last column and row
                // add right and bottom spacing, so each gap is spacing wide.
                outRect.left = outRect.top = spacing;
                if (isLastColumn(pos))//最后一列
                    outRect.right = spacing;
                if (isLastRow(pos))//最后一行
                    outRect.bottom = spacing;
            }
            else {//不包括边缘
                // Without edges, only the gaps between items remain: right and bottom spacing are
                // dropped on the last column and row.
                outRect.bottom = spacing;
                outRect.right = spacing;
                if (isLastColumn(pos))//最后一列
                    outRect.right = 0;
                if (isLastRow(pos))//最后一行
                    outRect.bottom = 0;
            }
        }
    }

    private boolean isGridLayoutManager(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }

    private void init(RecyclerView parent) {
        if (spanCount == 0 && isGridLayoutManager(parent)) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = layoutManager.getSpanCount();
        }
        // Keeps the modulus in isLastColumn and isLastRow from being zero.
        if (spanCount == 0)
            spanCount = 1;
        // An attached adapter is required here.
        this.totalCount = parent.getAdapter().getItemCount();
    }

    private boolean isLastRow(int pos) {
        // Rounds totalCount / spanCount up to a row count: 7 items in 3 columns give 3 rows, so
        // only positions of 6 or more (pos + 3 >= 9) count as the last row.
        int lineCount = totalCount % spanCount == 0 ? totalCount / spanCount : totalCount / spanCount + 1;
        return pos + spanCount >= lineCount * spanCount;
    }

    private boolean isLastPosition(int pos) {
        return pos + 1 == totalCount;
    }

    private boolean isLastColumn(int pos) {
        // The column comes from the position alone: with 3 columns, positions 2, 5 and 8 end a
        // row.
        return (pos + 1) % spanCount == 0;
    }

}
