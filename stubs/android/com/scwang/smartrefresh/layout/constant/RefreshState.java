/*
 * Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout.constant), which is
 * not served: the states the stand-in layout passes through.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, Refreshing, RefreshFinish, Loading, LoadFinish
}
