/*
 * Holds one sub-answer: a types code, its result as a Gson JsonObject, and a list of TextBean
 * points, each read and replaced through plain getters and setters.
 */
package com.prirarix.online.bean.voice;

import com.google.gson.JsonObject;

import java.util.List;

public class SMAnswer {
    private int types;
    private JsonObject result;
    private List<TextBean> points;

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public JsonObject getResult() {
        return result;
    }

    public void setResult(JsonObject result) {
        this.result = result;
    }

    public List<TextBean> getPoints() {
        return points;
    }

    public void setPoints(List<TextBean> points) {
        this.points = points;
    }
}
