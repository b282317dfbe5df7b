/*
 * Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api), which is not
 * served: the calls the layout makes on its header as the refresh state moves.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    /** Every state change of the layout, old and new state. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** While pulled down; percent is the pulled distance over the header height. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** While springing back after a pull that did not start a refresh. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    /** A pull far enough to refresh was let go. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once, when the header is plugged into the layout. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** The refresh starts. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** The refresh ends; returns how long (ms) the header wants to show its finish. */
    int onFinish(RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
