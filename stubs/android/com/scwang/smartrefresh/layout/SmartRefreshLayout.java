/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is not
 * served. A FrameLayout that holds its content view(s) and runs the refresh / load-more state machine
 * for real: autoRefresh() (or a pull down at the top of the content) moves through
 * PullDownToRefresh to Refreshing and calls the refresh listener; autoLoadMore() (or a pull up at
 * the end of the content) moves to Loading and calls the load-more listener; the finish calls end
 * those states. The header is told of every state change, shown while a refresh runs; the footer
 * shows while more is loading. There is no drag physics.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private RefreshState state = RefreshState.None;
    private RefreshHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean noMoreData;
    private int headerHeight = dp(60);
    private int footerHeight = dp(60);
    private float downY;
    private boolean downAtTop, downAtEnd;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        header.getView().setVisibility(GONE);
        header.onInitialized(kernel, headerHeight, headerHeight * 5 / 2);
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight, Gravity.BOTTOM));
        footer.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Height in dp. */
    public void setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        if (header != null) header.getView().getLayoutParams().height = headerHeight;
    }

    /** Height in dp. */
    public void setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        if (footer != null) footer.getLayoutParams().height = footerHeight;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    /** Starts a refresh as a full pull would; false when one is running, loading, or refresh is off. */
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        noMoreData = false;
        setState(RefreshState.PullDownToRefresh);
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.getView().bringToFront();
            header.onPulling(1f, headerHeight, headerHeight, headerHeight * 5 / 2);
            header.onReleased(this, headerHeight, headerHeight * 5 / 2);
        }
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, headerHeight, headerHeight * 5 / 2);
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing) return;
        setState(RefreshState.RefreshFinish);
        if (header != null) {
            header.onFinish(this, success);
            header.getView().setVisibility(GONE);
        }
        setState(RefreshState.None);
    }

    /**
     * Starts loading more, as the library does when the content is pulled up at its end; false when
     * load-more is off, the last page was reached, or a refresh or load is running.
     */
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData) return false;
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.setVisibility(VISIBLE);
            footer.bringToFront();
        }
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    public void finishLoadMore() {
        if (state != RefreshState.Loading) return;
        setState(RefreshState.LoadFinish);
        if (footer != null) footer.setVisibility(GONE);
        setState(RefreshState.None);
    }

    /** Ends the load and turns load-more off until the next refresh. */
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
    }

    /** A pull of more than the header height down at the top refreshes; up at the end loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = content();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downAtTop = content == null || !content.canScrollVertically(-1);
            downAtEnd = content == null || !content.canScrollVertically(1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > dp(60) && downAtTop) autoRefresh();
            else if (dy < -dp(60) && downAtEnd) autoLoadMore();
        }
        return super.dispatchTouchEvent(event);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footer && (header == null || child != header.getView())) return child;
        }
        return null;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
