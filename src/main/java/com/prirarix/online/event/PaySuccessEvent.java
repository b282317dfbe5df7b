/*
 * Payment result event, not a BaseEvent. The two-argument constructor leaves success at its
 * default of true, while the three-argument constructor sets it explicitly.
 */
package com.prirarix.online.event;

public class PaySuccessEvent {

    public PaySuccessEvent(String platform, String orderNo) {
        this.platform = platform;
        this.orderNo = orderNo;
    }

    public PaySuccessEvent(boolean success, String platform, String orderNo) {
        this.success = success;
        this.platform = platform;
        this.orderNo = orderNo;
    }

    public boolean success = true;

    public String platform;

    public String orderNo;
}
