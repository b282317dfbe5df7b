package com.prirarix.online.bean;

/**
 * The reference answer of one question (HTML).
 */
public class Answer {
    private String answer;

    public String getAnswer() {
        return answer;
    }
}
