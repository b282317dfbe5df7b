/*
 * A SmartRefreshLayout header showing a single image that scales with the drag and plays frame
 * animations. While the user drags, the layout calls onPulling, then onStateChanged as the refresh
 * state changes, onReleasing after release, and onFinish when the refresh ends. These callbacks
 * share the image view, two animation references and the hasSetPullDownAnim flag. The flag starts
 * the pull animation once each time the drag crosses the trigger distance. The remaining interface
 * callbacks are empty.
 */
package view.rerfresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.prirarix.online.R;
import com.prirarix.online.utills.LogUtils;

/**
 * 描述：自定义下拉刷新头布局
 */

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    private ImageView mImage;

    /**
     * All three constructors repeat the same inflate-and-bind setup, so a change to the header's
     * initial image has to be made in each one.
     */
    public CustomRefreshHeader(Context context) {
        super(context, null, 0);
        View view = View.inflate(context, R.layout.custom_refresh_header, this);
        mImage = (ImageView) view.findViewById(R.id.hot_iv_refresh_header);
        mImage.setImageResource(R.drawable.anim_pull_end);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = View.inflate(context, R.layout.custom_refresh_header, this);
        mImage = (ImageView) view.findViewById(R.id.hot_iv_refresh_header);
        mImage.setImageResource(R.drawable.anim_pull_end);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.custom_refresh_header, this);
        mImage = (ImageView) view.findViewById(R.id.hot_iv_refresh_header);
        mImage.setImageResource(R.drawable.anim_pull_end);
        LogUtils.e("CustomRefreshHeader3");
    }

    private AnimationDrawable pullDownAnim;
    private AnimationDrawable refreshingAnim;
    private boolean hasSetPullDownAnim = false;

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState,
                               RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh: {
                // Going back to the pull-down state restores the pull image without starting it.
                mImage.setImageResource(R.drawable.anim_pull_end);
            }
            break;
            case Refreshing: {
                mImage.setImageResource(R.drawable.anim_pull_refreshing);
                // The cast requires the refreshing resource to be an AnimationDrawable. Any other
                // drawable would throw a ClassCastException here.
                refreshingAnim = (AnimationDrawable) mImage.getDrawable();
                refreshingAnim.start();
            }
            break;
            default: {
            }
            break;
        }
    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        // Percent is the drag relative to the trigger distance. Below 1 the image is scaled to
        // match, so 0.4 gives 40% size. Clearing the flag lets the next crossing start the pull
        // animation again.
        if (percent < 1) {
            mImage.setScaleX(percent);
            mImage.setScaleY(percent);
            if (hasSetPullDownAnim) {
                hasSetPullDownAnim = false;
            }
        }
        // The pull animation starts only on the first callback at or past 1. Later callbacks above
        // 1 skip this block, and the image keeps its last scale set below 1.
        if (percent >= 1 && !hasSetPullDownAnim) {
            mImage.setImageResource(R.drawable.anim_pull_end);
            pullDownAnim = (AnimationDrawable) mImage.getDrawable();
            pullDownAnim.start();
            hasSetPullDownAnim = true;
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
        // While the header springs back, the scale is capped at full size: 1.3 becomes 1, and 0.6
        // stays 0.6.
        mImage.setScaleY(percent < 1 ? percent : 1);
        mImage.setScaleX(percent < 1 ? percent : 1);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the pulled content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }


    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Stops whichever animation is still running and clears the flag, so the next pull starts
        // fresh. Returning 0 asks the layout for no extra delay before the header closes.
        if (pullDownAnim != null && pullDownAnim.isRunning()) {
            pullDownAnim.stop();
        }
        if (refreshingAnim != null && refreshingAnim.isRunning()) {
            refreshingAnim.stop();
        }
        hasSetPullDownAnim = false;
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }
}
