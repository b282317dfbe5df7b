package com.prirarix.online.bean.response;

/**
 * The Java service's sign-in answer.
 */
public class JavaParamBean {
    private String token;

    public String getToken() {
        return token;
    }
}
