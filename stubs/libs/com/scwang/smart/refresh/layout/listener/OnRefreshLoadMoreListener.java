/* Stand-in for SmartRefreshLayout 2.x (com.scwang.smart:refresh-layout-kernel 2.0.x, not served): both refresh and load-more callbacks. */
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
