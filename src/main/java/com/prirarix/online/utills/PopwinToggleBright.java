/*
 * Fades the activity window's alpha with an animation to brighten or dim what lies behind a popup.
 * toggleBright stores the direction in shared static state and reuses one AnimUtil. On each tick
 * it passes an alpha derived from the progress to backgroundAlpha, which writes it into the window
 * attributes.
 */
package com.prirarix.online.utills;

import android.animation.Animator;
import android.app.Activity;
import android.view.WindowManager;

/**
 * 控制背景变亮变暗
 */
public class PopwinToggleBright {

    private static boolean bright;
    private static AnimUtil animUtil;

    private static float bgAlpha = 1;//背景不透明度

    public static void toggleBright(final Activity activity, boolean b) {

        bright = b;
        if (animUtil == null) {
            animUtil = new AnimUtil();
        }
        animUtil.setValueAnimator(0.5f, 1.0f, 350);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {

                // Brightening uses progress as the alpha, while dimming mirrors it as 1.5 minus
                // progress, so a progress of 0.6 gives 0.6 or 0.9.
                float tempAlpha = bright ? progress : (1.5f - progress);
                bgAlpha = tempAlpha;
                backgroundAlpha(tempAlpha, activity);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // The direction flips only when the animation ends, after every tick has read it.
                bright = !bright;
            }
        });
        animUtil.startAnimator();

    }


    // 控制背景透明度
    private static void backgroundAlpha(float f, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
