package com.prirarix.online.utills;

import android.content.res.Resources;

public class DensityUtils {

    /**
     * Width in px of the bar of a voice clip: 70dp, plus 4dp a second, at most 200dp.
     */
    public static int getVoiceLenth(int seconds) {
        float dp = Math.min(70 + 4 * seconds, 200);
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
