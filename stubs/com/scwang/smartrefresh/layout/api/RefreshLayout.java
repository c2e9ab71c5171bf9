package com.scwang.smartrefresh.layout.api;

// Stand-in for SmartRefreshLayout v1's RefreshLayout (see com.scwang.smartrefresh.layout.SmartRefreshLayout).
public interface RefreshLayout {

    void finishRefresh(int delayed);

    void finishLoadMore(int delayed);
}
