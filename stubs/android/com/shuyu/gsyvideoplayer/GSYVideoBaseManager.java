/*
 * Stand-in for GSYVideoPlayer's GSYVideoBaseManager (com.shuyu.gsyvideoplayer), which is not served:
 * remembers which player holds playback now (listener) and which held it before (lastListener).
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoBaseManager {
    public static final String TAG = "GSYVideoBaseManager";

    StandardGSYVideoPlayer listener;
    private StandardGSYVideoPlayer lastListener;

    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(StandardGSYVideoPlayer listener) {
        this.listener = listener;
    }

    public StandardGSYVideoPlayer lastListener() {
        return lastListener;
    }

    public void setLastListener(StandardGSYVideoPlayer lastListener) {
        this.lastListener = lastListener;
    }
}
