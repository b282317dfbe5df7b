/*
 * Holds a signed-in teacher: token, contact and name fields, school name, the teacher's classes as
 * ClassBean entries and grade_subject pairs of a grade with its subject numbers. Each of the
 * fields has a getter and a setter, so the app can replace any part after loading.
 */
package com.prirarix.online.bean.response.teacher;

import com.prirarix.online.bean.GradeSubjectBean;

import java.util.List;

public class Teacher {
    private String token;
    private String tel;
    private String nickname;
    private String name;
    private String school_name;
    /**
     * The getter returns this same list, not a copy, so the selected flag each ClassBean carries
     * is shared by every holder of the list.
     */
    private List<ClassBean> teacher_class;
    /**
     * Stored and returned as the same list reference with no copy, so changes made through the
     * getter change this teacher.
     */
    private List<GradeSubjectBean> grade_subject;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public List<ClassBean> getTeacher_class() {
        return teacher_class;
    }

    public void setTeacher_class(List<ClassBean> teacher_class) {
        this.teacher_class = teacher_class;
    }

    public List<GradeSubjectBean> getGrade_subject() {
        return grade_subject;
    }

    public void setGrade_subject(List<GradeSubjectBean> grade_subject) {
        this.grade_subject = grade_subject;
    }
}
