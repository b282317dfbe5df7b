/*
 * Stand-in for UMeng's UMConfigure (com.umeng.commonsdk), which is not served: there is no SDK to
 * set up, so init does nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
