/*
 * Stand-in for UMeng share's PlatformConfig (com.umeng.socialize), which is not served: the
 * platforms' app keys, kept for nothing since no share leaves the machine.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
