/*
 * Turns each drag into nested scrolling calls around the WebView's own touch handling. Down starts
 * a vertical nested scroll, each move offers its distance to the parent first, lets the page
 * scroll the rest and hands back what the page left, and up or cancel stops it. lastY and
 * nestedOffsetY carry the gesture's state between events.
 */
package view.web;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that takes part in nested scrolling: a vertical drag is first offered to the nested
 * scrolling parent, then scrolls the page, and what the page does not use goes back to the
 * parent. The NestedScrollingChild methods are the platform View's own (API 21+).
 */
public class NestedWebViewCompat extends WebView implements NestedScrollingChild {
    /**
     * Reused by every move; index 1 holds the parent's vertical consumption or its on-screen
     * shift.
     */
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY;
    private int nestedOffsetY;

    public NestedWebViewCompat(Context context) {
        this(context, null);
    }

    public NestedWebViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The WebView gets a copy shifted by how far the parent has moved this view, so the page
        // sees steady coordinates; the copy is recycled at the end.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        event.offsetLocation(0, nestedOffsetY);
        int y = (int) ev.getY();
        boolean result;
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = y;
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
            result = super.onTouchEvent(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Positive when the finger moves up, e.g. lastY 500 and y 460 give dy 40.
            int dy = lastY - y;
            if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                dy -= consumed[1];
                event.offsetLocation(0, offset[1]);
                nestedOffsetY += offset[1];
            }
            lastY = y - offset[1];
            int oldScrollY = getScrollY();
            result = super.onTouchEvent(event);
            // What the page really scrolled; dy minus this is offered back to the parent as
            // unconsumed.
            int scrolled = getScrollY() - oldScrollY;
            if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset)) {
                lastY -= offset[1];
                nestedOffsetY += offset[1];
            }
        } else {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                stopNestedScroll();
            }
            result = super.onTouchEvent(event);
        }
        event.recycle();
        return result;
    }
}
