package com.prirarix.online.bean;

/**
 * Both fields are public and start null.
 */
public class ReceiverMsg {
    public String action;//一个名称 自定义
    public String url;//携带的ｕｒｌ
}
