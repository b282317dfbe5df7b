/*
 * Stand-in for UMeng share's SHARE_MEDIA (com.umeng.socialize.bean), which is not served: the share
 * targets the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
