/*
 * Bundles an exam number, school id, read and speech answers and a word list; the constructor sets
 * all five fields once, and no shown method changes or returns them.
 */
package com.prirarix.online.bean.voice;

import java.util.List;

public class EnAns {

    public EnAns(long exam_no, String school_id, ReadAnswerBean read_answer, SpeechAnswerBean speech_answer, List<String> point_word) {
        this.exam_no = exam_no;
        this.school_id = school_id;
        this.read_answer = read_answer;
        this.speech_answer = speech_answer;
        this.point_word = point_word;
    }

    private long exam_no;
    private String school_id;
    private ReadAnswerBean read_answer;
    private SpeechAnswerBean speech_answer;
    private List<String> point_word;

}
