/*
 * Plain holder of two public strings, report and base64, with no logic.
 */
package com.prirarix.online.bean;

public class ReportUrlBean {
    public String report;
    public String base64;
}
