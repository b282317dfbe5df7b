/*
 * Getter and setter holder that ties one parent question id and its types code to a list of
 * SMAnswer entries, so one parent question carries the results of all its sub-answers.
 */
package com.prirarix.online.bean.voice;

import java.util.List;

public class FatherAnswer {
    private long question_id;
    private int types;
    private List<SMAnswer> sm_answer;

    public long getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(long question_id) {
        this.question_id = question_id;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public List<SMAnswer> getSm_answer() {
        return sm_answer;
    }

    public void setSm_answer(List<SMAnswer> sm_answer) {
        this.sm_answer = sm_answer;
    }
}
