/*
 * Wraps a single public text string set at construction.
 */
package com.prirarix.online.bean.voice;

public class TextBean {
    public TextBean(String text) {
        this.text = text;
    }

    public String text;
}
