package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x (RefreshLayout): the layout handed to OnRefreshListener.onRefresh. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);
}
