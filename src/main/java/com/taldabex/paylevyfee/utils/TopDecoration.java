/*
 * Gives the first adapter item a 5-pixel top offset in a RecyclerView and leaves every other item
 * with no offset.
 */
package com.taldabex.paylevyfee.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopDecoration extends RecyclerView.ItemDecoration {
    private View mTopView = null;

    public TopDecoration(View view) {
        mTopView = view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // Views with no adapter position report -1 and get no offset.
        if (pos == 0) {
            outRect.set(0, 5, 0, 0);
        }
    }
}
