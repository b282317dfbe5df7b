/*
 * Carries one token string, set and read through its two accessors.
 */
package com.prirarix.online.bean;

public class CodeLoginBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
