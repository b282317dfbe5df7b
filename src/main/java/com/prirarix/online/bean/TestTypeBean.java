/*
 * Describes one test entry: a drawable value, a main title, a subtitle, an html string and an
 * optional label.
 */
package com.prirarix.online.bean;

public class TestTypeBean {
    public int draw;
    public String mainTitle;
    public String subTittle;
    public String html;
    public int label;
    /**
     * Leaves label at its default of 0; the five-argument constructor is the only one that sets
     * it.
     */
    public TestTypeBean(int draw, String mainTitle, String subTittle,String html) {
        this.draw = draw;
        this.mainTitle = mainTitle;
        this.subTittle = subTittle;
        this.html = html;
    }

    public TestTypeBean(int draw, String mainTitle, String subTittle,String html,int label) {
        this.draw = draw;
        this.mainTitle = mainTitle;
        this.subTittle = subTittle;
        this.html = html;
        this.label = label;
    }
}
