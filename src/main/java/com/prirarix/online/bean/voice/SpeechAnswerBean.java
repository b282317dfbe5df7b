package com.prirarix.online.bean.voice;

/**
 * The free-speech part of a spoken-English answer; nothing in the app fills it yet.
 */
public class SpeechAnswerBean {
}
