/*
 * Holds a speech answer and a read answer as untyped objects; setRead_answer accepts only a Gson
 * JsonObject, while getRead_answer hands it back typed as Object.
 */
package com.prirarix.online.bean.voice;

import com.google.gson.JsonObject;

public class RecordResultBean {
    private Object speech_answer;
    private Object read_answer;

    public Object getSpeech_answer() {
        return speech_answer;
    }

    public void setSpeech_answer(Object speech_answer) {
        this.speech_answer = speech_answer;
    }

    public Object getRead_answer() {
        return read_answer;
    }

    public void setRead_answer(JsonObject read_answer) {
        this.read_answer = read_answer;
    }
}
