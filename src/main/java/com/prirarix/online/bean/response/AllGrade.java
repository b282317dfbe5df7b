/*
 * Groups GradeBean lists under primary, middle and high with plain getters and setters. It is
 * Serializable, which holds only if GradeBean is. Each getter returns the stored ArrayList itself,
 * or null for a list that was never set, so callers must check before iterating.
 */
package com.prirarix.online.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AllGrade implements Serializable {
    private ArrayList<GradeBean> primary;
    private ArrayList<GradeBean> middle;
    private ArrayList<GradeBean> high;

    public ArrayList<GradeBean> getPrimary() {
        return primary;
    }

    public void setPrimary(ArrayList<GradeBean> primary) {
        this.primary = primary;
    }

    public ArrayList<GradeBean> getMiddle() {
        return middle;
    }

    public void setMiddle(ArrayList<GradeBean> middle) {
        this.middle = middle;
    }

    public ArrayList<GradeBean> getHigh() {
        return high;
    }

    public void setHigh(ArrayList<GradeBean> high) {
        this.high = high;
    }
}
