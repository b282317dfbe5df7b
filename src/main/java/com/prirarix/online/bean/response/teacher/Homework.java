/*
 * Holds one set homework and, in classes, each class's ClassHomework copy, so a single homework
 * fans out into per-class deadlines and reports. Only homework_id has a setter; the other fields
 * are read-only once loaded. Serializable, like its nested ClassHomework.
 */
package com.prirarix.online.bean.response.teacher;

import java.io.Serializable;
import java.util.List;

/**
 * A homework the teacher has set, with the classes it went to. report_state 5 = report ready.
 */
public class Homework implements Serializable {
    private int homework_id;
    private String homework_name;
    /**
     * exam_id is a long while homework_id and school_id are ints, matching VoiceSubject and
     * HomeworkResource, which also keep exam ids as long.
     */
    private long exam_id;
    private String exam_name;
    private int subject;
    private int school_id;
    private int type;
    private int need_correct;
    private int report_state;
    /**
     * Belongs to the whole homework; each ClassHomework in classes has its own report_url for one
     * class.
     */
    private String report_url;
    private List<ClassHomework> classes;

    public int getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(int homework_id) {
        this.homework_id = homework_id;
    }

    public String getHomework_name() {
        return homework_name;
    }

    public long getExam_id() {
        return exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public int getSubject() {
        return subject;
    }

    public int getSchool_id() {
        return school_id;
    }

    public int getType() {
        return type;
    }

    public int getNeed_correct() {
        return need_correct;
    }

    public int getReport_state() {
        return report_state;
    }

    public String getReport_url() {
        return report_url;
    }

    public List<ClassHomework> getClasses() {
        return classes;
    }
}
