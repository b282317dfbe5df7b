/*
 * Event carrying a single grade id string, set by the constructor.
 */
package com.prirarix.online.event;

import event.BaseEvent;

public class GradeChangeEvent extends BaseEvent {
    public GradeChangeEvent(String id) {
        this.id = id;
    }

    public String id;
}
