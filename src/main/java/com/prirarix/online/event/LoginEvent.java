/*
 * Marker event with no fields of its own; its type is the signal.
 */
package com.prirarix.online.event;

import event.BaseEvent;

public class LoginEvent extends BaseEvent {
}
