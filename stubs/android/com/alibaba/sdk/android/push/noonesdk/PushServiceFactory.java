/*
 * Stand-in for the Alibaba Cloud push SDK's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk),
 * which is not served: gives the one push service.
 */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
