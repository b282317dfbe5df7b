package com.prirarix.online.bean;

/**
 * The level card a web page hands to the share screen: subject name, level "1".."9" and the share
 * of same-grade students beaten, in percent.
 */
public class ImageShare {
    private String subject;
    private String level;
    private String personPercent;

    public String getSubject() {
        return subject;
    }

    public String getLevel() {
        return level;
    }

    public String getPersonPercent() {
        return personPercent;
    }
}
