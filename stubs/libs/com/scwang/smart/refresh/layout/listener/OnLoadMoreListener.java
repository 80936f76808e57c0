/* Stand-in for SmartRefreshLayout 2.x (com.scwang.smart:refresh-layout-kernel 2.0.x, not served): told when loading the next page starts. */
package com.scwang.smart.refresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
