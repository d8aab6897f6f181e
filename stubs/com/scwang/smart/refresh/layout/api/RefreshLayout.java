// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel): the served 2.1.0 is built on the old
// support library (android.support.v4), so it does not link against androidx; this keeps the members the app calls.
package com.scwang.smart.refresh.layout.api;

/** The refresh container handed to the listeners. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
