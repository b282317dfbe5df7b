/*
 * Filled through setters only: any number left unset stays 0 and train_type stays null until it is
 * set.
 */
package com.prirarix.online.bean.request;

/**
 * One page of a homework or paper list. Unset numbers are sent as 0.
 */
public class Homeworkrequest {
    private int class_id;
    private int grade;
    private int subject;
    private int type;
    /**
     * An array rather than a single int, so several values can go in one request.
     */
    private int[] train_type;
    /**
     * pagesize and page are not checked here, so 0 or negative values pass through unchanged.
     */
    private int pagesize;
    private int page;

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTrain_type(int[] train_type) {
        this.train_type = train_type;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
