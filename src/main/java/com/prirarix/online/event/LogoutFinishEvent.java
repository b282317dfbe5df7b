/*
 * Marker event with no data; the empty constructor only allows plain instantiation.
 */
package com.prirarix.online.event;

import event.BaseEvent;

public class LogoutFinishEvent extends BaseEvent {

    public LogoutFinishEvent() {

    }
}
