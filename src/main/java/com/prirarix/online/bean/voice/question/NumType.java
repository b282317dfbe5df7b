package com.prirarix.online.bean.voice.question;

import java.io.Serializable;

/**
 * How many questions of one type (a QuestionType id) a paper holds.
 */
public class NumType implements Serializable {
    private int type;
    private int num;

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
