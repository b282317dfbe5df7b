/*
 * Event carrying the chosen homework's resource id, exam name and subject, all public fields set
 * by the constructor.
 */
package com.prirarix.online.event;

import event.BaseEvent;

/**
 * 作业选择结束
 */
public class ExamChoosedEvent extends BaseEvent {
    public String exam_name;
    public int homework_resource_id;
    public int subject;

    public ExamChoosedEvent(int id, String name, int subject) {
        this.homework_resource_id = id;
        this.exam_name = name;
        this.subject = subject;
    }
}
