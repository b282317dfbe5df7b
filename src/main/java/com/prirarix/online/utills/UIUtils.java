package com.prirarix.online.utills;

import android.app.Activity;
import android.view.WindowManager;

public class UIUtils {

    /**
     * Sets the window's opacity: below 1 dims the screen behind a popup, 1 restores it.
     */
    public static void dimBackground(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
