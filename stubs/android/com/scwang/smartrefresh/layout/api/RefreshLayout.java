/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api), which is not
 * served: the refresh layout as its listeners and header see it. The app calls nothing through this
 * type; it only receives it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
