package com.employee.ygf.nView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewNews extends GridView {

    public GridViewNews(Context context) {
        super(context);
    }

    public GridViewNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewNews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    // Let the grid take its full height so it can sit inside a scrolling parent
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps 30 bits for the size, so MAX_VALUE >> 2 is the largest size it holds.
        // AT_MOST with it lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
