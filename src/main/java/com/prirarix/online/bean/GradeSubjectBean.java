/*
 * Pairs one grade number with the list of subject numbers that go with it; Teacher keeps a list of
 * these pairs as grade_subject.
 */
package com.prirarix.online.bean;

import java.util.List;

public class GradeSubjectBean {
    private int grade;
    private List<Integer> subject;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public List<Integer> getSubject() {
        return subject;
    }

    public void setSubject(List<Integer> subject) {
        this.subject = subject;
    }
}
