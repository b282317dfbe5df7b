/*
 * Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer.listener), which is not
 * served: the player's events, each with the URL and (title, player). Override the ones wanted.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    /** Playback has started. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The clip played to its end. */
    public void onAutoComplete(String url, Object... objects) {
    }

    /** Start was tapped after playback failed. */
    public void onClickStartError(String url, Object... objects) {
    }

    /** The player left fullscreen. */
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
