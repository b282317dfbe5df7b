package com.prirarix.online.bean.response.question;

import java.util.List;

/**
 * An exam paper as its parts, in order.
 */
public class ExamDetail {
    private List<StructureBean> structure;

    public List<StructureBean> getStructure() {
        return structure;
    }

    /**
     * One part: its heading (ques_alias), the score of each question and the questions.
     */
    public static class StructureBean {
        private String ques_alias;
        private int score;
        private List<Question> questions;

        public String getQues_alias() {
            return ques_alias;
        }

        public int getScore() {
            return score;
        }

        public List<Question> getQuestions() {
            return questions;
        }
    }
}
