/*
 * Describes one sub-question ready for answering: id, title, types code and type name, an HTML
 * description, two timing values, its position under a parent question, answer options and two
 * TextBean lists. Most members are plain getters and setters. getTitleDesRead produces a
 * plain-text form of the description on every call. preReadTitleTime is a public field with a
 * default, so callers read and write it directly.
 */
package com.prirarix.online.bean.voice.question;

import android.text.Html;

import com.prirarix.online.bean.voice.TextBean;

import java.util.List;

public class SubQuestionBean {
    private long qId;
    private String title;
    private int types;
    private String titleDes;
    private String typeName;
    /**
     * Both durations are plain longs with no range check; zero or negative values pass through
     * unchanged.
     */
    private long preparation_second;
    private long answer_second;
    /**
     * fatherIndex and selfIndex are stored exactly as given; nothing here checks them against any
     * list size.
     */
    private int fatherIndex;
    private int selfIndex;
    private boolean hideSelfIndex;
    private String titleDesRead;
    private List<SubArray> answer_array;
    private List<TextBean> lmlist;
    private List<TextBean> pointslist;

    public List<SubArray> getAnswer_array() {
        return answer_array;
    }

    public void setAnswer_array(List<SubArray> answer_array) {
        this.answer_array = answer_array;
    }

    public long getAnswer_second() {
        return answer_second;
    }

    public void setAnswer_second(long answer_second) {
        this.answer_second = answer_second;
    }

    public long getPreparation_second() {
        return preparation_second;
    }

    public void setPreparation_second(long preparation_second) {
        this.preparation_second = preparation_second;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Derived on each call from titleDes rather than from the titleDesRead field. A null titleDes
     * gives an empty string. Otherwise Html.fromHtml drops the markup, so "<b>Read</b> aloud"
     * comes back as "Read aloud".
     */
    public String getTitleDesRead() {
        return titleDes == null ? "" : Html.fromHtml(titleDes).toString();
    }

    private void setTitleDesRead(String titleDesRead) {
        this.titleDesRead = titleDesRead;
    }

    public long getqId() {
        return qId;
    }

    public void setqId(long qId) {
        this.qId = qId;
    }

    public String getTitleDes() {
        return titleDes;
    }

    public void setTitleDes(String titleDes) {
        this.titleDes = titleDes;
    }

    public int getFatherIndex() {
        return fatherIndex;
    }

    public void setFatherIndex(int fatherIndex) {
        this.fatherIndex = fatherIndex;
    }

    public int getSelfIndex() {
        return selfIndex;
    }

    public void setSelfIndex(int selfIndex) {
        this.selfIndex = selfIndex;
    }

    public boolean isHideSelfIndex() {
        return hideSelfIndex;
    }

    public void setHideSelfIndex(boolean hideSelfIndex) {
        this.hideSelfIndex = hideSelfIndex;
    }

    /**
     * Public field defaulting to 100, with no getter or setter; callers read and assign it
     * directly.
     */
    public long preReadTitleTime = 100l;

    public List<TextBean> getLmlist() {
        return lmlist;
    }

    public void setLmlist(List<TextBean> lmlist) {
        this.lmlist = lmlist;
    }

    public List<TextBean> getPointslist() {
        return pointslist;
    }

    public void setPointslist(List<TextBean> pointslist) {
        this.pointslist = pointslist;
    }
}
