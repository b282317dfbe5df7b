package com.prirarix.online.bean.voice;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-speech part of a spoken-English answer sheet: the answer of each of its questions.
 */
public class SpeechAnswerBean {
    public List<FatherAnswer> answers = new ArrayList<>();
}
