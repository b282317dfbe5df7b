/*
 * Serializable holder for one main question: id, sub-question count, new title, types code and a
 * fastjson JSONObject of sub-topics, all exposed through plain getters and setters; any field type
 * added here must itself be serializable, or Java serialization of the bean fails.
 */
package com.prirarix.online.bean.voice.question;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class MainQuestionBean implements Serializable {

    private long qid;
    /**
     * Stored on its own and not derived from sm_topic; nothing here keeps the count and the topic
     * object in step.
     */
    private int sm_count;
    private String title_new;
    private int types;
    private JSONObject sm_topic;

    public long getQid() {
        return qid;
    }

    public void setQid(long qid) {
        this.qid = qid;
    }

    public int getSm_count() {
        return sm_count;
    }

    public void setSm_count(int sm_count) {
        this.sm_count = sm_count;
    }

    public String getTitle_new() {
        return title_new;
    }

    public void setTitle_new(String title_new) {
        this.title_new = title_new;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public JSONObject getSm_topic() {
        return sm_topic;
    }

    public void setSm_topic(JSONObject sm_topic) {
        this.sm_topic = sm_topic;
    }
}
