/*
 * Holds the signed-in student as a mutable bean: each of its fields has a getter and a setter, so
 * any part can be changed after loading. Two tokens sit side by side, token and javaToken. Next to
 * user_id and default_school, the string fields defaultUser_id and defaultSchool_id are kept.
 * Membership is not stored as a flag but derived by isVIP from package_info.
 */
package com.prirarix.online.bean.response;

/**
 * The signed-in student. A member (VIP) is one who holds a package.
 */
public class User {
    private String token;
    private String loginType;
    private int user_id;
    private int grade_no;
    private String nickname;
    private String name;
    private String tel;
    private String avatar;
    private DefaultSchool default_school;
    private String defaultSchool_id;
    private String defaultUser_id;
    private String javaToken;
    /**
     * Separate from isVIP: nothing here ties the two, so either may be true while the other is
     * false.
     */
    private boolean cardUser;
    private VIPPackageBean package_info;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getGrade_no() {
        return grade_no;
    }

    public void setGrade_no(int grade_no) {
        this.grade_no = grade_no;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public DefaultSchool getDefault_school() {
        return default_school;
    }

    public void setDefault_school(DefaultSchool default_school) {
        this.default_school = default_school;
    }

    public String getDefaultSchool_id() {
        return defaultSchool_id;
    }

    public void setDefaultSchool_id(String defaultSchool_id) {
        this.defaultSchool_id = defaultSchool_id;
    }

    public String getDefaultUser_id() {
        return defaultUser_id;
    }

    public void setDefaultUser_id(String defaultUser_id) {
        this.defaultUser_id = defaultUser_id;
    }

    public String getJavaToken() {
        return javaToken;
    }

    public void setJavaToken(String javaToken) {
        this.javaToken = javaToken;
    }

    public boolean isCardUser() {
        return cardUser;
    }

    public void setCardUser(boolean cardUser) {
        this.cardUser = cardUser;
    }

    public VIPPackageBean getPackage_info() {
        return package_info;
    }

    public void setPackage_info(VIPPackageBean package_info) {
        this.package_info = package_info;
    }

    /**
     * Derived on every call: true exactly when package_info is non-null, so after
     * setPackage_info(null) it returns false.
     */
    public boolean isVIP() {
        return package_info != null;
    }
}
