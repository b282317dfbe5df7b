/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which is not
 * served. It renders no video: it holds the URL and title it is set up with, shows the title, a
 * back, a play/pause, a fullscreen and (in fullscreen, if asked for) a lock button over the thumb
 * view, and runs the callbacks. startPlayLogic() makes it the manager's player and prepares on the
 * next main-loop turn: a non-http URL (a local file), or an http(s) one while a network is
 * connected, prepares (onPrepared); anything else is an error, after which tapping play calls
 * onClickStartError and tries again. onAutoCompletion() is the clip reaching its end (onAutoComplete). Fullscreen is only
 * a state here: it is entered by startWindowFullscreen or turning to landscape and left by
 * GSYVideoManager.backFromWindowFull or turning back (onQuitFullscreen).
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int NORMAL = 0, PREPARING = 1, PLAYING = 2, PAUSE = 3, AUTO_COMPLETE = 4, ERROR = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView titleView, backButton, startButton, fullscreenButton, lockButton;
    private View thumbImageView;
    private String url;
    private String title;
    private int state = NORMAL;
    private boolean full, locked, needLockFull;
    private GSYSampleCallBack callBack = new GSYSampleCallBack();
    private LockClickListener lockClickListener;
    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            if (canLoad()) onPrepared();
            else setState(ERROR);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout top = new LinearLayout(context);
        backButton = button("返回");
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        top.addView(backButton);
        top.addView(titleView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = button("播放");
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = button("全屏");
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        lockButton = button("锁定");
        lockButton.setVisibility(GONE);
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        setBackgroundColor(0xFF000000);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == PLAYING) {
                    onVideoPause();
                } else if (state == PAUSE) {
                    onVideoResume(false);
                } else {
                    if (state == ERROR) callBack.onClickStartError(url, title, StandardGSYVideoPlayer.this);
                    startPlayLogic();
                }
            }
        });
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                lockButton.setText(locked ? "解锁" : "锁定");
                if (lockClickListener != null) lockClickListener.onClick(v, locked);
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setPadding(20, 20, 20, 20);
        return button;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        handler.removeCallbacks(prepare);
        this.url = url;
        this.title = title;
        titleView.setText(title);
        setState(NORMAL);
        return true;
    }

    public void setThumbImageView(View thumbImageView) {
        if (this.thumbImageView != null) removeView(this.thumbImageView);
        this.thumbImageView = thumbImageView;
        addView(thumbImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack != null ? callBack : new GSYSampleCallBack();
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getBackButton() {
        return backButton;
    }

    public TextView getFullscreenButton() {
        return fullscreenButton;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Takes over playback from any other player and prepares the URL. */
    public void startPlayLogic() {
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) manager.listener().release();
        manager.setListener(this);
        handler.removeCallbacks(prepare);
        setState(PREPARING);
        handler.post(prepare);
    }

    /** The stream is ready: playback starts. */
    public void onPrepared() {
        if (state != PREPARING) return;
        setState(PLAYING);
        callBack.onPrepared(url, title, this);
    }

    /** The clip has played to its end. */
    public void onAutoCompletion() {
        setState(AUTO_COMPLETE);
        callBack.onAutoComplete(url, title, this);
    }

    public void onVideoPause() {
        if (state == PLAYING) setState(PAUSE);
    }

    public void onVideoResume(boolean seek) {
        if (state == PAUSE) setState(PLAYING);
    }

    /** Stops playback and goes back to the state before start. */
    public void release() {
        handler.removeCallbacks(prepare);
        setState(NORMAL);
    }

    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!full) {
            full = true;
            GSYVideoManager manager = getGSYVideoManager();
            manager.setLastListener(manager.listener());
            manager.setListener(this);
            lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        }
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return full;
    }

    /** Leaves fullscreen; playback goes back to the player that held it before. */
    public void quitFullscreen() {
        if (!full) return;
        full = false;
        locked = false;
        lockButton.setText("锁定");
        lockButton.setVisibility(GONE);
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.lastListener() != null) manager.setListener(manager.lastListener());
        manager.setLastListener(null);
        callBack.onQuitFullscreen(url, title, this);
    }

    /** Landscape enters fullscreen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            quitFullscreen();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(prepare);
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() == this) manager.setListener(null);
        if (manager.lastListener() == this) manager.setLastListener(null);
        super.onDetachedFromWindow();
    }

    private void setState(int newState) {
        state = newState;
        startButton.setText(state == PLAYING ? "暂停" : "播放");
        if (thumbImageView != null) thumbImageView.setVisibility(state == PLAYING || state == PAUSE ? GONE : VISIBLE);
    }

    private boolean canLoad() {
        if (url == null || url.isEmpty()) return false;
        if (!url.startsWith("http")) return true;
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
