/*
 * Describes one of a teacher's classes by id, nickname and subject number, plus a selected flag
 * that only the app sets.
 */
package com.prirarix.online.bean.response.teacher;

public class ClassBean {
    private int class_id;
    private String nickname;
    private int subject;
    /**
     * Transient, so Java serialization and serializers that honour the modifier skip it; as a
     * boolean it starts false.
     */
    private transient boolean selected;

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
