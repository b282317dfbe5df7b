/*
 * A single public url field with no logic; it stays null when not set.
 */
package com.prirarix.online.bean.response;

public class ImgResponseBean {
    //{"url":"\path"}
    public String url;//本地路径

}
