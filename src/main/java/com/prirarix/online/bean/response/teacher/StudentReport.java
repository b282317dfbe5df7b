/*
 * Holds one student's report entry as a Serializable bean: id, status, correction flag, name,
 * report URL string and student id, each stored and returned unchanged.
 */
package com.prirarix.online.bean.response.teacher;

import java.io.Serializable;

public class StudentReport implements Serializable{
    private int id;
    private int status;
    private int is_corrected;
    private String student_name;
    /**
     * report_url is a plain String; nothing here parses or checks it, so it may be null or
     * malformed.
     */
    private String report_url;
    private int student_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_corrected() {
        return is_corrected;
    }

    public void setIs_corrected(int is_corrected) {
        this.is_corrected = is_corrected;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }
}
