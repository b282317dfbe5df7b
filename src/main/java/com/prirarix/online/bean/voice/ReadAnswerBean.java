package com.prirarix.online.bean.voice;

import java.util.ArrayList;
import java.util.List;

/**
 * The read-aloud part of a spoken-English answer sheet: the answer of each of its questions.
 */
public class ReadAnswerBean {
    public List<FatherAnswer> answers = new ArrayList<>();
}
