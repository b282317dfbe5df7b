/*
 * A GSY standard video player that can lay a no-network notice over itself. The notice view is
 * created by the first showNonetTip and reused after that. hideNetTip only hides it, and does
 * nothing before it exists.
 */
package com.prirarix.online.activitys.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频播放器：在标准播放器上加一条无网络提示
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {
    private TextView netTip;

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNonetTip() {
        if (netTip == null) {
            netTip = new TextView(getContext());
            netTip.setText("网络未连接，请检查网络后重试");
            netTip.setTextColor(0xFFFFFFFF);
            netTip.setBackgroundColor(0x99000000);
            netTip.setGravity(Gravity.CENTER);
            // White text on a translucent black band, full width and centred in the player.
            addView(netTip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        netTip.setVisibility(View.VISIBLE);
    }

    public void hideNetTip() {
        if (netTip != null) netTip.setVisibility(View.GONE);
    }
}
