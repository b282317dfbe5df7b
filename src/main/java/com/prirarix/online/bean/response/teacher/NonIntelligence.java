/*
 * Models a questionnaire as a list of questions. Each question has its own options list and a
 * sub-question list, with the hasSubQuestion flag beside them. OptionsBean is shared by both
 * levels, so an option has the same shape wherever it sits.
 */
package com.prirarix.online.bean.response.teacher;

import java.util.List;

/**
 * A non-intelligence test paper (questionnaire): questions with options, or with sub-questions
 * that carry the options.
 */
public class NonIntelligence {
    private List<QuestionsBean> questions;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String title;
        /**
         * Read with isHasSubQuestion; nothing here makes sure only one of the two lists is filled,
         * and either may be null, so check the list you read.
         */
        private boolean hasSubQuestion;
        private List<SubquestionBean> subQuestions;
        private List<OptionsBean> options;

        public String getTitle() {
            return title;
        }

        public boolean isHasSubQuestion() {
            return hasSubQuestion;
        }

        public List<SubquestionBean> getSubQuestions() {
            return subQuestions;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * Holds only a title and options, with no further nesting, so the tree is at most two
         * levels deep.
         */
        public static class SubquestionBean {
            private String title;
            private List<OptionsBean> options;

            public String getTitle() {
                return title;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }
        }
    }

    /**
     * An option: its label (optionno, e.g. "A") and text.
     */
    public static class OptionsBean {
        private String optionno;
        private String content;

        public String getOptionno() {
            return optionno;
        }

        public String getContent() {
            return content;
        }
    }
}
