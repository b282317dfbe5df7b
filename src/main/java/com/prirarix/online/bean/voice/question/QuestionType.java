package com.prirarix.online.bean.voice.question;

import java.io.Serializable;

/**
 * A question type: its id (1, 2, ...) and display name.
 */
public class QuestionType implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
