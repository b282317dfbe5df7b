/*
 * Describes a spoken-English paper by name, grade, exam id and school id, and implements
 * Serializable so instances can be written out with Java serialization.
 */
package com.prirarix.online.bean;

import java.io.Serializable;

/**
 * A spoken-English exam paper.
 */
public class VoiceSubject implements Serializable {
    private String exam_name;
    private int grade;
    private long exam_id;
    private long school_id;

    public String getExam_name() {
        return exam_name;
    }

    public int getGrade() {
        return grade;
    }

    public long getExam_id() {
        return exam_id;
    }

    public long getSchool_id() {
        return school_id;
    }

    /**
     * school_id is the only field with a setter, so it can be filled in after the rest of the
     * object is built.
     */
    public void setSchool_id(long school_id) {
        this.school_id = school_id;
    }
}
