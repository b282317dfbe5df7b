/*
 * Stand-in for UMeng share's ShareAction (com.umeng.socialize), which is not served. Nothing leaves
 * the machine: share() logs where the image would go, then tells the listener onStart and
 * onResult, as a share that the user completed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.d("ShareAction", "share image to " + platform);
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }
}
