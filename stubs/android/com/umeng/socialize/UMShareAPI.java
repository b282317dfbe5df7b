/*
 * Stand-in for UMeng share's UMShareAPI (com.umeng.socialize), which is not served: the one share
 * API object; the app only keeps it.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }
}
