/*
 * Describes a paper offered for homework by resource id, exam id, name and subject, each with a
 * getter and a setter.
 */
package com.prirarix.online.bean.response.teacher;

import java.io.Serializable;

/**
 * A paper the teacher may set as homework. isSelected is the list's own mark.
 */
public class HomeworkResource implements Serializable {
    private int homework_resource_id;
    private long exam_id;
    private String exam_name;
    private int subject;
    /**
     * Public and transient: code may read and write it directly, Java serialization leaves it out,
     * and it starts false, so a selection does not survive being written and read back.
     */
    public transient boolean isSelected;

    public int getHomework_resource_id() {
        return homework_resource_id;
    }

    public void setHomework_resource_id(int homework_resource_id) {
        this.homework_resource_id = homework_resource_id;
    }

    public long getExam_id() {
        return exam_id;
    }

    public void setExam_id(long exam_id) {
        this.exam_id = exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
