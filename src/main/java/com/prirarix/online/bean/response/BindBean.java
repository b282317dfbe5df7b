/*
 * Carries bind_user_id and school_name as strings through plain getters and setters; bind_user_id
 * is a String here, while DefaultSchool holds the same name as an int.
 */
package com.prirarix.online.bean.response;

public class BindBean {

    private String bind_user_id;
    private String school_name;

    public String getBind_user_id() {
        return bind_user_id;
    }

    public void setBind_user_id(String bind_user_id) {
        this.bind_user_id = bind_user_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }
}
