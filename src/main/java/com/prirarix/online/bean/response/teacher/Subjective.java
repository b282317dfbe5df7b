/*
 * Holds the subjective part of a correction: a full score, two lists of SubjectQues (questions and
 * check_data), and the homework and student identifiers they belong to. Setters store list
 * references as given, so later changes the caller makes to those lists are visible through the
 * getters.
 */
package com.prirarix.online.bean.response.teacher;

import java.util.List;

public class Subjective {

    /**
     * full_score is a primitive int, so an unset score reads 0 here, whereas the Integer score in
     * Objecttive reads null.
     */
    private int full_score;
    private List<SubjectQues> questions;
    /**
     * check_data is a separate list from questions; nothing relates their sizes or order.
     */
    private List<SubjectQues> check_data;

    private int homework_id;
    private int homework_class_id;
    private int homework_student_id;
    private int train_id;
    private int student_id;

    public int getFull_score() {
        return full_score;
    }

    public void setFull_score(int full_score) {
        this.full_score = full_score;
    }

    public List<SubjectQues> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SubjectQues> questions) {
        this.questions = questions;
    }

    public int getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(int homework_id) {
        this.homework_id = homework_id;
    }

    public int getHomework_class_id() {
        return homework_class_id;
    }

    public void setHomework_class_id(int homework_class_id) {
        this.homework_class_id = homework_class_id;
    }

    public int getHomework_student_id() {
        return homework_student_id;
    }

    public void setHomework_student_id(int homework_student_id) {
        this.homework_student_id = homework_student_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getTrain_id() {
        return train_id;
    }

    public void setTrain_id(int train_id) {
        this.train_id = train_id;
    }


    public List<SubjectQues> getCheck_data() {
        return check_data;
    }

    public void setCheck_data(List<SubjectQues> check_data) {
        this.check_data = check_data;
    }
}
