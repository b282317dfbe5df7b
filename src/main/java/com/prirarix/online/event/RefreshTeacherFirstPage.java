/*
 * Field-less event type, not a BaseEvent subclass; its type alone is the signal.
 */
package com.prirarix.online.event;

public class RefreshTeacherFirstPage {

    public RefreshTeacherFirstPage() {
    }
}
