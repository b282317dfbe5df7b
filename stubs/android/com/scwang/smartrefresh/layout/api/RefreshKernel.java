/*
 * Stand-in for SmartRefreshLayout's RefreshKernel (com.scwang.smartrefresh.layout.api), which is not
 * served: the handle a header gets in onInitialized. The app's header keeps nothing from it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
