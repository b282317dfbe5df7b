/*
 * Holds a list of question ids plus full and user scores as boxed Integer values, so unset scores
 * are null rather than 0, and unboxing them into an int throws NullPointerException.
 */
package com.prirarix.online.bean.response.teacher;

import java.util.List;

public class Objecttive {

    private List<Integer> questions;
    private Integer full_score;
    private Integer user_score;

    public List<Integer> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Integer> questions) {
        this.questions = questions;
    }

    public Integer getFull_score() {
        return full_score;
    }

    public void setFull_score(Integer full_score) {
        this.full_score = full_score;
    }

    public Integer getUser_score() {
        return user_score;
    }

    public void setUser_score(Integer user_score) {
        this.user_score = user_score;
    }
}
