/*
 * A page-flip style ViewPager that users cannot swipe, so pages change only through calls from
 * code. The constructor installs a page transformer and then a slower scroller. The transformer
 * keeps the incoming page still underneath the leaving one, so the current page seems to slide off
 * over the next. The scroller is swapped in by reflection and exposed through a getter, so callers
 * can tune it later.
 */
package view.readviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

public class ReaderViewPager extends ViewPager {
    private boolean isCanScroll = false;

    public ReaderViewPager(Context context) {
        // Delegates to the two-argument constructor so both entry points run the same transformer
        // and scroller setup.
        this(context, null);
    }

    private FixedSpeedScroller fixedSpeedScroller;

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setReadEffect();
        setScrollerDuration();
    }

    // Replaces ViewPager's private scroller to slow down page changes
    private void setScrollerDuration() {
        try {
            Field mField;
            // If the private field is absent or cannot be set, the exception is logged and the
            // pager keeps its default scroller. The getter then returns null, or returns a
            // scroller that was never installed.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            fixedSpeedScroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator());
            mField.set(this, fixedSpeedScroller);
            fixedSpeedScroller.setmDuration(400);
        } catch (Exception e) {
            Log.e("@", "", e);
        }
    }

    /**
     * Can return null when the reflective swap failed before the scroller was built.
     */
    public FixedSpeedScroller getFixedSpeedScroller() {
        return fixedSpeedScroller;

    }


    public void setReadEffect() {
        // Passing true draws pages in reverse order, so lower-index pages are drawn on top. This
        // puts the leaving page above the incoming one.
        setPageTransformer(true, new PageTransformer() {
            private static final float MIN_SCALE = 0.75f;

            @Override
            public void transformPage(View page, float position) {
                Log.i("AAA", "" + position);
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();
                // Position is relative to the centred page: 0 is fully shown, -1 is one width to
                // the left, 1 is one width to the right.
                if (position < -1) { // [-∞, -1)
                    page.setAlpha(0);

                } else if (position <= 0) { // [-1, 0]

                    // The leaving page is reset to its untransformed state, so it slides out
                    // normally with the pager's scroll.
                    page.setAlpha(1);
                    page.setTranslationX(0);
                    page.setScaleX(1);
                    page.setScaleY(1);
                    Log.i("T", "" + position);

                } else if (position <= 1) { // (0, 1]: keep the page in place so the current one slides over it
                    Log.i("W", "" + position);

                    page.setAlpha(1);

                    // This cancels the pager's own offset. With width 1080 and position 0.5, the
                    // page is laid out 540 px to the right and shifted by -540, so it is drawn at
                    // 0.
                    page.setTranslationX(pageWidth * -position);
                } else { // (1, +∞]
                    page.setAlpha(0);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means the pager never consumes or intercepts
        // touches, and they pass on to other views.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

}
