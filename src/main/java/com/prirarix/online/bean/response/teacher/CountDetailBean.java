/*
 * Carries per-question statistics as a mutable Serializable bean whose getters return what the
 * setters stored, with no computation between fields.
 */
package com.prirarix.online.bean.response.teacher;

import java.io.Serializable;

public class CountDetailBean implements Serializable{
    private int questionId;
    /**
     * index is typed Object, so it can hold a number, text or null; readers must test the type
     * before casting.
     */
    private Object index;
    /**
     * avgScoreRate is kept as a String, so any number formatting happens before it is set, and
     * sorting these values is textual: "9.5" would order after "10.0".
     */
    private String avgScoreRate;
    private String knowledgePoint;
    private String technicalPoint;
    /**
     * answerRightCount and answerWrongCount are independent ints that default to 0; nothing
     * requires their sum to match any total.
     */
    private int answerRightCount;
    private int answerWrongCount;
    private String comment;
    private String resource;
    /**
     * qno and qnumber are separate String fields with separate setters; neither is derived from
     * the other or from questionId.
     */
    private String qno;
    private String qnumber;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public Object getIndex() {
        return index;
    }

    public void setIndex(Object index) {
        this.index = index;
    }

    public String getAvgScoreRate() {
        return avgScoreRate;
    }

    public void setAvgScoreRate(String avgScoreRate) {
        this.avgScoreRate = avgScoreRate;
    }

    public String getKnowledgePoint() {
        return knowledgePoint;
    }

    public void setKnowledgePoint(String knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public String getTechnicalPoint() {
        return technicalPoint;
    }

    public void setTechnicalPoint(String technicalPoint) {
        this.technicalPoint = technicalPoint;
    }

    public int getAnswerRightCount() {
        return answerRightCount;
    }

    public void setAnswerRightCount(int answerRightCount) {
        this.answerRightCount = answerRightCount;
    }

    public int getAnswerWrongCount() {
        return answerWrongCount;
    }

    public void setAnswerWrongCount(int answerWrongCount) {
        this.answerWrongCount = answerWrongCount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getQno() {
        return qno;
    }

    public void setQno(String qno) {
        this.qno = qno;
    }

    public String getQnumber() {
        return qnumber;
    }

    public void setQnumber(String qnumber) {
        this.qnumber = qnumber;
    }
}
