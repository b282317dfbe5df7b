package com.prirarix.online.bean.voice;

/**
 * The read-aloud part of a spoken-English answer; nothing in the app fills it yet.
 */
public class ReadAnswerBean {
}
