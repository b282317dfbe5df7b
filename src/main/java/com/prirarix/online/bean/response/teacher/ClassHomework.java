/*
 * Read-only through getters and Serializable; writing it out also needs each StudentReport in
 * students to be Serializable.
 */
package com.prirarix.online.bean.response.teacher;

import java.io.Serializable;
import java.util.List;

/**
 * One class's copy of a homework. dealline is the deadline in seconds since 1970.
 */
public class ClassHomework implements Serializable {
    private int class_id;
    private String class_name;
    private int homework_class_id;
    /**
     * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date, e.g.
     * 1600000000 becomes 1600000000000L; the long type keeps that product from overflowing.
     */
    private long dealline;
    private String report_url;
    private List<StudentReport> students;

    public int getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public int getHomework_class_id() {
        return homework_class_id;
    }

    public long getDealline() {
        return dealline;
    }

    public String getReport_url() {
        return report_url;
    }

    public List<StudentReport> getStudents() {
        return students;
    }
}
