package com.garteza.baselibrary.interf;

import android.view.View;

/**
 * RecyclerView 接口
 */
public interface OnItemClickListener {

    /**
     * 点击
     * @param view 选中的控件
     * @param position 索引
     */
    void onItemClick(View view, int position);
}
