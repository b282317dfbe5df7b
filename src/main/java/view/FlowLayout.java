/*
 * Measures and places children in rows, using the same wrap rule in both passes. onMeasure finds
 * the widest row and the sum of the row heights to size the layout. onLayout then repeats the walk
 * with the measured child sizes to position each child. Gone children are skipped in both passes.
 * The spacing setters request a new layout, so a change takes effect on the next pass.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * Spacing values are in pixels.
 */
public class FlowLayout extends ViewGroup {
    private float horizontalSpacing;
    private float verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(float horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit nothing wraps, so every child falls into one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 check keeps at least one child on every row, so a child wider than the
            // space sits alone on its row instead of leaving an empty row above it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + (int) verticalSpacing;
                rowHeight = 0;
            }
            // Measured without the trailing spacing: children 100 and 80 wide with spacing 10 give
            // usedWidth 190, not 200.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + (int) horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in local coordinates comes from the size actually given, which
        // resolveSize may have set differently from the measured content width.
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same guard as in onMeasure, counted from the left padding, so the first child of a
            // row never wraps.
            if (x > getPaddingLeft() && x + w > maxX) {
                x = getPaddingLeft();
                y += rowHeight + (int) verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + (int) horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
