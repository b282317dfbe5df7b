/*
 * Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.ConvenientBanner), which is not
 * served: a ViewPager over the given items, one page each made by a Holder from the creator, with a
 * row of indicator dots, item clicks, timed turning to the next page (wrapping round to the first
 * when looping) and an optional lock on swiping.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends FrameLayout {
    private final Pager pager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Object> items = new ArrayList<>();
    private int[] indicatorIds;
    private OnItemClickListener itemClickListener;
    private boolean canLoop = true;
    private long turningTime;
    /**
     * Nothing here watches touches, so this timer keeps turning pages during a drag; the library
     * stops timed turning while a finger is down and starts it again on release.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int next = pager.getCurrentItem() + 1;
            if (next >= items.size()) next = canLoop ? 0 : pager.getCurrentItem();
            pager.setCurrentItem(next);
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new Pager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    /** One page per item of datas, as the list holds them now. */
    public ConvenientBanner setPages(final CBViewHolderCreator creator, List<?> datas) {
        items = new ArrayList<Object>(datas);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Exactly one page per item, so a swipe stops at the first and last page whatever
                // canLoop says; the library's pager, when looping, lets the user swipe past the
                // last page round to the first.
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder holder = (Holder) creator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, items.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) itemClickListener.onItemClick(position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicators();
        return this;
    }

    /** {unselected dot, selected dot}. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        indicatorIds = pageIndicatorIds;
        buildIndicators();
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /** Turns to the next page every autoTurningTime ms until stopTurning(). */
    public ConvenientBanner startTurning(long autoTurningTime) {
        handler.removeCallbacks(turn);
        turningTime = autoTurningTime;
        handler.postDelayed(turn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        handler.removeCallbacks(turn);
    }

    /** Whether timed turning wraps from the last page back to the first. */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Whether the user may swipe between pages. */
    public ConvenientBanner setManualPageable(boolean manualPageable) {
        pager.swipeable = manualPageable;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        if (indicatorIds == null) return;
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 10);
            indicators.addView(dot);
        }
        showIndicator();
    }

    private void showIndicator() {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i))
                    .setImageResource(indicatorIds[i == pager.getCurrentItem() ? 1 : 0]);
        }
    }

    private static class Pager extends ViewPager {
        boolean swipeable = true;

        Pager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return swipeable && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return swipeable && super.onTouchEvent(event);
        }
    }
}
