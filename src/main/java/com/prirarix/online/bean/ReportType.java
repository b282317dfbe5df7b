/*
 * Pairs a display name with a type number; both are set once in the constructor and cannot change,
 * as no setters exist.
 */
package com.prirarix.online.bean;

/**
 * One kind of report: 0 grade, 1 class, 2 personal.
 */
public class ReportType {
    private String name;
    private int type;

    public ReportType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
