/*
 * Stand-in for GSYVideoPlayer's LockClickListener (com.shuyu.gsyvideoplayer.listener), which is not
 * served: the fullscreen lock was tapped; lock is the new state.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
