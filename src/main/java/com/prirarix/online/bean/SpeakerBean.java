/*
 * Plain holder of two public strings, content and state, with no logic.
 */
package com.prirarix.online.bean;

public class SpeakerBean {
    public  String content;
    public  String state;
}
