/*
 * Stand-in for the Alibaba Cloud push SDK's CloudPushService (com.alibaba.sdk.android.push), which is
 * not served. Nothing leaves the machine: unbindAccount answers onSuccess with this install's device
 * id on the next main-loop turn, as the SDK answers later.
 */
package com.alibaba.sdk.android.push;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");

    public void unbindAccount(final CommonCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceId);
            }
        });
    }
}
