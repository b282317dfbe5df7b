/*
 * Holds all seven values as strings, fixed in the constructor; with no setters or getters an
 * instance is built once and handed over whole.
 */
package com.prirarix.online.bean.request;

/**
 * Asks the statistics service for one class's counts of one homework.
 */
public class HomeworkAppCountrequest {
    private String homeworkId;
    private String schoolId;
    private String examId;
    private String homeworkClassId;
    private String token;
    private String type;
    private String classId;

    /**
     * Argument order matters: every parameter is a String, so swapping two, e.g. schoolId and
     * examId, compiles without any error.
     */
    public HomeworkAppCountrequest(String homeworkId, String schoolId, String examId, String homeworkClassId, String token, String type, String classId) {
        this.homeworkId = homeworkId;
        this.schoolId = schoolId;
        this.examId = examId;
        this.homeworkClassId = homeworkClassId;
        this.token = token;
        this.type = type;
        this.classId = classId;
    }
}
