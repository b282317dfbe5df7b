/*
 * Holds a default school id, a bind user id, an account name and a school name, all through plain
 * getters and setters.
 */
package com.prirarix.online.bean.response;

public class DefaultSchool {

    /**
     * A long, unlike the int schoolId in SchoolBean, so copying it there needs a cast that can
     * drop high bits.
     */
    private long default_school_id;
    /**
     * An int here, while BindBean keeps bind_user_id as a String, so moving a value between them
     * needs a parse or conversion.
     */
    private int bind_user_id;
    private String account_name;
    private String school_name;

    public long getDefault_school_id() {
        return default_school_id;
    }

    public void setDefault_school_id(long default_school_id) {
        this.default_school_id = default_school_id;
    }

    public int getBind_user_id() {
        return bind_user_id;
    }

    public void setBind_user_id(int bind_user_id) {
        this.bind_user_id = bind_user_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }
}
