/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which is not served: the
 * one manager of the app's players.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager extends GSYVideoBaseManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Stops and resets the player that holds playback. */
    public static void releaseAllVideos() {
        if (INSTANCE.listener != null) INSTANCE.listener.release();
        INSTANCE.listener = null;
    }

    /** Takes the playing player out of fullscreen; false when it is not in it. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = INSTANCE.listener;
        if (player == null || !player.isIfCurrentIsFullscreen()) return false;
        player.quitFullscreen();
        return true;
    }
}
