/*
 * Makes the refreshable list use a plain RecyclerView built from the same XML attributes, tagged
 * so it can be looked up later.
 */
package com.calsalia.fm.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;

/**
 * 可刷新的RecyclerView封装
 */
public class ListRefreshableRecyclerView extends RefreshableRecyclerView {

    public ListRefreshableRecyclerView(Context context) {
        super(context);
    }

    public ListRefreshableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // This tag is a fixed string, so every instance of this class gets the same tag.
        recyclerView.setTag("frag_margin_refreshable_recyclerView_1");
        return recyclerView;
    }
}
