package com.prirarix.online.bean.response;

/**
 * The newest app version: its code, the update note and flag 1 for a forced update.
 */
public class VersionBean {
    private int code;
    private String msg;
    private int flag;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getFlag() {
        return flag;
    }
}
