/*
 * Plain request holder for a composition check: grade, rank defaulting to 100, two TextBean lists,
 * reference text, and a core type that only setCore can assign.
 */
package com.prirarix.online.bean.voice;

import java.util.List;

public class CompositionReqBean {
    public int grade;
    public int rank = 100;
    public List<TextBean> lm;
    public List<TextBean> points;
    private String coreType;
    public String refText;

    public void setCore(String core) {
        this.coreType = core;
    }
}
