/*
 * Serializable container for a question set: the list of main questions plus two parallel lists,
 * one of NumType entries and one of QuestionType entries, each read and replaced through plain
 * getters and setters.
 */
package com.prirarix.online.bean.voice.question;

import java.io.Serializable;
import java.util.List;

public class QuestionDetailBean implements Serializable {
    /**
     * No link between the three lists is enforced here, so matching sizes or positions is up to
     * whoever fills them.
     */
    private List<MainQuestionBean> questions;
    private List<NumType> types_num;
    private List<QuestionType> typesIndex;

    public List<MainQuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<MainQuestionBean> questions) {
        this.questions = questions;
    }

    public List<NumType> getTypes_num() {
        return types_num;
    }

    public void setTypes_num(List<NumType> types_num) {
        this.types_num = types_num;
    }

    public List<QuestionType> getTypesIndex() {
        return typesIndex;
    }

    public void setTypesIndex(List<QuestionType> typesIndex) {
        this.typesIndex = typesIndex;
    }
}
